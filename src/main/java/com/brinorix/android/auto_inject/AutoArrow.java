/*
 * A type-level annotation with a required model string, a context flag that defaults to false, and
 * a priority that defaults to 0.
 */
package com.brinorix.android.auto_inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
public @interface AutoArrow {
    String model();
    boolean context() default false;
    int priority() default 0;
}
