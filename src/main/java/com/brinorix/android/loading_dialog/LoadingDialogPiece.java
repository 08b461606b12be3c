/*
 * A dialog piece that shows a message from its layout and, for a positive duration, removes itself
 * that many milliseconds after being shown.
 */
package com.brinorix.android.loading_dialog;

import android.os.Handler;
import android.widget.TextView;

import com.brinorix.android.block.gui.DialogGuiPiece;
import com.brinorix.android.executor.singleton.Executors;

public class LoadingDialogPiece extends DialogGuiPiece {

    private final long duration;
    private String message;
    private TextView messageTextView;

    public LoadingDialogPiece(String message, long duration) {
        this.duration = duration;
        this.message = message;
    }

    @Override
    public int layout() {
        return R.layout.loading_dialog_piece_layout;
    }

    @Override
    public void onShown() {
        super.onShown();
        messageTextView = (TextView) findViewById(R.id.message);
        messageTextView.setText(message);
        // Zero or negative durations, such as the -1 that LoadingDialog passes by default, keep
        // the dialog until it is removed explicitly.
        if (duration > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    remove();
                }
            }, duration);
        }
    }

    @Override
    public boolean isExclusive() {
        return false;
    }

    public void update(final String newMessage) {
        Executors.getInstance().tryUi(new Runnable() {
            @Override
            public void run() {
                // Before onShown binds the text view it is null, so only the field changes, and
                // onShown later displays the newest text.
                if (messageTextView != null)
                    messageTextView.setText(newMessage);
                message = newMessage;
            }
        });

    }
}
