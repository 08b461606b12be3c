package com.brinorix.android.error_dialog;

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
public class ErrorDialogTest {

    @After
    public void stop() {
        Start.stop();
    }

    @Test
    public void showsTheMessageUntilItsTimeIsUp() {
        View root = Screen.launch();
        ErrorDialog.show("保存失败");
        Start.settle();
        assertNotNull(Start.text(root, "保存失败"));
        Screen.pass(1900);
        assertNotNull(Start.text(root, "保存失败"));
        Screen.pass(100);
        assertNull(Start.text(root, "保存失败"));
    }

    @Test
    public void stopRemovesItBeforeItsTime() {
        View root = Screen.launch();
        ErrorDialog dialog = ErrorDialog.show("网络错误", 10000);
        Start.settle();
        dialog.update("网络断开");
        Start.settle();
        assertNotNull(Start.text(root, "网络断开"));
        dialog.stop();
        Start.settle();
        assertNull(Start.text(root, "网络断开"));
    }
}
