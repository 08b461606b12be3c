/*
 * Builds a small NV21 frame with one red corner and checks where that corner lands after YuvUtils
 * turns it into a bitmap with a quarter turn, a quarter turn plus mirror, and a half turn.
 */
package com.brinorix.android.yuv_utils;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class YuvUtilsTest {
    private static final int RED = Color.rgb(255, 0, 0);

    /**
     * An 8x4 NV21 frame, black but for a red 2x2 square at its top left.
     */
    private static byte[] frame() {
        // NV21 holds a full-size luma plane and then interleaved V/U pairs at quarter size: 8*4 =
        // 32 luma bytes plus 16 chroma bytes, 48 in all.
        byte[] nv21 = new byte[8 * 4 * 3 / 2];
        Arrays.fill(nv21, 0, 32, (byte) 16);
        Arrays.fill(nv21, 32, nv21.length, (byte) 128);
        // In 8-wide rows, indexes 0, 1, 8 and 9 are the first two pixels of rows 0 and 1, and
        // bytes 32 and 33 are the one V/U pair for that 2x2 block.
        nv21[0] = nv21[1] = nv21[8] = nv21[9] = (byte) 81;
        nv21[32] = (byte) 240; // V
        nv21[33] = (byte) 90; // U
        return nv21;
    }

    private static Bitmap convert(int rotation, boolean flip) {
        return YuvUtils.getInstance().modifyToBitmap(YuvRequest.create().yuvData(frame()).width(8).height(4)
                .rotation(rotation).flip(flip).build()).getBitmap();
    }

    @Test
    public void aQuarterTurnPutsTheTopLeftAtTheTopRightAndTheMirrorBringsItBack() {
        Bitmap turned = convert(90, false);
        assertEquals(4, turned.getWidth());
        assertEquals(8, turned.getHeight());
        // The turn swaps the sides to 4x8, and source pixel (0,0) lands at (3,0).
        assertEquals(RED, turned.getPixel(3, 0));
        assertEquals(Color.BLACK, turned.getPixel(0, 0));

        Bitmap mirrored = convert(90, true);
        assertEquals(RED, mirrored.getPixel(0, 1));
        assertEquals(Color.BLACK, mirrored.getPixel(3, 0));
    }

    @Test
    public void aHalfTurnPutsTheTopLeftAtTheBottomRight() {
        Bitmap turned = convert(180, false);
        assertEquals(8, turned.getWidth());
        assertEquals(RED, turned.getPixel(7, 3));
        assertEquals(Color.BLACK, turned.getPixel(0, 0));
    }
}
