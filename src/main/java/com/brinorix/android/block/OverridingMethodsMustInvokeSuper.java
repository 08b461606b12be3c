/*
 * Marks methods whose overrides are expected to call super, such as the lifecycle callbacks of
 * Piece and SubBoxDelegate; it is documented and kept at runtime.
 */
package com.brinorix.android.block;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface OverridingMethodsMustInvokeSuper {
}
