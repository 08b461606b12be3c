/*
 * Shows short messages by handing text and a duration in milliseconds to a GuiBox taken from the
 * shared Boxes registry. One singleton holds the default duration and the toast limit. show
 * targets the current box and showSecond the box at index 1. init keeps the context only through a
 * weak reference.
 */
package com.brinorix.android.toast;

import android.content.Context;

import com.brinorix.android.block.Box;
import com.brinorix.android.block.gui.GuiBox;
import com.brinorix.android.block.gui.singleton.Boxes;

import java.lang.ref.WeakReference;
import java.util.List;

public class Toast {
    private static final long DEFAULT_DURATION = 3000;
    private static final Toast ourInstance = new Toast();
    private WeakReference<Context> contextWeakReference;
    private long duration = DEFAULT_DURATION;
    private int maxNumber = 1;

    public static Toast getInstance() {
        return ourInstance;
    }

    private Toast() {
        // The starting limit of one toast is pushed to Boxes as soon as the singleton is built.
        Boxes.getInstance().setMaxToast(maxNumber);
    }

    public void show(String string) {
        show(string, duration);
    }


    public void show(String string, long duration) {
        // A zero or negative duration falls back to the stored default, so show(text, 0) with no
        // setDuration call uses 3000.
        if (duration <= 0) {
            duration = this.duration;
        }
        // The cast expects the current box to be a GuiBox. When there is no box, nothing is shown.
        GuiBox box = (GuiBox) Boxes.getInstance().getBox();
        if (box != null) {
            box.showToast(string, duration);
        }
    }

    public void showSecond(String string) {
        showSecond(string, duration);
    }

    public void showSecond(String string, long duration) {
        List<Box> list = Boxes.getInstance().getBoxes();
        // With fewer than two boxes, the message is dropped without any signal.
        if (list.size() > 1) {
            if (duration <= 0) {
                duration = this.duration;
            }
            GuiBox box = (GuiBox) list.get(1);
            if (box != null) {
                box.showToast(string, duration);
            }
        }
    }

    public void setDuration(long duration) {
        this.duration = duration;
        // A non-positive value resets the default to 3000 instead of being kept.
        if (duration <= 0) {
            this.duration = DEFAULT_DURATION;
        }
    }

    public void init(Context context) {
        contextWeakReference = new WeakReference<>(context);
    }

    public void setMaxNumber(int maxNumber) {
        this.maxNumber = maxNumber;
        Boxes.getInstance().setMaxToast(maxNumber);
    }
}
