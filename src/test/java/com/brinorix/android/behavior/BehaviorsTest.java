/*
 * Records one action by hand and one click on a library view. It then checks that both appear
 * among today's records, newest first, with the click's details, and that no record falls before
 * the test began.
 */
package com.brinorix.android.behavior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.brinorix.android.app_helper.AppHelper;
import com.brinorix.android.block.gui.GuiBox;
import com.brinorix.android.block.gui.singleton.Boxes;
import com.brinorix.android.boilerplate.Start;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BehaviorsTest {

    @After
    public void stop() {
        Start.stop();
    }

    @Test
    public void aClickOnABehaviorViewIsFoundByItsDayAndTimeRange() {
        Activity activity = Start.launch().get();
        // Taken before anything is recorded, as the upper end of the empty range checked last.
        long before = System.currentTimeMillis();
        Behaviors.getInstance().insert("打开", "helper");
        View root = activity.findViewById(com.brinorix.android.boilerplate.R.id.root_view);
        AppHelper.getInstance().showLibraries((GuiBox) Boxes.getInstance().getBox(0));
        Start.settle();
        Start.click(root, "查看依赖");

        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        // One millisecond before local midnight, so a range one day long from here covers today.
        long start = day.getTimeInMillis() - 1;
        List<Action> today = Behaviors.getInstance().getRecords(start, start + 24L * 3600 * 1000);
        assertEquals(2, today.size());
        Action click = today.get(0);
        assertEquals("点击", click.getActionType());
        assertEquals("LibraryViewer, 查看依赖", click.getBehaviorContent());
        assertEquals("app_helper_ui_item_menu_name", click.getViewName());
        // A positive width shows the record keeps the clicked view's size.
        assertTrue(click.getViewWidth() > 0);
        assertEquals("打开", today.get(1).getActionType());

        // From a day before that midnight up to just before the test started, nothing was
        // recorded.
        assertEquals(0, Behaviors.getInstance().getRecords(start - 24L * 3600 * 1000, before - 1).size());
    }
}
