/*
 * Dialog piece that fills its message view once shown and removes itself after the given duration.
 * The message is kept in a field so that text set before the view exists still appears in onShown.
 */
package com.brinorix.android.error_dialog;

import android.os.Handler;
import android.widget.TextView;

import com.brinorix.android.block.gui.DialogGuiPiece;
import com.brinorix.android.error_dialog.R;

public class ErrorDialogPiece extends DialogGuiPiece {

    private String message;
    private final long duration;
    private TextView messageTextView;

    public ErrorDialogPiece(String message, long duration) {
        this.duration = duration;
        this.message = message;
    }

    @Override
    public void onShown() {
        super.onShown();
        messageTextView = (TextView) findViewById(R.id.message);
        messageTextView.setText(message);
        // Schedules remove after duration milliseconds on a Handler bound to the current thread's
        // looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                remove();
            }
        }, duration);
    }

    @Override
    public boolean isExclusive() {
        return false;
    }

    @Override
    public int layout() {
        return R.layout.error_dialog_piece;
    }

    /**
     * Updates the view when it exists and always stores the text, so a call made before onShown is
     * applied when the piece appears.
     */
    public void showMessage(String message) {
        if (messageTextView != null) {
            messageTextView.setText(message);
        }
        this.message = message;
    }
}
