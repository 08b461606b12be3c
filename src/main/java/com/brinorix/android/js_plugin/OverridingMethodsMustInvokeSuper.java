/*
 * Marks a method whose overrides must call the superclass version, as on JsPlugin.onInit and
 * onDestroy. It applies to methods only and is kept at runtime.
 */
package com.brinorix.android.js_plugin;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface OverridingMethodsMustInvokeSuper {
}
