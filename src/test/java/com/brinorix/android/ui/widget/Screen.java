package com.brinorix.android.ui.widget;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinorix.android.app_helper.AppHelper;
import com.brinorix.android.block.gui.GuiBox;
import com.brinorix.android.block.gui.singleton.Boxes;
import com.brinorix.android.boilerplate.Start;

import java.time.Duration;

/**
 * What the widget and dialog tests do on the started program's screen: open the helper panel of
 * box 0, tap a row by its text, let time pass and read the toasts.
 */
public final class Screen {

    private Screen() {
    }

    public static View launch() {
        Activity activity = Start.launch().get();
        return activity.findViewById(android.R.id.content);
    }

    /**
     * Opens the helper panel as its floating button does, scrolls its list to the menu with this
     * name and clicks it.
     */
    public static void openMenu(View root, String menu) {
        AppHelper.getInstance().showLibraries((GuiBox) Boxes.getInstance().getBox(0));
        Start.settle();
        RecyclerView list = root.findViewById(com.brinorix.android.app_helper_ui.R.id.list);
        for (int i = 0; i < list.getAdapter().getItemCount() && Start.text(root, menu) == null; i++) {
            list.scrollToPosition(i);
            Start.settle();
        }
        Start.click(root, menu);
    }

    /**
     * Clicks the nearest view holding a click listener around the shown text, as a tap on a list
     * row does.
     */
    public static void clickRow(View root, String text) {
        View view = Start.text(root, text);
        if (view == null) {
            throw new AssertionError("no shown view with text " + text);
        }
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        Start.settle();
    }

    public static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        Start.settle();
    }

    /**
     * The text of the newest toast shown, or null.
     */
    public static String toast(View root) {
        String text = null;
        for (View view : Start.views(root)) {
            if (view.getId() == com.brinorix.android.block.R.id.toast_name) {
                text = ((TextView) view).getText().toString();
            }
        }
        return text;
    }
}
