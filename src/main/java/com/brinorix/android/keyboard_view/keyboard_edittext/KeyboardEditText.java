/*
 * An EditText that suppresses the system soft keyboard and opens the in-app keyboard instead. Each
 * touch hides the system keyboard if it is active. If the field then has focus, a task posted
 * through Executors maps the field's Android input type to a starting layout code and an allowed
 * list, then hands these, the current text and the interceptor to the KeyboardUsecase singleton in
 * a KeyboardRequset. Both constructors turn off copy and paste, and detaching from the window
 * closes the shared keyboard.
 */
package com.brinorix.android.keyboard_view.keyboard_edittext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.brinorix.android.executor.singleton.Executors;
import com.brinorix.android.keyboard_view.EditUtils;
import com.brinorix.android.keyboard_view.keyboard.InputType;

import java.util.ArrayList;
import java.util.List;

public class KeyboardEditText extends EditText {

    /**
     * Layout code the keyboard opens with; recomputed from getInputType() on each focused touch.
     */
    private int inputType;
    /**
     * Layout codes the user may switch among; a new list is built on each touch, so a request
     * built earlier keeps its own list.
     */
    private List<Integer> canUseType;
    /**
     * Passed into each request; while null, byInterceptor accepts every edit.
     */
    private InputInterceptor interceptor;


    public KeyboardEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        EditUtils.disableCopyAndPaste(this);
    }

    public KeyboardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        EditUtils.disableCopyAndPaste(this);

    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The base class handles the touch first, so focus and cursor changes from this touch are
        // in place before isFocused is checked.
        boolean ret = super.onTouchEvent(event);

        InputMethodManager imm = (InputMethodManager)
                getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imm != null && imm.isActive(this)) {
            imm.hideSoftInputFromWindow(getApplicationWindowToken(), 0);  // 隐藏虚拟键盘

        }

        // Every touch on a focused field restarts the keyboard; start closes any keyboard already
        // shown rather than stacking a second one.
        if (isFocused()) {
            Executors.getInstance().ui(new Runnable() {
                @Override
                public void run() {
                    initKeyboardType();
                    // The text is read when the posted task runs, not at touch time.
                    KeyboardUsecase.getInstance().start(KeyboardRequset.create()
                            .currentType(inputType)
                            .canUseType(canUseType)
                            .mainEditText(KeyboardEditText.this)
                            .content(getText().toString())
                            .inputInterceptor(interceptor)
                            .build());
                }
            });
        }

        return ret;
    }


    public void setInterceptor(InputInterceptor interceptor) {
        this.interceptor = interceptor;
    }


    /**
     * Closes the shared keyboard, whichever field opened it.
     */
    public void hideKeyboard() {
        KeyboardUsecase.getInstance().finish();
    }


    /**
     * Input types are compared by exact equality, so a type carrying any extra flag falls to the
     * last branch. For example, TYPE_CLASS_NUMBER | TYPE_NUMBER_FLAG_SIGNED gets lowercase,
     * uppercase and pinyin layouts, with no digit layout.
     */
    private void initKeyboardType() {
        canUseType = new ArrayList<Integer>();

        if (getInputType() == android.text.InputType.TYPE_CLASS_NUMBER || getInputType() == android.text.InputType.TYPE_CLASS_PHONE || getInputType() == (android.text.InputType.TYPE_CLASS_NUMBER | android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL)) {
            inputType = InputType.ONLY_NUMBER;
            canUseType.add(InputType.ONLY_NUMBER);
        }else if(getInputType() == android.text.InputType.TYPE_CLASS_TEXT || getInputType() == (android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_FLAG_MULTI_LINE) || getInputType() == (android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)){
            // setInputType replaces the whole value, so a multi-line flag is dropped here; the new
            // value still matches this branch on later touches.
            setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            inputType = InputType.SMALL;
            canUseType.add(InputType.SMALL);//小写
            canUseType.add(InputType.BIG);//大写
            canUseType.add(InputType.PINYIN);//拼音
            canUseType.add(InputType. NUMBER);//符号
        } else if (getInputType() == (android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            inputType = InputType.SMALL;

            canUseType.add(InputType.SMALL);//小写
            canUseType.add(InputType.BIG);//大写
            canUseType.add(InputType.NUMBER);//符号

        } else if (getInputType() == (android.text.InputType.TYPE_CLASS_NUMBER | android.text.InputType.TYPE_NUMBER_VARIATION_PASSWORD)) {
            inputType = InputType.NUMBER;

            canUseType.add(InputType.NUMBER);//符号

        }else if (getInputType() == (android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)) {
            inputType = InputType.PINYIN;

            canUseType.add(InputType.PINYIN);//拼音
            canUseType.add(InputType.SMALL);//小写
            canUseType.add(InputType.BIG);//大写
            canUseType.add(InputType.NUMBER);//符号

        }else {
            inputType = InputType.SMALL;
            canUseType.add(InputType.SMALL);//小写
            canUseType.add(InputType.BIG);//大写
            canUseType.add(InputType.PINYIN);//拼音
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // The close is posted rather than run at once, and it closes the shared keyboard even when
        // another field opened it.
        Executors.getInstance().ui(new Runnable() {
            @Override
            public void run() {
                KeyboardUsecase.getInstance().finish();
            }
        });
    }
}
