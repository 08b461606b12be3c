/*
 * Built-in dialog view for PromptDialog, displayed by adding itself to a box: the one passed in,
 * or the Boxes singleton's default. show stores the request before adding the piece. onShown then
 * binds the buttons and fields, fills them from the request, and forwards every edit to
 * PromptDialog.changeValue, which decides whether confirm is enabled. Close and cancel both call
 * stop, while confirm passes the current text to PromptDialog.confirm.
 */
package com.brinorix.android.prompt_dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brinorix.android.block.Box;
import com.brinorix.android.block.gui.DialogGuiPiece;
import com.brinorix.android.block.gui.singleton.Boxes;

public class DefaultPromptUi extends DialogGuiPiece implements PromptUi {
    private final PromptDialog promptDialog;

    /**
     * Set by show and update and read by updateView, so show must store it before onShown runs.
     */
    private PromptRequest request;
    private Box box;
    private TextView titleTextView;
    private EditText editText;
    private View confirmButton;

    DefaultPromptUi(PromptDialog promptDialog) {
        this(promptDialog,null);
    }

    DefaultPromptUi(PromptDialog promptDialog,Box box) {
        this.promptDialog = promptDialog;
        this.box = box;
        // A null box falls back to the default box from Boxes.
        if(this.box == null)
            this.box = Boxes.getInstance().getBox();
    }

    @Override
    public int layout() {
        return R.layout.prompt_dialog;
    }

    @Override
    public void onShown() {
        super.onShown();

        view.findViewById(R.id.close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promptDialog.stop();
            }
        });

        view.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promptDialog.stop();
            }
        });

        confirmButton = view.findViewById(R.id.confirm_button);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promptDialog.confirm(editText.getText().toString());
            }
        });

        titleTextView = (TextView) view.findViewById(R.id.title_text_view);
        editText = (EditText) view.findViewById(R.id.content);
        // The fields are filled before the watcher is attached, so the request's initial value
        // does not trigger changeValue here.
        updateView();
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onTextChange(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * The null checks cover update arriving before onShown has bound the views. In that case
     * onShown fills the fields later from the stored request.
     */
    private void updateView(){
        if(titleTextView != null)
            titleTextView.setText(request.getTitle());
        if(editText != null){
            editText.setInputType(request.getInputType());
            editText.setHint(request.getHint());
            // When called from update after onShown, the watcher is already attached, so this
            // setText fires onTextChanged and reports the new value to PromptDialog.
            editText.setText(request.getValue());
        }
    }

    /////////////////////////////////////////////////////////////////////
    //                             Methods                             //
    /////////////////////////////////////////////////////////////////////

    @Override
    public void show(PromptRequest request) {
        this.request = request;
        box.add(this);
    }

    @Override
    public void hide() {
        remove();
    }

    @Override
    public void enableConfirm() {
        confirmButton.setEnabled(true);
    }

    @Override
    public void disableConfirm() {
        confirmButton.setEnabled(false);
    }

    @Override
    public void update(PromptRequest request) {
        this.request = request;
        updateView();
    }

    private void onTextChange(String value){
        promptDialog.changeValue(value);
    }

    /////////////////////////////////////////////////////////////////////
    //                        Configurations                           //
    /////////////////////////////////////////////////////////////////////

    @Override
    public boolean isExclusive() {
        return false;
    }
}
