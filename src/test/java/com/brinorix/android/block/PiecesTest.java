package com.brinorix.android.block;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.brinorix.android.block.gui.BlurGuiPiece;
import com.brinorix.android.block.gui.DialogGuiPiece;
import com.brinorix.android.block.gui.GuiPiece;
import com.brinorix.android.block.gui.singleton.Boxes;
import com.brinorix.android.boilerplate.Start;
import com.brinorix.android.toast.Toast;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PiecesTest {

    public static class PagePiece extends GuiPiece {
        @Override
        public int layout() {
            return com.brinorix.android.library_viewer_ui.R.layout.library_viewer_piece;
        }
    }

    public static class DialogPiece extends DialogGuiPiece {
        @Override
        public int layout() {
            return com.brinorix.android.library_viewer_ui.R.layout.library_viewer_item;
        }
    }

    @After
    public void stop() {
        Start.stop();
    }

    @Test
    public void anAddedPieceShowsAndBackRemovesItOnlyWhenItsBackIsTrue() {
        Activity activity = Start.launch().get();
        Box box = Boxes.getInstance().getBox(0);
        List<Result> results = new ArrayList<>();
        PagePiece piece = new PagePiece();
        piece.setBack(true);
        box.add(piece, (result, block) -> results.add(result));
        Start.settle();
        assertTrue(piece.getView().isShown());

        activity.onBackPressed();
        Start.settle();
        assertFalse(box.contains(piece));
        assertEquals(List.of(Result.CANCEL), results);

        PagePiece kept = new PagePiece();
        box.add(kept);
        Start.settle();
        activity.onBackPressed();
        Start.settle();
        assertTrue(box.contains(kept));
        kept.remove(Result.OK, "done");
        Start.settle();
        assertFalse(box.contains(kept));
    }

    @Test
    public void aDialogPieceGetsABackgroundPieceBelowItThatGoesWithIt() {
        Start.launch();
        Box box = Boxes.getInstance().getBox(0);
        DialogPiece dialog = new DialogPiece();
        box.add(dialog);
        Start.settle();
        List<Piece> pieces = box.getPieces();
        assertEquals(dialog, pieces.get(pieces.size() - 1));
        assertTrue(pieces.get(pieces.size() - 2) instanceof BlurGuiPiece);
        assertTrue(dialog.getView().isShown());

        dialog.remove();
        Start.settle();
        assertTrue(box.getPieces().isEmpty());
    }

    @Test
    public void aToastShowsAndGoesAfterItsTime() {
        Activity activity = Start.launch().get();
        View root = activity.findViewById(com.brinorix.android.boilerplate.R.id.root_view);
        Toast.getInstance().show("保存成功", 1000);
        Start.settle();
        assertNotNull(Start.text(root, "保存成功"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Start.settle();
        assertNull(Start.text(root, "保存成功"));
    }
}
