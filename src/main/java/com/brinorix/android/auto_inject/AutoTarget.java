/*
 * A method-level annotation holding an optional array of names, which is empty by default.
 */
package com.brinorix.android.auto_inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
public @interface AutoTarget {
    String[] name() default {};
}
