/*
 * Puts a KeyboardEditText on the started program's screen, taps it to raise the app's on-screen
 * keyboard and presses keys by their labels. The field's input type picks the layout. A decimal
 * number field gets a number pad, and a text field gets letters with shift, 123/ABC and 中/英
 * switching to pinyin. A layout the type forbids is refused with a toast.
 */
package com.brinorix.android.keyboard_view.keyboard_edittext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.InputType;
import android.view.View;
import android.widget.FrameLayout;

import com.brinorix.android.boilerplate.Start;
import com.brinorix.android.keyboard_view.R;
import com.brinorix.android.ui.widget.Screen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeyboardEditTextTest {

    /**
     * Holds the window's root view from touchField, so key presses and lookups search the whole
     * window.
     */
    private View screen;

    @After
    public void stop() {
        Start.stop();
    }

    /**
     * A field of the given input type on the started program's screen, touched once.
     */
    private KeyboardEditText touchField(int inputType) {
        View content = Screen.launch();
        screen = content.getRootView();
        KeyboardEditText field = new KeyboardEditText(content.getContext(), null);
        field.setInputType(inputType);
        ((FrameLayout) content).addView(field, new FrameLayout.LayoutParams(300, 60));
        Start.settle();
        // The field takes focus before the tap that raises the keyboard.
        field.requestFocus();
        Start.tap(field);
        return field;
    }

    private void keys(String... labels) {
        for (String label : labels) {
            Start.click(screen, label);
        }
    }

    @Test
    public void aDecimalFieldGetsTheNumberPad() {
        KeyboardEditText field = touchField(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        assertTrue(screen.findViewById(R.id.only_number_point).isShown());
        // "1", "." and "5" give "1.5", 删除 removes the "5", and "0" then gives "1.0".
        keys("1", ".", "5", "删除", "0");
        assertEquals("1.0", field.getText().toString());

        keys("确定");
        // 确定 takes the pad out of the view tree instead of only hiding it.
        assertNull(screen.findViewById(R.id.only_number_point));
    }

    @Test
    public void keysTypeLettersDigitsAndSymbolsSwitchLayoutsDeleteAndFinish() {
        KeyboardEditText field = touchField(InputType.TYPE_CLASS_TEXT);
        // Trace: "hi", shift then "A", shift back, 123 then "7" and "\"", "_" adds a space, ABC
        // then "x", and 删除 removes the "x", which leaves "hiA7\" ".
        keys("h", "i", "⬆", "A", "⬆", "123", "7", "\"", "_", "ABC", "x", "删除");
        assertEquals("hiA7\" ", field.getText().toString());
        // ABC brought the letter layout back, so "q" is on screen.
        assertNotNull(Start.text(screen, "q"));

        keys("完成");
        assertNull(Start.text(screen, "q"));
    }

    @Test
    public void theChineseKeyboardOffersCharactersForTheTypedPinyin() {
        KeyboardEditText field = touchField(InputType.TYPE_CLASS_TEXT);
        // The pinyin letters build the shown "zhong" instead of going into the field.
        keys("中", "z", "h", "o", "n", "g");
        assertNotNull(Start.text(screen, "zhong"));
        // Choosing a candidate commits it to the field and hides the candidate list.
        Screen.clickRow(screen, "钟");
        assertEquals("钟", field.getText().toString());
        assertFalse(screen.findViewById(R.id.recycler).isShown());

        // After 英, letters go straight into the field after the committed character.
        keys("英", "a");
        assertEquals("钟a", field.getText().toString());
    }

    @Test
    public void aLayoutTheFieldDoesNotAllowIsRefused() {
        // The field is a numeric password, so pressing ABC must change nothing but the toast.
        KeyboardEditText field = touchField(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        keys("ABC");
        assertEquals("该输入模式不可用", Screen.toast(screen));
        assertNull(Start.text(screen, "ABC"));
        assertEquals("", field.getText().toString());
    }
}
