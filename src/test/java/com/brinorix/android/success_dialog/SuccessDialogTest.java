package com.brinorix.android.success_dialog;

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
public class SuccessDialogTest {

    @After
    public void stop() {
        Start.stop();
    }

    @Test
    public void showsTheMessageUntilItsTimeIsUp() {
        View root = Screen.launch();
        SuccessDialog.show("保存成功");
        Start.settle();
        assertNotNull(Start.text(root, "保存成功"));
        Screen.pass(1900);
        assertNotNull(Start.text(root, "保存成功"));
        Screen.pass(100);
        assertNull(Start.text(root, "保存成功"));
    }
}
