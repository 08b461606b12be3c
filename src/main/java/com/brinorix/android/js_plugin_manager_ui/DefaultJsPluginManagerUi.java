/*
 * Answers JavaScript alert, prompt and confirm requests from a mini app's web view with native
 * dialogs. Each dialog is shown in the box that holds that web view. Every handler returns true at
 * once and completes the JsResult later from the dialog callback, so the page's result is settled
 * only when the user answers. The url argument plays no part in any of the three handlers.
 */
package com.brinorix.android.js_plugin_manager_ui;

import android.text.InputType;

import com.brinorix.android.alert_dialog.AlertDialog;
import com.brinorix.android.alert_dialog.AlertDialogCallback;
import com.brinorix.android.confirm_dialog.ConfirmDialog;
import com.brinorix.android.confirm_dialog.ConfirmDialogCallback;
import com.brinorix.android.js_plugin_manager.JsPluginManagerUi;
import com.brinorix.android.mini_app.MiniApp;
import com.brinorix.android.prompt_dialog.PromptCallback;
import com.brinorix.android.prompt_dialog.PromptDialog;
import com.brinorix.android.prompt_dialog.PromptRequest;
import com.brinorix.android.web_view.JsPromptResult;
import com.brinorix.android.web_view.JsResult;
import com.brinorix.android.web_view.WebView;

public class DefaultJsPluginManagerUi implements JsPluginManagerUi {
    @Override
    public boolean onJsAlert(MiniApp miniApp, WebView view, String url, String message, JsResult result) {
        // An alert has a single outcome, so result.confirm is the only way this handler completes
        // it.
        AlertDialog.show(message, new AlertDialogCallback() {
            @Override
            public void onConfirmed() {
                result.confirm();
            }
        }, miniApp.getBoxOfWebView(view));
        // True claims the request for this handler; the callback above finishes it later.
        return true;
    }


    @Override
    public boolean onJsPrompt(MiniApp miniApp, WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // A single-line text field, prefilled with defaultValue and titled with the page's
        // message. Confirm hands the typed text back to the page, and cancel cancels the prompt
        // result.
        PromptDialog.show(
                PromptRequest.create()
                        .inputType(InputType.TYPE_CLASS_TEXT)
                        .value(defaultValue)
                        .title(message)
                        .build(),
                new PromptCallback() {
                    @Override
                    public void onPromptConfirm(String text) {
                        result.confirm(text);
                    }

                    @Override
                    public void onPromptCancel() {
                        result.cancel();
                    }
                },
                miniApp.getBoxOfWebView(view));
        return true;
    }

    @Override
    public boolean onJsConfirm(MiniApp miniApp, WebView view, String url, String message, JsResult result) {
        // The dialog's two buttons map directly onto confirm and cancel of the same result.
        ConfirmDialog.show(message, new ConfirmDialogCallback() {
            @Override
            public void onConfirmed() {
                result.confirm();
            }

            @Override
            public void onCanceled() {
                result.cancel();
            }
        }, miniApp.getBoxOfWebView(view));
        return true;
    }
}
