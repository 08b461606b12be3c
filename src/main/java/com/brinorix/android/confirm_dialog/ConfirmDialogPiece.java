/*
 * Dialog view for ConfirmDialog that shows the message and routes the confirm and cancel buttons
 * back to that object, which hides the view and tells the callback.
 */
package com.brinorix.android.confirm_dialog;

import android.view.View;
import android.widget.TextView;

import com.brinorix.android.block.gui.DialogGuiPiece;

public class ConfirmDialogPiece extends DialogGuiPiece {

    /**
     * Kept so that a message set before the view is bound is still shown by onShown.
     */
    private String message;
    private final ConfirmDialog confirmDialogUseCase;
    private TextView messageTextView;

    public ConfirmDialogPiece(String message, ConfirmDialog confirmDialogUseCase) {
        this.message = message;
        this.confirmDialogUseCase = confirmDialogUseCase;
    }

    @Override
    public void onShown() {
        super.onShown();
        // Looked up after the base onShown; until then messageTextView stays null, which
        // showMessage checks for.
        messageTextView = (TextView) findViewById(R.id.confirm_message);
        messageTextView.setText(message);
        findViewById(R.id.confirm_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialogUseCase.confirm();
            }
        });
        findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialogUseCase.cancel();
            }
        });
    }

    @Override
    public int layout() {
        return R.layout.confirm_dialog_piece;
    }

    @Override
    public boolean back() {
        return false;
    }

    public void showMessage(String message) {
        if (messageTextView != null) {
            messageTextView.setText(message);
        }
        this.message = message;
    }

    @Override
    public boolean isExclusive() {
        return false;
    }

    public void update(String message) {

    }
}
