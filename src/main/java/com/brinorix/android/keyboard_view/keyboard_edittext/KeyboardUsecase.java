/*
 * Runs the single in-app keyboard shared by all KeyboardEditText fields. start stores the request,
 * picks a layout object and wraps its view in a transparent RelativeLayout that fills the field's
 * root view, with the keyboard pinned to the bottom. finish removes both views. Layout objects are
 * created on first use and reused across sessions, and they receive this object as their port for
 * editing at the cursor, replacing the text or asking the interceptor. input, delete,
 * updateContent and byInterceptor read the stored request, so start must have run first.
 */
package com.brinorix.android.keyboard_view.keyboard_edittext;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.brinorix.android.activity.singleton.Activities;
import com.brinorix.android.block.gui.singleton.Boxes;
import com.brinorix.android.keyboard_view.keyboard.InputType;
import com.brinorix.android.keyboard_view.keyboard.KeyboardInputPort;
import com.brinorix.android.keyboard_view.view.BigLetterKeyboard;
import com.brinorix.android.keyboard_view.view.ChineseKeyboard;
import com.brinorix.android.keyboard_view.view.Keyboard;
import com.brinorix.android.keyboard_view.view.OnlyNumberKeyboard;
import com.brinorix.android.keyboard_view.view.SmallLetterKeyboard;
import com.brinorix.android.keyboard_view.view.SymbolKeyboard;

class KeyboardUsecase implements KeyboardInputPort {
    /**
     * Created on the first getInstance call, with no locking.
     */
    private static KeyboardUsecase instance;
    private BigLetterKeyboard bigLetterKeyboard;
    private SmallLetterKeyboard smallLetterKeyboard;
    private SymbolKeyboard symbolKeyboard;
    private ChineseKeyboard chineseKeyboard;
    /**
     * Overlay holding the current layout view; kept so finish can remove it from the root.
     */
    private RelativeLayout re;
    private OnlyNumberKeyboard onlyNumberKeyboard;

    /**
     * True from start until finish; start checks it to close an open keyboard first.
     */
    private boolean isShow;

    private KeyboardRequset keyboardRequset;

    /**
     * The layout view inside the overlay, removed from it on finish.
     */
    private View currentView;

    /**
     * Root of the target field's view tree that the overlay is added to.
     */
    private ViewGroup rootView;

    public static KeyboardUsecase getInstance() {
        if (instance == null) {
            instance = new KeyboardUsecase();
        }
        return instance;
    }

    private KeyboardUsecase() {
        this.isShow = false;
    }

    @Override
    public void start(KeyboardRequset keyboardRequset) {
        if(isShow){
            finish();
        }

        // The flag and the request are set before the layout lookup, so they stay set even when no
        // layout is shown.
        isShow = true;
        this.keyboardRequset = keyboardRequset;
        rootView = (ViewGroup) keyboardRequset.getMainEditText().getRootView();
        // Returns null when the code is not in the allowed list; nothing is added then.
        Keyboard keyboard = getKeyboard(keyboardRequset.getCurrentType());
        if (keyboard == null) {
            return;
        }
        currentView = keyboard.getKeyboard();
        re = new RelativeLayout(Activities.getInstance().getContext());
        re.setBackgroundColor(0x00000000);
        // Full width, natural height, aligned to the bottom of the overlay.
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        re.addView(currentView, layoutParams2);


        // The overlay fills the whole root view.
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootView.addView(re, layoutParams1);
    }

    @Override
    public void changeType(int type) {
        // For example, a stored request {SMALL, allowed [SMALL, BIG, PINYIN, NUMBER]} becomes the
        // same request with BIG after changeType(BIG); changeType(0) keeps the current code.
        // finish then start rebuilds the overlay with the new layout.
        keyboardRequset = keyboardRequset.merge(KeyboardRequset.create().currentType(type).build());
        finish();
        start(keyboardRequset);
    }

    private int getEditTextCursorIndex(EditText mEditText) {
        return mEditText.getSelectionStart();
    }

    /**
     * Inserts at the selection start and leaves any selected text in place.
     */
    private void insertText(EditText mEditText, String text) {
        Editable editable = mEditText.getText();
        editable.insert(getEditTextCursorIndex(mEditText), text);
    }

    /**
     * For example, text "abc" with the cursor at 2 deletes the range 1 to 2, leaving "ac".
     */
    private void deleteText(EditText mEditText) {
        // nothing to delete before the cursor when it is at the start
        if (!TextUtils.isEmpty(mEditText.getText().toString()) && getEditTextCursorIndex(mEditText) > 0)
            mEditText.getText().delete(getEditTextCursorIndex(mEditText) - 1, getEditTextCursorIndex(mEditText));
    }

    @Override
    public void input(String string) {
        insertText(keyboardRequset.getMainEditText(), string);

    }

    @Override
    public void delete() {
        deleteText(keyboardRequset.getMainEditText());
    }


    @Override
    public void updateContent(String string) {
        keyboardRequset.getMainEditText().setText(string);
    }

    @Override
    public KeyboardRequset getRequest() {
        return keyboardRequset;
    }

    @Override
    public boolean byInterceptor(String oldValue, String newValue) {
        if (keyboardRequset.getInputInterceptor() == null) {
            return true;
        }
        return keyboardRequset.getInputInterceptor().input(oldValue, newValue);
    }

    @Override
    public void finish() {
        isShow = false;
        if (re != null) {
            re.removeView(currentView);
        }
        if (rootView != null) {
            rootView.removeView(re);
        }
    }


    /**
     * The allowed check uses the argument while the switch reads the stored request; start passes
     * the stored code, so both agree. A disallowed code shows a toast and returns null.
     */
    private Keyboard getKeyboard(int type) {
        if (!keyboardRequset.getCanUseType().contains(type)) {
            Boxes.getInstance().showToast("该输入模式不可用");
            return null;
        }
        // Each layout is built on first use and then reused for later sessions.
        switch (keyboardRequset.getCurrentType()) {

            case InputType.BIG:
                if (bigLetterKeyboard == null) {
                    bigLetterKeyboard = new BigLetterKeyboard(this);
                }
                return bigLetterKeyboard;


            case InputType.SMALL:
                if (smallLetterKeyboard == null) {
                    smallLetterKeyboard = new SmallLetterKeyboard(this);
                }
                return smallLetterKeyboard;


            case InputType.NUMBER:
                if (symbolKeyboard == null) {
                    symbolKeyboard = new SymbolKeyboard(this);
                }
                return symbolKeyboard;


            case InputType.PINYIN:
                if (chineseKeyboard == null) {
                    chineseKeyboard = new ChineseKeyboard(this);
                }
                return chineseKeyboard;

            case InputType.ONLY_NUMBER:
                if (onlyNumberKeyboard == null) {
                    onlyNumberKeyboard = new OnlyNumberKeyboard(this);
                }
                return onlyNumberKeyboard;

            default:
                // A code outside 1 to 5 that is in the allowed list falls back to the lowercase
                // layout.
                if (smallLetterKeyboard == null) {
                    smallLetterKeyboard = new SmallLetterKeyboard(this);
                }
                return smallLetterKeyboard;

        }
    }


}
