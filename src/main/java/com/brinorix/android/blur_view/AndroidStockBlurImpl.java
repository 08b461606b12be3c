/*
 * Blurs bitmaps with the RenderScript intrinsic blur. prepare creates the RenderScript context and
 * script once, sets the radius, and builds input and output allocations from the buffer bitmap.
 * blur copies a bitmap in, runs the script and copies the result out. release destroys everything
 * and clears the fields, so the next prepare starts over.
 */
package com.brinorix.android.blur_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.Script;
import android.renderscript.ScriptIntrinsicBlur;

public class AndroidStockBlurImpl implements BlurImpl {
    /**
     * Shared by all instances; it stays null until isDebug first sees a non-null context and is
     * fixed after that.
     */
    static Boolean DEBUG = null;
    private Allocation mBlurInput;
    private Allocation mBlurOutput;
    private ScriptIntrinsicBlur mBlurScript;
    private RenderScript mRenderScript;
    private Script.LaunchOptions options;

    public AndroidStockBlurImpl() {
        // LaunchOptions exist only from API 18; blur reads them only at API 21 and up, so they are
        // always set when used.
        if (Build.VERSION.SDK_INT >= 18) {
            this.options = new Script.LaunchOptions();
        }
    }

    static boolean isDebug(Context ctx) {
        if (DEBUG == null && ctx != null) {
            // Bit value 2 of the application flags decides the cached result; with a null context
            // nothing is cached and false is returned.
            DEBUG = Boolean.valueOf((ctx.getApplicationInfo().flags & 2) != 0);
        }
        if (DEBUG == Boolean.TRUE) {
            return true;
        }
        return false;
    }

    public boolean prepare(Context context, Bitmap buffer, float radius) {
        if (this.mRenderScript == null) {
            try {
                this.mRenderScript = RenderScript.create(context);
                this.mBlurScript = ScriptIntrinsicBlur.create(this.mRenderScript, Element.U8_4(this.mRenderScript));
            } catch (RSRuntimeException e) {
                // In debug builds the error propagates; otherwise partial state is released and
                // false reports that no blur is available.
                if (isDebug(context)) {
                    throw e;
                }
                release();
                return false;
            }
        }
        // Runs on every prepare, so the radius can change while the script is reused.
        this.mBlurScript.setRadius(radius);
        // The output is typed like the input, so both match the buffer's size and format.
        this.mBlurInput = Allocation.createFromBitmap(this.mRenderScript, buffer, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
        this.mBlurOutput = Allocation.createTyped(this.mRenderScript, this.mBlurInput.getType());
        return true;
    }

    public void release() {
        if (this.mBlurInput != null) {
            this.mBlurInput.destroy();
            this.mBlurInput = null;
        }
        if (this.mBlurOutput != null) {
            this.mBlurOutput.destroy();
            this.mBlurOutput = null;
        }
        if (this.mBlurScript != null) {
            this.mBlurScript.destroy();
            this.mBlurScript = null;
        }
        if (this.mRenderScript != null) {
            this.mRenderScript.destroy();
            this.mRenderScript = null;
        }
    }

    /**
     * Needs a successful prepare first, and input must match the buffer's size and format because
     * copyFrom fills the allocation built from it.
     */
    public void blur(Bitmap input, Bitmap output) {
        this.mBlurInput.copyFrom(input);
        this.mBlurScript.setInput(this.mBlurInput);
        if (Build.VERSION.SDK_INT >= 21) {
            // Limits the kernel to the input's bounds, e.g. x 0..200 and y 0..100 for a 200x100
            // bitmap.
            this.options.setX(0, input.getWidth());
            this.options.setY(0, input.getHeight());
            this.mBlurScript.forEach(this.mBlurOutput, this.options);
        } else {
            this.mBlurScript.forEach(this.mBlurOutput);
        }
        this.mBlurOutput.copyTo(output);
    }
}
