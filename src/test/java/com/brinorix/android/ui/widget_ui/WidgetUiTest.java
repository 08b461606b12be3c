/*
 * Drives the helper panel's icon library and component gallery on the launched screen. The library
 * must list exactly the glyph names of the bundled icon font and close on back. Each gallery
 * button must show its dialog and leave the expected toast or result. The fake main-looper clock
 * times the dialogs that close by themselves, while the loading countdown is also watched in
 * wall-clock time.
 */
package com.brinorix.android.ui.widget_ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinorix.android.boilerplate.Start;
import com.brinorix.android.file.singleton.Files;
import com.brinorix.android.ui.widget.Screen;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class WidgetUiTest {

    @After
    public void stop() {
        Start.stop();
    }

    @Test
    public void iconLibraryShowsEveryGlyphNameOfTheFontAndBackClosesIt() throws Exception {
        View root = Screen.launch();
        Screen.openMenu(root, "查看图标库");

        // The expected names are the name fields of the glyphs array in the font's JSON asset.
        JSONArray glyphs = new JSONObject(Files.getInstance().readAsset(RuntimeEnvironment.getApplication(), "fonts/iconfont.json")).getJSONArray("glyphs");
        Set<String> expected = new HashSet<>();
        for (int i = 0; i < glyphs.length(); i++) {
            expected.add(glyphs.getJSONObject(i).getString("name"));
        }
        RecyclerView grid = root.findViewById(R.id.widget_library_recycler);
        Set<String> shown = new HashSet<>();
        for (View view : Start.views(grid)) {
            if (view.getId() == R.id.item_font_name) {
                shown.add(((TextView) view).getText().toString());
            }
        }
        // Comparing sets ignores order and repeated names, but a missing or extra name fails.
        assertEquals(expected, shown);
        // A known glyph name is checked so that two empty sets cannot pass.
        assertTrue(expected.contains("返回"));

        root.findViewById(R.id.widget_library_back).performClick();
        Start.settle();
        assertNull(root.findViewById(R.id.widget_library_recycler));
    }

    @Test
    public void galleryButtonsShowTheirDialogsAndResults() throws Exception {
        View root = Screen.launch();
        Screen.openMenu(root, "查看组件库");

        Start.click(root, "日历");
        // Day 15 is tapped through its row's nearest clickable parent. Only the start of the toast
        // is checked, not the date.
        Screen.clickRow(root, "15");
        Start.click(root, "确定");
        assertTrue(Screen.toast(root).startsWith("选择了日期："));

        Start.click(root, "确认框");
        assertNotNull(Start.text(root, "你确定吗"));
        Start.click(root, "确定");
        assertEquals("确定", Screen.toast(root));
        Start.click(root, "确认框");
        Start.click(root, "取消");
        assertEquals("不确定", Screen.toast(root));

        Start.click(root, "错误提示");
        assertNotNull(Start.text(root, "错误"));
        Start.click(root, "成功提示");
        assertNotNull(Start.text(root, "成功"));
        // Two seconds of fake time close both tips.
        Screen.pass(2000);
        assertNull(Start.text(root, "错误"));
        assertNull(Start.text(root, "成功"));

        Start.click(root, "单选");
        // Confirming without tapping any row gives 选项4.
        Start.click(root, "确定");
        assertEquals("选择了选项4", Screen.toast(root));
        Start.click(root, "多选");
        Screen.clickRow(root, "选项1");
        Screen.clickRow(root, "选项3");
        Start.click(root, "确定");
        // Each chosen name is followed by a comma, the last one too.
        assertEquals("选择了选项1,选项3,", Screen.toast(root));
        Start.click(root, "下拉选择");
        Screen.clickRow(root, "选项2");
        // The dropdown's result is read only after 150 ms of fake time have passed.
        Screen.pass(150);
        assertEquals("选择了选项2", Screen.toast(root));
        Start.click(root, "输入框");
        ((EditText) root.findViewById(com.brinorix.android.prompt_dialog.R.id.content)).setText("abc");
        Start.settle();
        Start.click(root, "确定");
        assertEquals("输入了：abc", Screen.toast(root));
        root.findViewById(R.id.check_button).performClick();
        Start.settle();
        assertEquals("选中按钮:true", Screen.toast(root));

        Start.click(root, "提示框");
        assertNotNull(Start.text(root, "成功"));
        Start.click(root, "确定");
        assertNull(Start.text(root, "成功"));

        // The countdown runs on real time: read it at once, before a slow settle lets it close.
        Start.text(root, "加载中").performClick();
        // idle() runs the tasks already due without moving the fake clock, so the first count is
        // read before anything advances it.
        shadowOf(Looper.getMainLooper()).idle();
        String shown = countdown(root);
        assertNotNull(shown);
        long end = System.currentTimeMillis() + 5000;
        // Sleeps in 100 ms steps, for at most 5 s of wall time, until the shown count changes.
        while (shown.equals(countdown(root)) && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            Start.settle();
        }
        assertNotEquals(shown, countdown(root));
        // Five more seconds of fake time then close the loading dialog.
        Screen.pass(5000);
        assertNull(countdown(root));
    }

    /**
     * Returns the text of the first loading-dialog message view under root, or null when no such
     * dialog is shown.
     */
    private static String countdown(View root) {
        for (View view : Start.views(root)) {
            if (view.getId() == com.brinorix.android.loading_dialog.R.id.message) {
                return ((TextView) view).getText().toString();
            }
        }
        return null;
    }
}
