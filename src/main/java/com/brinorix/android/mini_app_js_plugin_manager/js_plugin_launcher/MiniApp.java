/*
 * Exposes a stored mini app, located by a Uri, as an App entry. Start and stop go to the
 * MiniAppManager singleton. Uninstall goes through a confirmation dialog and then a remote service
 * call, and the local copy is deleted only after that call answers. Opening the root shows the
 * app's files in a file-manager activity.
 */
package com.brinorix.android.mini_app_js_plugin_manager.js_plugin_launcher;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.brinorix.android.confirm_dialog.ConfirmDialog;
import com.brinorix.android.confirm_dialog.ConfirmDialogCallback;
import com.brinorix.android.log.singleton.Logs;
import com.brinorix.android.mini_app_manager.MiniAppManager;
import com.brinorix.android.service_client.Callback;
import com.brinorix.android.service_client.Param;
import com.brinorix.android.service_client.ServiceClient;
import com.brinorix.android.service_client.ServiceClientCallback;
import com.brinorix.android.service_client.Services;
import com.brinorix.android.toast.Toast;

public class MiniApp extends App {
    /**
     * The Uri handed to MiniAppManager.start(Uri) on every start; it is fixed at construction.
     */
    private final Uri uri;

    public MiniApp(final Context context, final String id, final String name, final String versionCode, final String version, final String icon, final Uri uri) {
        super(context, id, name, versionCode, version, icon);
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public void start() {
        MiniAppManager.getInstance().start(this.uri);
    }

    public void stop() {
        // The manager keys running apps by id, so stopping uses getId() rather than the Uri.
        MiniAppManager.getInstance().stop(this.getId());
    }

    @Override
    public void uninstall() {
        // Nothing happens unless the user confirms; cancelling does nothing.
        ConfirmDialog.show("确定卸载" + getName() + "吗?", new ConfirmDialogCallback() {
            @Override
            public void onConfirmed() {
                final Param param = Param.create()
                        .add("packageName", getId())
                        .build();
                // The service connection is opened only after confirmation. If it fails, the error
                // is only logged and the local copy stays.
                Services.getInstance().getClient("com.brinorix.ring_of_saturn", "AuthServicePiece", new ServiceClientCallback() {

                    @Override
                    public void onCreate(ServiceClient serviceClient) {
                        serviceClient.call("manuallyUninstallApplets", param, new Callback() {
                            @Override
                            protected void onResult(int code, String msg, String data) {
                                // Runs for any result code, so the local source is deleted and the
                                // app stopped even when the service reports an error.
                                MiniAppManager.getInstance().delete(getId());
                            }
                        });
                    }

                    @Override
                    public void onFailed(String errorInfo) {
                        Logs.get().e("Connect RingsOfSaturn Failed, Error Info Is " + errorInfo);
                    }
                });
            }

            @Override
            public void onCanceled() {

            }
        });
    }

    @Override
    public void openRoot() {
        Intent intent = new Intent();
        intent.setClassName("com.brinorix.android.file_manager", "com.brinorix.android.file_manager.MainActivity");
        intent.putExtra("action", "view_package_root_file");
        intent.putExtra("package", getId());
        // NEW_TASK allows starting from a non-Activity context. NO_HISTORY keeps the viewer off
        // the back stack once the user leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        getContext().startActivity(intent);
    }

    @Override
    public void openSetting() {
        // Mini apps have no settings screen, so this only shows a notice.
        Toast.getInstance().show("小程序暂不支持设置");
    }
}
