/*
 * Checks QR creation under Robolectric: a created bitmap is read back with ZXing's decoder to the
 * same text, and an empty or null text gives no bitmap and an empty Base64 string.
 */
package com.brinorix.android.qr_code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QrCodeTest {

    @Test
    public void aTextBecomesAQrBitmapThatDecodesBackToTheText() throws Exception {
        Bitmap bitmap = QrCode.getInstance().create("supplier 123456");
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        // The stride equals the width, so row y starts at pixels[y * width], the ARGB layout
        // RGBLuminanceSource reads.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        String text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(width, height, pixels)))).getText();
        assertEquals("supplier 123456", text);
        assertEquals(250, width);
    }

    @Test
    public void anEmptyTextGivesNoBitmapAndAnEmptyBase64() {
        assertNull(QrCode.getInstance().create(""));
        // A null text goes to createBase64 and must come back as an empty string rather than null.
        assertEquals("", QrCode.getInstance().createBase64(null));
    }
}
