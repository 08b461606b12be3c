/*
 * Shows pieces in a fixed set of boxes for a limited time, and queues pieces when no box is empty.
 * Each shown piece gets a timer on the scheduled executor, and when it expires the removal is
 * handed to the UI executor to take the piece out of its box. Boxes report changes back through
 * onPiecesChanged. That method reorders the box list so occupied boxes come first, tells the
 * output ports about a new order, and moves the oldest queued piece into a box that has become
 * empty.
 */
package com.syvotro.android.block;

import com.melvenex.canteen.executor.ExecutorProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Make a toast by adding a piece.The default toast time is 3 seconds and you could adding a piece with
 * another duration if you want.
 */
public class ToastUseCase implements BoxOutputPort {

    /**
     * Milliseconds, the unit used when scheduling removal in addPieceToBox.
     */
    private static final long DEFAULT_DURATION = 3 * 1000;
    private List<Box> boxes = new ArrayList<>();
    /**
     * Pieces waiting for an empty box, in arrival order; onPiecesChanged takes from the front.
     */
    private List<ToastPiece> toastPieces = new ArrayList<>();
    private List<ToastOutputPort> outputPorts = new ArrayList<>();
    private Executor uiExecutor;
    private ScheduledExecutorService scheduledExecutorService;

    public ToastUseCase() {
        // The no-argument form takes both executors from the shared provider.
        this(ExecutorProvider.getInstance().scheduledExecutor(), ExecutorProvider.getInstance().uiExecutor());
    }

    public ToastUseCase(ScheduledExecutorService scheduledExecutor, Executor uiExecutor) {
        this.scheduledExecutorService = scheduledExecutor;
        this.uiExecutor = uiExecutor;
    }

    public void addBox(Box box) {
        // Registering this object as the box's output port is what makes later piece changes in
        // the box arrive at onPiecesChanged.
        box.addOutputPort(this);
        boxes.add(box);
        notifyOutputPorts();
    }

    public void add(Piece piece) {
        add(piece, DEFAULT_DURATION);
    }

    public void add(Piece piece, long duration) {
        Box box = getEmptyBox();
        if (box != null) {
            addPieceToBox(piece, duration, box);
        } else {
            toastPieces.add(new ToastPiece(piece, duration));
        }
    }

    private void addPieceToBox(final Piece piece, long duration, Box box) {
        box.add(piece);
        // Removal takes two hops: the scheduler waits out the duration, then passes the removal to
        // the UI executor so the box is changed there. With the default of 3000, the piece is
        // removed about three seconds after it is shown.
        scheduledExecutorService.schedule(new Runnable() {
            @Override
            public void run() {
                uiExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        removePiece(piece);
                    }
                });
            }
        }, duration, TimeUnit.MILLISECONDS);
    }

    /**
     * Returns the first box, in current order, whose piece list is empty, or null when every box
     * is occupied or no box has been added.
     */
    private Box getEmptyBox() {
        List<Box> freeBoxes = new ArrayList<>();
        for (Box box : boxes) {
            if (box.getPieces().size() == 0) {
                freeBoxes.add(box);
            }
        }
        if (freeBoxes.size() > 0) {
            return freeBoxes.get(0);
        }
        return null;
    }

    private void removePiece(Piece piece) {
        // When the piece reports no box, the expired timer does nothing.
        Box box = piece.getBox();
        if (box != null) {
            box.remove(piece);
        }
    }

    @Override
    public void onPiecesChanged(Box box) {
        {
            List<Box> orderedBoxes = getNewOrderedBoxes();
            // The list is replaced and the ports notified only when the order actually differs, so
            // an unchanged layout sends no notification.
            if (!orderedBoxes.equals(boxes)) {
                boxes.clear();
                boxes.addAll(orderedBoxes);
                notifyOutputPorts();
            }
        }
        Box freeBox = getEmptyBox();
        if (freeBox != null) {
            // At most one queued piece is placed per call, and it is the oldest one.
            if (toastPieces.size() > 0) {
                ToastPiece toastPiece = toastPieces.remove(0);
                if (toastPiece != null) {
                    addPieceToBox(toastPiece.getPiece(), toastPiece.getDuration(), freeBox);
                }
            }
        }
    }

    /**
     * Ensure all boxes with pieces are left while free boxes are right
     */
    private List<Box> getNewOrderedBoxes() {
        // A stable split: [empty A, full B, empty C, full D] becomes [B, D, A, C], and each group
        // keeps its relative order.
        List<Box> boxesWithPiece = new ArrayList<>();
        List<Box> emptyBoxes = new ArrayList<>();
        for (Box box : boxes) {
            if (box.getPieces().size() == 0) {
                emptyBoxes.add(box);
            } else {
                boxesWithPiece.add(box);
            }
        }
        List<Box> orderedBoxes = new ArrayList<>();
        orderedBoxes.addAll(boxesWithPiece);
        orderedBoxes.addAll(emptyBoxes);
        return orderedBoxes;
    }

    public void addOutputPort(ToastOutputPort outputPort) {
        outputPorts.add(outputPort);
    }

    public void removeOutputPort(ToastOutputPort outputPort) {
        outputPorts.remove(outputPort);
    }

    private void notifyOutputPorts() {
        List<ToastOutputPort> outputPortsCopy = new ArrayList<>(outputPorts);
        for (ToastOutputPort outputPort : outputPortsCopy) {
            // Ports receive a read-only view of the live list rather than a copy, so the view
            // reflects later reorderings.
            outputPort.onBoxOrderChanged(Collections.unmodifiableList(boxes));
        }
    }

    public void removeAllPieces() {
        // Iterates over a copy so that any reordering of boxes while pieces are removed does not
        // affect this loop.
        for (Box box : new ArrayList<>(boxes)) {
            box.removeAllPieces();
        }
    }
}
