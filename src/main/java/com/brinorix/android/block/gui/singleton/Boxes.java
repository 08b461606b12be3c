/*
 * Keeps a process-wide, ordered list of Box objects and fans calls out to them. Activity lifecycle
 * calls go to every box, and onDestroy then empties the list. A back press goes to each box in
 * order until one handles it. Other key events go to KeyEventManager unless an EditText has focus.
 * init stores the context weakly and reports INITED under the library name. The first box is the
 * default target for add and the deprecated toast helpers.
 */
package com.brinorix.android.block.gui.singleton;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.widget.EditText;

import com.brinorix.android.block.Box;
import com.brinorix.android.block.KeyEventManager;
import com.brinorix.android.block.Piece;
import com.brinorix.android.block.ResultCallback;
import com.brinorix.android.block.gui.GuiBox;
import com.brinorix.android.block.gui.GuiPiece;
import com.brinorix.android.life_cycle.LifeCycle;
import com.brinorix.android.life_cycle.LifeCycleManager;
import com.brinorix.android.log.singleton.Logs;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class Boxes {
    private static final Boxes ourInstance = new Boxes();
    /**
     * Order matters: index 0 receives add and toast calls, and onBackPressed asks boxes in this
     * order.
     */
    private final List<Box> boxes = new ArrayList();
    /**
     * Held weakly so the singleton does not keep the activity alive; while it is null,
     * isEditTextFocused reports false.
     */
    private WeakReference<Context> activityReference;

    private Boxes() {
    }

    public static Boxes getInstance() {
        return ourInstance;
    }

    public void addBox(Box box) {
        this.boxes.add(box);
    }

    /**
     * An out-of-range index, including any index on an empty list, yields null instead of
     * throwing.
     */
    public Box getBox(int index) {
        if (index >= 0 && index < this.boxes.size()) {
            return this.boxes.get(index);
        }
        return null;
    }

    /**
     * Returns the backing list itself, so changes made through it alter the registry.
     */
    public List<Box> getBoxes() {
        return this.boxes;
    }

    public int getSize() {
        return this.boxes.size();
    }

    /**
     * Returns -1 for a null box, an empty list, or a box not in the list.
     */
    public int indexOf(Box box) {
        if (box == null || this.boxes.size() <= 0) {
            return -1;
        }
        return this.boxes.indexOf(box);
    }

    public Box getBox() {
        return getFirstBox();
    }

    public void add(GuiPiece piece) {
        add(piece, null);
    }

    /**
     * Always delegates to the first registered box, however many boxes exist.
     */
    public <T extends Piece> void add(T piece, ResultCallback<T> callback) {
        getFirstBox().add(piece, callback);
    }

    public Box getFirstBox() {
        if (this.boxes.size() > 0) {
            return this.boxes.get(0);
        }
        return null;
    }

    public Box getLastBox() {
        if (this.boxes.size() > 0) {
            return this.boxes.get(this.boxes.size() - 1);
        }
        return null;
    }

    /**
     * Stops at the first box whose back() returns true; false means no box handled it, including
     * when the list is empty.
     */
    public boolean onBackPressed() {
        for (Box box : this.boxes) {
            if (box.back()) {
                return true;
            }
        }
        return false;
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        Logs.get().e("textInput dispatchKeyEvent:" + event.getKeyCode());
        // Returning false leaves the event to normal dispatch, so text typed into an EditText and
        // the back key skip KeyEventManager.
        if (isEditTextFocused() || isBackEvent(event)) {
            return false;
        }
        return KeyEventManager.getInstance().dispatchKeyEvent(event);
    }

    private boolean isEditTextFocused() {
        boolean focused = false;
        Context context = getContext();
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        // True only when the activity has a focused view and that view is an EditText.
        if (!(activity == null || activity.getCurrentFocus() == null || !(activity.getCurrentFocus() instanceof EditText))) {
            focused = true;
        }
        return focused;
    }

    private Context getContext() {
        if (this.activityReference != null) {
            return this.activityReference.get();
        }
        return null;
    }

    private boolean isBackEvent(KeyEvent event) {
        return event.getKeyCode() == KeyEvent.KEYCODE_BACK;
    }

    /**
     * Call this before dispatchKeyEvent so the focus check has a context.
     */
    public void init(Context context) {
        this.activityReference = new WeakReference(context);
        LifeCycleManager.getInstance().notify(getLibraryName(), LifeCycle.INITED);
    }

    public void onResume() {
        for (Box box : this.boxes) {
            box.onResume();
        }
    }

    public void onPause() {
        for (Box box : this.boxes) {
            box.onPause();
        }
    }

    /**
     * Every box gets onDestroy before the list is cleared, so boxes have to be added again
     * afterwards.
     */
    public void onDestroy() {
        for (Box box : this.boxes) {
            box.onDestroy();
        }
        this.boxes.clear();
    }

    @Deprecated
    public void showToast(String content) {
        // The first box is cast to GuiBox; with no boxes the call does nothing.
        GuiBox box = (GuiBox) getInstance().getFirstBox();
        if (box != null) {
            box.showToast(content);
        }
    }

    @Deprecated
    public void showToast(String content, long duration) {
        GuiBox box = (GuiBox) getInstance().getFirstBox();
        if (box != null) {
            box.showToast(content, duration);
        }
    }

    @Deprecated
    public void setMaxToast(int max) {
        GuiBox box = (GuiBox) getInstance().getFirstBox();
        if (box != null) {
            box.setMaxToast(max);
        }
    }

    public String getLibraryName() {
        return "block";
    }
}
