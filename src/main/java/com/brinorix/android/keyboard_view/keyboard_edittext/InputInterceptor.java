/*
 * Given the text before and after an edit, returns whether it passes.
 */
package com.brinorix.android.keyboard_view.keyboard_edittext;

public interface InputInterceptor {
    boolean input(String oldValue , String newValue);
}
