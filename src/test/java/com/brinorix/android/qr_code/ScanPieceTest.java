/*
 * Drives the QR scan piece through a Robolectric camera. scan() opens the piece and hands its
 * TextureView a surface so the preview starts. The test then feeds NV21 frames it builds itself to
 * the camera's preview callback. A code outside the centre square yields nothing. A centred code
 * delivers its text to the result list and removes the piece from the last box. The back press and
 * the back button both close the piece with no result, and CameraStart.stop runs after each test.
 */
package com.brinorix.android.qr_code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.TextureView;

import com.brinorix.android.block.Piece;
import com.brinorix.android.block.gui.singleton.Boxes;
import com.brinorix.android.boilerplate.Start;
import com.brinorix.android.camera.CameraStart;
import com.brinorix.android.camera.Cameras;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScanPieceTest {

    @After
    public void stop() {
        CameraStart.stop();
    }

    /**
     * Opens the scan piece and lets its preview start, as the texture view's surface arrives.
     */
    private static ScanPiece scan(List<String> results) {
        QrCode.getInstance().scan(results::add);
        Start.settle();
        ScanPiece piece = (ScanPiece) Boxes.getInstance().getLastBox().getTopPiece();
        TextureView preview = piece.findViewById(R.id.preview);
        // The surface is delivered by calling the listener directly, with a portrait 1080x1920
        // size, and the settle after it lets the preview start before any frame is sent.
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1080, 1920);
        Start.settle();
        return piece;
    }

    /**
     * A 1920x1080 NV21 frame, white, with the QR code of text at (left, top).
     */
    private static byte[] frame(String text, int left, int top) throws Exception {
        // NV21 is a full-size luma plane followed by interleaved chroma at a quarter of that size:
        // 1920*1080 = 2073600 luma bytes plus 1036800 chroma bytes, 3110400 in all.
        byte[] nv21 = new byte[1920 * 1080 * 3 / 2];
        // Luma 255 makes every pixel white.
        Arrays.fill(nv21, 0, 1920 * 1080, (byte) 255);
        // Chroma 128 is neutral, so the frame carries no colour.
        Arrays.fill(nv21, 1920 * 1080, nv21.length, (byte) 128);
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                if (code.get(x, y)) {
                    // Only luma is written: each dark module becomes 0 at row top+y and column
                    // left+x, so callers must keep left+200 within 1920 and top+200 within 1080
                    // (1600+200 = 1800 and 800+200 = 1000 both fit).
                    nv21[(top + y) * 1920 + left + x] = 0;
                }
            }
        }
        return nv21;
    }

    @Test
    public void theScanPieceReadsAQrCodeInAFrameAndReturnsItsText() throws Exception {
        CameraStart.launch(true);
        // The rear camera offers the 1920x1080 preview that the scan asks for.
        Camera probe = Camera.open(0);
        probe.getParameters().set("preview-size-values", "640x480,1920x1080");
        probe.release();
        List<String> results = new ArrayList<>();
        Piece piece = scan(results);
        Camera camera = Cameras.getInstance().getCamera(0).getCamera();

        // Only the square in the middle is read: a code at the lower right gives nothing, and the
        // piece goes on to the next frame.
        shadowOf(camera).invokePreviewCallback(frame("elsewhere", 1600, 800));
        Start.settle();
        assertTrue(results.isEmpty());

        // (860, 440) centres the 200-pixel code in the frame: 860+100 = 960 and 440+100 = 540,
        // half of 1920 and 1080.
        shadowOf(camera).invokePreviewCallback(frame("supplier 123456", 860, 440));
        Start.settle();
        assertEquals(List.of("supplier 123456"), results);
        // A successful read closes the piece as well as delivering the text once.
        assertFalse(Boxes.getInstance().getLastBox().getPieces().contains(piece));
    }

    @Test
    public void backAndTheBackButtonCloseTheScanWithNoResult() {
        Activity activity = CameraStart.launch(true);
        List<String> results = new ArrayList<>();

        QrCode.getInstance().scan(results::add);
        Start.settle();
        Piece piece = Boxes.getInstance().getLastBox().getTopPiece();
        // The activity's back press reaches the top piece and removes it.
        activity.onBackPressed();
        Start.settle();
        assertFalse(Boxes.getInstance().getLastBox().getPieces().contains(piece));

        QrCode.getInstance().scan(results::add);
        Start.settle();
        ScanPiece second = (ScanPiece) Boxes.getInstance().getLastBox().getTopPiece();
        // The piece's own back button closes it the same way, and neither path adds anything to
        // results.
        second.findViewById(R.id.back_button).performClick();
        Start.settle();
        assertFalse(Boxes.getInstance().getLastBox().getPieces().contains(second));
        assertTrue(results.isEmpty());
    }
}
