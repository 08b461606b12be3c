/*
 * Collects a server's host and port, then checks them by fetching app.json from that server's root
 * over HTTP on a background thread. If that works, it passes the base URL and the parsed JSON to
 * MiniAppManager. onCreateView fills the fields from values stored in AppSave, and connect stores
 * whatever was typed before the request goes out. Every outcome switches back to the UI thread and
 * stops the loading dialog before it shows an alert or removes this piece.
 */
package com.brinorix.android.mini_app_js_plugin_manager.js_plugin_app;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.brinorix.android.alert_dialog.AlertDialog;
import com.brinorix.android.alert_dialog.AlertDialogCallback;
import com.brinorix.android.block.gui.ViewPiece;
import com.brinorix.android.density_util.DensityUtil;
import com.brinorix.android.executor.singleton.Executors;
import com.brinorix.android.http.HttpTools;
import com.brinorix.android.http.response.StringResponse;
import com.brinorix.android.loading_dialog.LoadingDialog;
import com.brinorix.android.mini_app_js_plugin_manager.databinding.MiniAppJsPluginManagerIpPortPieceBinding;
import com.brinorix.android.mini_app_manager.MiniAppManager;
import com.brinorix.android.save.AppSave;

import org.json.JSONObject;

/**
 * Lets the user enter the IP and port of a mini app server and starts the app it serves.
 */
public class IpPortInputPiece extends ViewPiece<MiniAppJsPluginManagerIpPortPieceBinding> {
    /**
     * These defaults are replaced in onCreateView. They only reach the screen when AppSave has
     * nothing stored under the key.
     */
    private String ip = "192.168.";
    private String port = "5173";

    @Override
    protected Class<MiniAppJsPluginManagerIpPortPieceBinding> getBindingClass() {
        return MiniAppJsPluginManagerIpPortPieceBinding.class;
    }

    @Override
    public void onCreateView(ViewGroup container, Context context) {
        super.onCreateView(container, context);

        // A stored value wins. A null or empty value falls back to the same default as the field,
        // so neither input starts blank.
        ip = AppSave.getInstance().getString("ip");
        if (ip == null || ip.length() == 0) {
            ip = "192.168.";
        }

        port = AppSave.getInstance().getString("port");
        if (port == null || port.length() == 0) {
            port = "5173";
        }

        binding.inputIp.setText(ip);
        binding.inputPort.setText(port);

        binding.connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                connect();
            }
        });
        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                remove();
            }
        });
    }

    @Override
    public void onShown() {
        super.onShown();

        // Called on every showing, not just the first, so the density values are refreshed each
        // time the piece comes back on screen.
        DensityUtil.getInstance().update();
    }

    private void connect() {
        // The text is read fresh on each click, so edits made after the pre-fill are used. These
        // locals shadow the fields, which keep the values loaded in onCreateView.
        String port = binding.inputPort.getText().toString();
        String ip = binding.inputIp.getText().toString();

        // If either field is empty, nothing is saved or fetched. The else branch only shows a
        // prompt alert.
        if (ip.length() > 0 && port.length() > 0) {
            final LoadingDialog dialog = LoadingDialog.show("获取App信息");

            // Saving happens before the request, so even a failed attempt is pre-filled next time.
            AppSave.getInstance().set("ip", ip);
            AppSave.getInstance().set("port", port);

            Executors.getInstance().background(new Runnable() {
                @Override
                public void run() {
                    String url = "http://" + ip + ":" + port + "/";

                    final StringResponse result = HttpTools.getInstance().get(url + "app.json");
                    // A null result, any code other than 200, or an empty body all lead to the
                    // same connection-failure alert.
                    if (result == null || result.httpCode != 200 || result.response == null || result.response.length() == 0) {
                        Executors.getInstance().ui(new Runnable() {
                            @Override
                            public void run() {
                                dialog.stop();

                                AlertDialog.show("连接失败", new AlertDialogCallback() {
                                    @Override
                                    public void onConfirmed() {
                                    }
                                }, getBox());
                            }
                        });
                    } else {
                        // If parsing fails, json stays null. That is reported as a config error
                        // instead of letting the exception escape the background thread.
                        JSONObject json = null;
                        try {
                            json = new JSONObject(result.response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (json == null) {
                            Executors.getInstance().ui(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.stop();

                                    AlertDialog.show("App配置错误", new AlertDialogCallback() {
                                        @Override
                                        public void onConfirmed() {
                                        }
                                    }, getBox());
                                }
                            });
                        } else {
                            try {
                                // showTitle is set to true only when the key is absent, so an
                                // explicit false from the server is kept.
                                if (!json.has("showTitle")) {
                                    json.put("showTitle", true);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            final JSONObject finalJson = json;
                            Executors.getInstance().ui(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.stop();

                                    // The piece is removed before the mini app starts, so it is
                                    // not left on top of it.
                                    IpPortInputPiece.this.remove();

                                    MiniAppManager.getInstance().start(url, finalJson);
                                }
                            });
                        }
                    }
                }
            });
        } else {
            AlertDialog.show("请输入ip和端口", new AlertDialogCallback() {
                @Override
                public void onConfirmed() {
                }
            }, getBox());
        }
    }

    @Override
    public boolean back() {
        return true;
    }
}
