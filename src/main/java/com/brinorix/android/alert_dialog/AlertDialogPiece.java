/*
 * Dialog piece that shows the message and a confirm button from the alert_dialog_piece layout and
 * passes button clicks to AlertDialog.confirm. It keeps the latest message, so an update made
 * before the views exist is still shown when onShown runs.
 */
package com.brinorix.android.alert_dialog;

import android.view.View;
import android.widget.TextView;

import com.brinorix.android.block.gui.DialogGuiPiece;

public class AlertDialogPiece extends DialogGuiPiece {

    private String message;
    private TextView messageTextView;
    private final AlertDialog alertDialog;

    public AlertDialogPiece(String message, AlertDialog alertDialog) {
        this.message = message;
        this.alertDialog = alertDialog;
    }

    @Override
    public int layout() {
        return R.layout.alert_dialog_piece;
    }

    @Override
    public void onShown() {
        super.onShown();
        // The views exist only from onShown on, so messageTextView stays null until then.
        messageTextView = (TextView) findViewById(R.id.confirm_message);
        messageTextView.setText(message);
        findViewById(R.id.confirm_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.confirm();
            }
        });
    }

    public void update(String message) {
        if (messageTextView != null) {
            messageTextView.setText(message);
        }
        // The field is stored even when no view is bound yet, so a later onShown shows this text
        // instead of the constructor's.
        this.message = message;
    }

    @Override
    public boolean back() {
        return false;
    }

    @Override
    public boolean isExclusive() {
        return false;
    }
}
