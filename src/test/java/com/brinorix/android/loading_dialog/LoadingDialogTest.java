/*
 * Checks that a loading dialog shown without a time stays on screen and shows updates until stop
 * is called. A dialog shown with a time must disappear when that time is up.
 */
package com.brinorix.android.loading_dialog;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.brinorix.android.boilerplate.Start;
import com.brinorix.android.ui.widget.Screen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoadingDialogTest {

    @After
    public void stop() {
        Start.stop();
    }

    @Test
    public void withoutATimeItStaysUntilStopAndShowsUpdates() {
        View root = Screen.launch();
        LoadingDialog dialog = LoadingDialog.show("加载中");
        Start.settle();
        // A minute of simulated time passes and the dialog is still there.
        Screen.pass(60000);
        assertNotNull(Start.text(root, "加载中"));
        dialog.update("还剩1项");
        Start.settle();
        assertNotNull(Start.text(root, "还剩1项"));

        dialog.stop();
        Start.settle();
        // The updated text is gone once stop has settled.
        assertNull(Start.text(root, "还剩1项"));
    }

    /**
     * The dialog's dot animation never ends, so the looper is run for a given time here rather than
     * until it is idle.
     */
    @Test
    public void withATimeItIsRemovedWhenTheTimeIsUp() {
        View root = Screen.launch();
        LoadingDialog.show("5秒后关闭", 5000);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // 4900 + 100 = 5000 ms, the given time, so the text must be there 100 ms before the
        // deadline and gone at it.
        looper.idleFor(Duration.ofMillis(4900));
        assertNotNull(Start.text(root, "5秒后关闭"));
        looper.idleFor(Duration.ofMillis(100));
        assertNull(Start.text(root, "5秒后关闭"));
    }
}
