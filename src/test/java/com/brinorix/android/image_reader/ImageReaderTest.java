/*
 * Opens pictures from the file manager and checks which viewer piece takes each one. PNG, JPEG and
 * a hand-built BMP go to the static viewer and show a bitmap, while a GIF goes to the GIF viewer.
 * Each test writes files through Screen, opens the app directory and presses a file by name, and
 * Start.stop tears the program down after every test.
 */
package com.brinorix.android.image_reader;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.brinorix.android.block.gui.GuiPiece;
import com.brinorix.android.boilerplate.Start;
import com.brinorix.android.file_ui.Screen;
import com.brinorix.android.file_ui.manage.ui.FileManagePiece;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@RunWith(RobolectricTestRunner.class)
public class ImageReaderTest {

    @After
    public void stop() {
        Start.stop();
    }

    /**
     * The quality of 90 only affects JPEG; PNG is lossless and ignores it.
     */
    private static byte[] compress(Bitmap bitmap, Bitmap.CompressFormat format) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, 90, out);
        return out.toByteArray();
    }

    /**
     * A 2x2 24-bit BMP.
     */
    private static byte[] bmp() {
        // The 70 bytes are a 14-byte file header, a 40-byte info header and 2 rows of 8 bytes of
        // pixels.
        ByteBuffer b = ByteBuffer.allocate(70).order(ByteOrder.LITTLE_ENDIAN);
        // Signature, total file size 70, a reserved zero, then offset 54 where the pixels start
        // (14 + 40).
        b.put((byte) 'B').put((byte) 'M').putInt(70).putInt(0).putInt(54);
        // Info header size 40, width 2, height 2, one plane, 24 bits per pixel, compression 0,
        // pixel data size 16, 2835 pixels per metre both ways, and zero palette and important
        // colours.
        b.putInt(40).putInt(2).putInt(2).putShort((short) 1).putShort((short) 24).putInt(0).putInt(16)
                .putInt(2835).putInt(2835).putInt(0).putInt(0);
        for (int row = 0; row < 2; row++) {
            // Each row holds two 3-byte pixels (6 bytes) plus two padding bytes, because BMP rows
            // are padded to a multiple of 4.
            b.put(new byte[]{0, 0, (byte) 255, 0, (byte) 255, 0, 0, 0});
        }
        return b.array();
    }

    @Test
    public void pngJpgAndBmpOpenInTheImageViewer() {
        Screen.launch();
        Bitmap picture = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        Screen.write("shelf.png", compress(picture, Bitmap.CompressFormat.PNG));
        Screen.write("shelf.jpg", compress(picture, Bitmap.CompressFormat.JPEG));
        Screen.write("shelf.bmp", bmp());
        Screen.open("打开应用目录");

        // For each format the viewer must open with a bitmap and the file name on screen, and a
        // click on the image must return to the file manager.
        for (String name : new String[]{"shelf.png", "shelf.jpg", "shelf.bmp"}) {
            Screen.press(name);
            assertTrue(name, Screen.top() instanceof StaticImageContentPiece);
            ImageView content = ((GuiPiece) Screen.top()).findViewById(R.id.content);
            assertTrue(name, content.getDrawable() instanceof BitmapDrawable);
            assertNotNull(Screen.find(name));
            content.performClick();
            // Settling lets the close finish before the top piece is checked.
            Start.settle();
            assertTrue(name, Screen.top() instanceof FileManagePiece);
        }
    }

    @Test
    public void aGifOpensInTheGifViewerWhoseDecoderIsNative() {
        Screen.launch();
        byte[] gif = {'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte) 0x80, 0, 0, 0, 0, 0, (byte) 255, (byte) 255, (byte) 255,
                '!', (byte) 0xF9, 4, 0, 0, 0, 0, 0, ',', 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 'D', 1, 0, ';'};
        Screen.write("dance.gif", gif);
        Screen.open("打开应用目录");
        Screen.press("dance.gif");
        assertTrue(Screen.top() instanceof GifImageContentPiece);
        assertNotNull(Screen.find("dance.gif"));
        // android-gif-drawable decodes in its native library, which does not load on this JVM:
        // the piece reads the file and stops at new GifDrawable(bytes).
        assertNull(((ImageView) ((GuiPiece) Screen.top()).findViewById(R.id.content)).getDrawable());
    }
}
