/*
 * Drives the behavior record screen. It records actions at set times of today, narrows the list by
 * day and by a start and end time, opens a row in detail, and checks that an end before the start
 * is refused. pickDay and pickTime act on whatever piece is on top of box 0, so each one settles
 * after opening a picker.
 */
package com.brinorix.android.behavior_ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TimePicker;

import com.brinorix.android.behavior.Action;
import com.brinorix.android.behavior.repository.RoomBehaviorGateway;
import com.brinorix.android.behavior_ui.detail.BehaviorDetailPiece;
import com.brinorix.android.block.gui.GuiPiece;
import com.brinorix.android.block.gui.singleton.Boxes;
import com.brinorix.android.boilerplate.Start;
import com.brinorix.android.ui.widget.Screen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class BehaviorUiTest {

    private static final long HOUR = 3600000L;

    @After
    public void stop() {
        Start.stop();
    }

    private static GuiPiece top() {
        return (GuiPiece) Boxes.getInstance().getBox(0).getTopPiece();
    }

    /**
     * Records an action at this time of today, in the UTC+8 day the screen counts in.
     */
    private static void record(String content, long timeOfDay) {
        long local = System.currentTimeMillis() + 8 * HOUR;
        // local is now shifted to UTC+8. Subtracting local mod one day gives that day's shifted
        // midnight, and taking 8 hours off turns it back into epoch time. At 20:00 UTC, local is
        // 28 hours into the UTC day, 4 hours past a whole day, so midnight lands at 16:00 UTC,
        // which is 00:00 of the UTC+8 day.
        long time = local - local % (24 * HOUR) - 8 * HOUR + timeOfDay;
        RoomBehaviorGateway.getInstance().insertRecord(Action.Builder.anAction().actionType("编辑").behaviorContent(content).actionTime(time).build());
    }

    private static void pickTime(int id, int hour, int minute) {
        top().findViewById(id).performClick();
        Start.settle();
        // The picker is looked up on the new top piece that the click opened.
        TimePicker picker = top().findViewById(R.id.piece_time_picker_picker);
        picker.setHour(hour);
        picker.setMinute(minute);
        top().findViewById(R.id.piece_time_picker_confirm).performClick();
        Start.settle();
    }

    private static void pickDay(String day) {
        top().findViewById(R.id.piece_behavior_choose_date).performClick();
        Start.settle();
        Screen.clickRow(top().getView(), day);
    }

    @Test
    public void actionsOfTheChosenDayAndTimesAreListedAndOpenInDetail() {
        View root = Screen.launch();
        record("配置代理服务器", 9 * HOUR + 30 * 60000);
        record("日志等级修改", 20 * HOUR + 15 * 60000);
        Screen.openMenu(root, "查看行为记录");
        View page = top().getView();
        assertNotNull(Start.find(page, "配置代理服务器"));
        assertNotNull(Start.find(page, "日志等级修改"));

        String today = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        // Any other day of the month: 2 when today is the 1st, otherwise 1.
        pickDay(today.equals("1") ? "2" : "1");
        assertNull(Start.find(page, "配置代理服务器"));
        pickDay(today);
        pickTime(R.id.piece_behavior_choose_time_start, 9, 0);
        pickTime(R.id.piece_behavior_choose_time_end, 10, 0);
        // The start field shows the hour and minute as two digits each, around a dash.
        assertEquals("09 - 00", Start.find(page, "09 - 00").getText().toString());
        assertNotNull(Start.find(page, "配置代理服务器"));
        // The 9:00 to 10:00 range keeps the 9:30 action and drops the 20:15 one.
        assertNull(Start.find(page, "日志等级修改"));

        Screen.clickRow(page, "配置代理服务器");
        assertTrue(top() instanceof BehaviorDetailPiece);
        View detail = top().getView();
        assertNotNull(Start.find(detail, "行为"));
        assertNotNull(Start.find(detail, "配置代理服务器"));
        assertNotNull(Start.find(detail, "编辑"));
    }

    @Test
    public void anEndBeforeTheStartIsRefusedAndTheRangeStays() {
        View root = Screen.launch();
        Screen.openMenu(root, "查看行为记录");
        View page = top().getView();
        pickTime(R.id.piece_behavior_choose_time_start, 9, 0);

        pickTime(R.id.piece_behavior_choose_time_end, 8, 30);
        assertEquals("结束时间不能小于起始时间", ShadowToast.getTextOfLatestToast());
        // The end field still shows 23 - 59, the end the screen started with.
        assertNotNull(Start.find(page, "23 - 59"));
    }
}
