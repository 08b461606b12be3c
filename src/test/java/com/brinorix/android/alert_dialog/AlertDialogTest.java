/*
 * Checks that an AlertDialog's confirm button runs its callback once and hides the dialog, and
 * that cancel hides it without running the callback.
 */
package com.brinorix.android.alert_dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.brinorix.android.boilerplate.Start;
import com.brinorix.android.ui.widget.Screen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlertDialogTest {

    /**
     * Counts callback runs; JUnit makes a new test instance for each test, so it starts at 0.
     */
    private int confirmed;

    @After
    public void stop() {
        Start.stop();
    }

    @Test
    public void confirmReachesTheCallbackAndCancelOnlyHides() {
        View root = Screen.launch();
        AlertDialog.show("连接失败", () -> confirmed++);
        Start.settle();
        assertNotNull(Start.text(root, "连接失败"));
        Start.click(root, "确定");
        assertEquals(1, confirmed);
        assertNull(Start.text(root, "连接失败"));

        AlertDialog dialog = AlertDialog.show("请输入ip和端口", () -> confirmed++);
        Start.settle();
        dialog.cancel();
        Start.settle();
        assertNull(Start.text(root, "请输入ip和端口"));
        // Still 1, because the cancelled dialog's callback never ran.
        assertEquals(1, confirmed);
    }
}
