/*
 * Operations a keyboard layout calls on its owner, which passes itself to each layout: open with a
 * request, switch layout, edit text at the cursor, consult the interceptor, and close.
 */
package com.brinorix.android.keyboard_view.keyboard;

import com.brinorix.android.keyboard_view.keyboard_edittext.KeyboardRequset;

public interface KeyboardInputPort {


    void start(KeyboardRequset keyboardRequset);

    void changeType(int type);


    void input(String string);

    void delete();

    void updateContent(String content);

    KeyboardRequset getRequest();

    boolean byInterceptor(String oldValue , String newValue);

    void finish();

}
