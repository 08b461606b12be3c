/*
 * Drives one text-prompt session. start stores the request, callback and UI, seeds the value from
 * the request, and asks the UI to show and set the confirm button's state. Edits arrive through
 * changeValue, which enables confirm only for non-empty text. confirm accepts only non-empty text;
 * both confirm and stop hide the UI, call the callback, then clear all state. Each static show
 * call creates a fresh dialog.
 */
package com.brinorix.android.prompt_dialog;

import com.brinorix.android.block.Box;
import com.brinorix.android.executor.singleton.Executors;

public class PromptDialog {
    private PromptRequest request;
    private PromptCallback callback;
    private String value;
    private PromptUi ui;

    public static PromptDialog show(PromptRequest request, PromptCallback callback) {
        PromptDialog dialog = new PromptDialog();
        dialog.start(request, callback);
        return dialog;
    }

    public static PromptDialog show(PromptRequest request, PromptCallback callback, Box box) {
        PromptDialog dialog = new PromptDialog();
        dialog.start(request, callback, box);
        return dialog;
    }

    public static PromptDialog show(PromptRequest request, PromptCallback callback, PromptUi ui) {
        PromptDialog dialog = new PromptDialog();
        dialog.start(request, callback, ui);
        return dialog;
    }

    /**
     * Builds the default UI on the default box.
     */
    public void start(PromptRequest request, PromptCallback callback) {
        start(request, callback, new DefaultPromptUi(this));
    }

    public void start(PromptRequest request, PromptCallback callback, Box box) {
        start(request, callback, new DefaultPromptUi(this, box));
    }

    public void start(PromptRequest request, PromptCallback callback, PromptUi ui) {
        this.ui = ui;
        this.request = request;
        this.callback = callback;
        // Seeding the value lets a prefilled request start with confirm enabled.
        this.value = request.getValue();
        Executors.getInstance().tryUi(new Runnable() {
            @Override
            public void run() {
                PromptDialog.this.ui.show(PromptDialog.this.request);
                updateConfirmStatus();
            }
        });
    }

    public void stop() {
        Executors.getInstance().tryUi(new Runnable() {
            @Override
            public void run() {
                PromptDialog.this.ui.hide();
                if (callback != null) {
                    callback.onPromptCancel();
                }
                // Clearing ui here means later update calls skip the UI through their null checks.
                resetData();
            }
        });
    }

    /**
     * Null or empty text is stored but otherwise ignored. For example, confirm("") hides nothing,
     * calls no callback, and leaves the dialog open.
     */
    public void confirm(String value) {
        this.value = value;
        if (isValidValue(value)) {
            Executors.getInstance().tryUi(new Runnable() {
                @Override
                public void run() {
                    PromptDialog.this.ui.hide();
                    if (callback != null) {
                        callback.onPromptConfirm(PromptDialog.this.value);
                    }
                    resetData();
                }
            });
        }
    }

    /**
     * Changes the current request's value in place and redraws it. The dialog's own value field is
     * not set here; it changes only when changeValue is called.
     */
    public void update(String value) {
        request.setValue(value);
        Executors.getInstance().tryUi(new Runnable() {
            @Override
            public void run() {
                if (ui != null)
                    ui.update(request);
            }
        });
    }

    /**
     * Ignores null; otherwise replaces the request and redraws it.
     */
    public void update(PromptRequest request) {
        if (request == null)
            return;
        this.request = request;
        Executors.getInstance().tryUi(new Runnable() {
            @Override
            public void run() {
                if (ui != null)
                    ui.update(PromptDialog.this.request);
            }
        });
    }

    public void changeValue(String value) {
        this.value = value;
        updateConfirmStatus();
    }

    /**
     * Posts through ui rather than tryUi. For example, "a" enables confirm, while "" or null
     * disables it.
     */
    private void updateConfirmStatus() {
        if (isValidValue(value)) {
            Executors.getInstance().ui(new Runnable() {
                @Override
                public void run() {
                    ui.enableConfirm();
                }
            });
        } else {
            Executors.getInstance().ui(new Runnable() {
                @Override
                public void run() {
                    ui.disableConfirm();
                }
            });
        }
    }

    private void resetData() {
        this.ui = null;
        this.request = null;
        this.value = null;
        this.callback = null;
    }

    private boolean isValidValue(String value) {
        return value != null && value.length() > 0;
    }
}
