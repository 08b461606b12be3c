/*
 * A non-exclusive dialog piece that shows a message in the message TextView of its layout. Each
 * time it is shown, it starts a timer that removes the piece with Result.OK after the given number
 * of milliseconds.
 */
package com.brinorix.android.success_dialog;

import android.os.Handler;
import android.widget.TextView;

import com.brinorix.android.block.Result;
import com.brinorix.android.block.gui.DialogGuiPiece;

public class SuccessDialogPiece extends DialogGuiPiece {
    /**
     * The message is stored so that text set before the view exists is applied in onShown.
     */
    private String message;
    private final long duration;

    public SuccessDialogPiece(String message, long duration) {
        super();
        this.duration = duration;
        this.message = message;
    }

    private TextView messageTextView;
    private Handler handler;

    @Override
    public void onShown() {
        super.onShown();

        messageTextView = (TextView) findViewById(R.id.message);
        messageTextView.setText(message);

        // Clears the timer from any earlier showing, so only the latest timer dismisses the piece.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // new Handler() binds to the current thread's looper, so onShown must run on a thread that
        // has a looper.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                remove(Result.OK);
            }
        }, duration);
    }

    @Override
    public boolean isExclusive() {
        return false;
    }

    @Override
    public int layout() {
        return R.layout.success_dialog_piece;
    }

    public void showMessage(String message){
        // The view is null before onShown, and in that case only the stored message changes, to be
        // applied when the piece is shown.
        if(messageTextView != null) {
            messageTextView.setText(message);
        }
        this.message = message;
    }
}
