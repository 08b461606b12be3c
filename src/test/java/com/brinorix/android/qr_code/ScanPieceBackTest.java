package com.brinorix.android.qr_code;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brinorix.android.block.Piece;
import com.brinorix.android.block.gui.singleton.Boxes;
import com.brinorix.android.boilerplate.Start;
import com.brinorix.android.camera.CameraStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScanPieceBackTest {

    @Test
    public void backAndTheBackButtonCloseTheScanWithNoResult() {
        android.app.Activity activity = CameraStart.launch(true);
        List<String> results = new ArrayList<>();

        QrCode.getInstance().scan(results::add);
        Start.settle();
        Piece piece = Boxes.getInstance().getLastBox().getTopPiece();
        activity.onBackPressed();
        Start.settle();
        assertFalse(Boxes.getInstance().getLastBox().getPieces().contains(piece));

        QrCode.getInstance().scan(results::add);
        Start.settle();
        ScanPiece second = (ScanPiece) Boxes.getInstance().getLastBox().getTopPiece();
        second.findViewById(R.id.back_button).performClick();
        Start.settle();
        assertFalse(Boxes.getInstance().getLastBox().getPieces().contains(second));
        assertTrue(results.isEmpty());
    }
}
