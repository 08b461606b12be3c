/*
 * Shows two confirm dialogs one after the other on a launched screen, answering the first with 确定
 * and the second with 取消. record tags each callback with a name, so the answers list shows which
 * callback ran for which dialog, and in what order.
 */
package com.brinorix.android.confirm_dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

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
public class ConfirmDialogTest {

    private final List<String> answers = new ArrayList<>();

    @After
    public void stop() {
        Start.stop();
    }

    private ConfirmDialogCallback record(String name) {
        return new ConfirmDialogCallback() {
            @Override
            public void onConfirmed() {
                answers.add(name + ":yes");
            }

            @Override
            public void onCanceled() {
                answers.add(name + ":no");
            }
        };
    }

    @Test
    public void confirmAndCancelReachTheirCallbacks() {
        View root = Screen.launch();
        ConfirmDialog.show("确定卸载A吗?", record("A"));
        // Settles so the dialog is on screen before its button is clicked.
        Start.settle();
        Start.click(root, "确定");
        ConfirmDialog.show("确定卸载B吗?", record("B"));
        Start.settle();
        Start.click(root, "取消");

        assertEquals(Arrays.asList("A:yes", "B:no"), answers);
        // The cancelled dialog leaves the screen once answered.
        assertNull(Start.text(root, "确定卸载B吗?"));
    }
}
