package com.brinorix.android.file_ui;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brinorix.android.activity.singleton.Activities;
import com.brinorix.android.block.Piece;
import com.brinorix.android.block.gui.GuiPiece;
import com.brinorix.android.block.gui.GuiTable;
import com.brinorix.android.block.gui.singleton.Boxes;
import com.brinorix.android.boilerplate.Start;
import com.brinorix.android.file.singleton.Files;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * Drives the started program as a user does: the helper panel's File menus, then taps on what the
 * screen shows. Files are laid in the app's root folder, where 打开应用目录 opens.
 */
public final class Screen {

    private static View root;

    private Screen() {
    }

    /**
     * Launches the program; files laid under appDir() after this show when a File menu opens.
     */
    public static void launch() {
        // A tall screen, so that every row of a folder is laid out.
        RuntimeEnvironment.setQualifiers("+h1600dp");
        Start.launch();
    }

    /**
     * Shows the helper (a three-finger touch), opens its panel and chooses File / the given menu.
     */
    public static View open(String menu) {
        Activity activity = Activities.getInstance().getActivity();
        Start.threeFingers(activity);
        root = activity.findViewById(com.brinorix.android.boilerplate.R.id.root_view);
        View helper = ((GuiTable) Boxes.getInstance().getBox(0).getTable()).getTopView()
                .findViewById(com.brinorix.android.block.R.id.helper);
        Start.tap(helper);
        press(menu);
        return root;
    }

    /**
     * The shown view with this text, looked for first on the top piece of box 0 (a dialog over a
     * screen), then on the whole screen, its lists scrolled.
     */
    public static TextView find(String text) {
        Piece top = top();
        if (top instanceof GuiPiece && ((GuiPiece) top).getView() != null) {
            TextView onTop = Start.text(((GuiPiece) top).getView(), text);
            if (onTop != null) {
                return onTop;
            }
        }
        return Start.find(root, text);
    }

    /**
     * A long press on the shown text's row, then settles.
     */
    public static void longPress(String text) {
        View view = find(text);
        assertNotNull("no shown view with text " + text, view);
        while (!view.isLongClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performLongClick();
        Start.settle();
    }

    /**
     * Clicks the shown text, or the row or button it lies in, then lets 300 ms pass and settles.
     */
    public static void press(String text) {
        View view = find(text);
        assertNotNull("no shown view with text " + text, view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        // A chosen option closes after a short delay, as a user sees it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Start.settle();
    }

    /**
     * Taps the edit button of the file row with this name.
     */
    public static void operate(String name) {
        View row = find(name);
        assertNotNull("no file row " + name, row);
        while (row.findViewById(R.id.edit_button) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.edit_button).performClick();
        Start.settle();
    }

    /**
     * Types into the shown input field (of a prompt dialog) and confirms with 确定.
     */
    public static void answer(String text) {
        for (View view : Start.views(root)) {
            if (view instanceof EditText && view.isShown()) {
                ((EditText) view).setText(text);
                Start.settle();
                press("确定");
                return;
            }
        }
        throw new AssertionError("no input field shown");
    }

    public static Piece top() {
        return Boxes.getInstance().getBox(0).getTopPiece();
    }

    public static String path() {
        return find(R.id.current_path).getText().toString();
    }

    public static TextView find(int id) {
        for (View view : Start.views(root)) {
            if (view.getId() == id && view.isShown()) {
                return (TextView) view;
            }
        }
        return null;
    }

    /**
     * The app's root folder, where 打开应用目录 opens.
     */
    public static File appDir() {
        return new File(Files.getInstance().getRootDirPath());
    }

    /**
     * Writes the bytes to a file under the app's files folder, making its folders.
     */
    public static File write(String path, byte[] content) {
        File file = new File(appDir(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return file;
    }

    /**
     * Installs another app whose activity views the given scheme and type.
     */
    public static void installViewer(String scheme, String type) {
        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        ComponentName viewer = new ComponentName("com.example.viewer", "com.example.viewer.View");
        shadowOf(packages).addActivityIfNotPresent(viewer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (scheme != null) {
            filter.addDataScheme(scheme);
        }
        try {
            filter.addDataType(type);
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(packages).addIntentFilterForActivity(viewer, filter);
    }

    /**
     * The next activity the program started, or null.
     */
    public static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
