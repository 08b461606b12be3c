/*
 * Robolectric tests of the prompt dialog. A PromptRequest builds the dialog, and the record
 * callback writes each confirm or cancel into the results list. The confirm button follows whether
 * the field holds text. Both confirming and cancelling report through the callback and remove the
 * dialog from the view tree.
 */
package com.brinorix.android.prompt_dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.brinorix.android.boilerplate.Start;
import com.brinorix.android.ui.widget.Screen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PromptDialogTest {

    /**
     * Outcomes reported to record during the current test.
     */
    private final List<String> results = new ArrayList<>();

    @After
    public void stop() {
        Start.stop();
    }

    /**
     * A confirm is recorded as confirm: followed by the text, and a cancel as cancel.
     */
    private final PromptCallback record = new PromptCallback() {
        @Override
        public void onPromptConfirm(String result) {
            results.add("confirm:" + result);
        }

        @Override
        public void onPromptCancel() {
            results.add("cancel");
        }
    };

    @Test
    public void typedTextComesBackAndConfirmStaysOffWhileTheFieldIsEmpty() {
        View root = Screen.launch();
        PromptDialog.show(PromptRequest.create().title("更改文件名为").hint("文件名").inputType(InputType.TYPE_CLASS_TEXT).build(), record);
        Start.settle();
        EditText field = root.findViewById(R.id.content);
        View confirm = root.findViewById(R.id.confirm_button);
        assertEquals("文件名", field.getHint().toString());
        // With an empty field, the confirm button starts disabled.
        assertFalse(confirm.isEnabled());

        field.setText("a.txt");
        Start.settle();
        assertTrue(confirm.isEnabled());
        // Emptying the field again disables confirm, so the button tracks the field's current
        // text.
        field.setText("");
        Start.settle();
        assertFalse(confirm.isEnabled());

        field.setText("b.txt");
        Start.settle();
        confirm.performClick();
        Start.settle();
        assertEquals(Arrays.asList("confirm:b.txt"), results);
        // After confirming, the dialog's field is gone from the view tree.
        assertNull(root.findViewById(R.id.content));
    }

    @Test
    public void prefilledValueEnablesConfirmAndCancelReportsIt() {
        View root = Screen.launch();
        PromptDialog.show(PromptRequest.create().title("密码").value("123").build(), record);
        Start.settle();
        // A value set in the request fills the field, so confirm is enabled from the start.
        assertTrue(root.findViewById(R.id.confirm_button).isEnabled());

        Start.click(root, "取消");
        // Cancel reports no text and removes the dialog.
        assertEquals(Arrays.asList("cancel"), results);
        assertNull(root.findViewById(R.id.content));
    }
}
