/*
 * Opens the camera settings piece for camera 0 in box 0, feeds it a synthetic NV21 frame and
 * checks the image it shows. It then switches to camera 1 through the option dialog, rotates and
 * flips both preview and data, and confirms. Cameras keeps the confirmed CameraParam per camera
 * id, so a second settings session for camera 1 opens with display orientation 90 and shows the
 * frame turned and mirrored.
 */
package com.brinorix.android.camera.param;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinorix.android.block.Box;
import com.brinorix.android.block.gui.GuiPiece;
import com.brinorix.android.block.gui.singleton.Boxes;
import com.brinorix.android.boilerplate.Start;
import com.brinorix.android.camera.CameraStart;
import com.brinorix.android.camera.Cameras;
import com.brinorix.android.camera.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CameraSettingTest {

    @After
    public void stop() {
        CameraStart.stop();
    }

    /**
     * A 640x480 NV21 frame, black but for a red 2x2 square at its top left.
     */
    private static byte[] frame() {
        // A 307200-byte luma plane (640 * 480) at 16, black in limited-range luma, is followed by
        // 153600 bytes of interleaved V and U at the neutral 128. Together they make 460800 bytes.
        byte[] nv21 = new byte[640 * 480 * 3 / 2];
        Arrays.fill(nv21, 0, 640 * 480, (byte) 16);
        Arrays.fill(nv21, 640 * 480, nv21.length, (byte) 128);
        // Bytes 0, 1, 640 and 641 are the two leftmost pixels of rows 0 and 1. One VU pair covers
        // such a 2x2 block, so luma 81 with the first pair set to V 240 then U 90 (NV21 stores V
        // first) gives the usual limited-range red.
        nv21[0] = nv21[1] = nv21[640] = nv21[641] = (byte) 81;
        nv21[640 * 480] = (byte) 240;
        nv21[640 * 480 + 1] = (byte) 90;
        return nv21;
    }

    /**
     * Returns the bitmap the piece currently shows, so a frame must have been fed first; the cast
     * assumes the image view holds a BitmapDrawable.
     */
    private static Bitmap shown(CameraParamPiece piece) {
        ImageView image = piece.findViewById(R.id.camera_data_image_view);
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    /**
     * Settles after each click so whatever the click posts has run before the next step.
     */
    private static void click(CameraParamPiece piece, int id) {
        piece.findViewById(id).performClick();
        Start.settle();
    }

    @Test
    public void theSettingsShowTheCameraAndItsChoicesAreSavedAndUsedWhenItOpensAgain() {
        CameraStart.launch(true);
        Box box = Boxes.getInstance().getBox(0);
        List<CameraParam> confirmed = new ArrayList<>();
        // onCancel throws, so a cancel anywhere in the flow fails the test; onConfirm records each
        // confirmed param.
        Cameras.getInstance().startCameraSetting(0, box, new CameraParamCallback() {
            @Override
            public void onConfirm(CameraParam cameraParam) {
                confirmed.add(cameraParam);
            }

            @Override
            public void onCancel() {
                throw new AssertionError("cancelled");
            }
        });
        Start.settle();
        CameraParamPiece piece = (CameraParamPiece) box.getTopPiece();
        TextView cameraId = piece.findViewById(R.id.camera_id_text_view);
        assertEquals("摄像头0", cameraId.getText().toString());
        Camera first = Cameras.getInstance().getCamera(0).getCamera();
        shadowOf(first).invokePreviewCallback(frame());
        assertEquals(Color.RED, shown(piece).getPixel(0, 0));

        // The option dialog lists the cameras: the second is chosen and confirmed.
        click(piece, R.id.camera_id_button);
        // The camera id button pushes the option dialog onto the same box, above the settings
        // piece.
        GuiPiece dialog = (GuiPiece) box.getTopPiece();
        RecyclerView options = dialog.findViewById(R.id.options_recycler_view);
        // Adapter position 1 is the second listed camera, which the label check below shows is id
        // 1.
        options.findViewHolderForAdapterPosition(1).itemView.performClick();
        dialog.findViewById(R.id.option_dialog_confirmBt).performClick();
        Start.settle();
        assertEquals("摄像头1", cameraId.getText().toString());
        // Switching away from camera 0 releases its Camera.
        assertTrue(shadowOf(first).isReleased());
        // Each button is pressed once, and the saved param below reads 90 for each orientation and
        // true for each flip.
        click(piece, R.id.preview_rotate_button);
        click(piece, R.id.preview_flip_button);
        click(piece, R.id.data_rotate_button);
        click(piece, R.id.data_flip_button);
        click(piece, R.id.confirm_button);
        assertEquals(1, confirmed.size());
        assertFalse(box.getPieces().contains(piece));
        CameraParam saved = Cameras.getInstance().getCameraParam(1);
        assertEquals(90, saved.getPreviewOrientation());
        assertTrue(saved.isPreviewFlip());
        assertEquals(90, saved.getDataOrientation());
        assertTrue(saved.isDataFlip());

        // This overload takes no callback; the camera opens with the saved param, as the display
        // orientation of 90 shows.
        Cameras.getInstance().startCameraSetting(1, box);
        Start.settle();
        CameraParamPiece again = (CameraParamPiece) box.getTopPiece();
        Camera second = Cameras.getInstance().getCamera(1).getCamera();
        assertEquals(90, shadowOf(second).getDisplayOrientation());
        shadowOf(second).invokePreviewCallback(frame());
        // Turned a quarter (the red square goes to the top right) and mirrored (back to the left).
        Bitmap turned = shown(again);
        // The 640x480 frame turned a quarter is 480 wide; 479 is its last column, where the red
        // block would sit without the mirror.
        assertEquals(480, turned.getWidth());
        assertEquals(Color.RED, turned.getPixel(0, 0));
        assertEquals(Color.BLACK, turned.getPixel(479, 0));
    }
}
