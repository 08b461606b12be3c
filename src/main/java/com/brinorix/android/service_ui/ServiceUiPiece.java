/*
 * Page that lists every service found by Services.getServices, with a running flag per row and
 * buttons to stop, open or check each one. Each time the page is shown, it reloads the list and
 * broadcasts a ping on ACTION to every package. When a ping callback fires, that row is marked
 * running. Stop, open and check go through the Services singleton. Every status change passes
 * through updateStatus, which redraws only the affected row.
 */
package com.brinorix.android.service_ui;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinorix.android.block.gui.GuiPiece;
import com.brinorix.android.broadcast_manager.BroadcastCallback;
import com.brinorix.android.broadcast_manager.BroadcastManager;
import com.brinorix.android.service_client.Callback;
import com.brinorix.android.service_client.ServiceClient;
import com.brinorix.android.service_client.ServiceClientCallback;
import com.brinorix.android.service_client.ServiceClientRequest;
import com.brinorix.android.service_client.ServiceInfo;
import com.brinorix.android.service_client.Services;
import com.brinorix.android.service_ui.adapter.OnServiceClickListener;
import com.brinorix.android.service_ui.adapter.ServiceAdapter;

import java.util.List;

public class ServiceUiPiece extends GuiPiece {
    /**
     * Broadcast action sent to each listed package, both for the ping and after a stop.
     */
    public static final String ACTION = "com.brinorix.android.service.actions";

    /**
     * Filled in onShown; updateStatus searches it to find the row index for a package.
     */
    private List<ServiceInfo> services;

    /**
     * Final, so the click listener registered in the constructor stays attached for the page's
     * lifetime.
     */
    private final ServiceAdapter adapter = new ServiceAdapter();

    public ServiceUiPiece() {
        adapter.setOnServiceClickListener(new OnServiceClickListener() {
            @Override
            public void onClickClose(int position, final ServiceInfo serviceInfo) {
                // The row is marked stopped only when stopService reports success. A broadcast
                // then goes to the package, and if its callback fires, the row flips back to
                // running because something in that package still answered.
                boolean success = Services.getInstance().stopService(serviceInfo);
                if (success) {
                    updateStatus(serviceInfo.getPackageName(), false);
                    BroadcastManager.getInstance().send(serviceInfo.getPackageName(), ACTION, new BroadcastCallback() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            updateStatus(serviceInfo.getPackageName(), true);
                        }
                    });
                }
            }

            @Override
            public void onClickOpen(int position, final ServiceInfo serviceInfo) {
                // Opening means binding and creating the HealthCheckServicePiece. On success a
                // toast reports the operation succeeded and the row is marked running; on failure
                // the error text from Services is toasted.
                Services.getInstance().getClient(new ServiceClientRequest(serviceInfo.getPackageName(), "HealthCheckServicePiece", new ServiceClientCallback() {
                    @Override
                    public void onCreate(ServiceClient serviceClient) {
                        getBox().showToast("操作成功");
                        updateStatus(serviceInfo.getPackageName(), true);
                    }

                    @Override
                    public void onFailed(String errMsg) {
                        getBox().showToast(errMsg);
                    }
                }));
            }

            @Override
            public void onClickCheck(int position, final ServiceInfo serviceInfo) {
                Services.getInstance().getClient(new ServiceClientRequest(serviceInfo.getPackageName(), "HealthCheckServicePiece", new ServiceClientCallback() {
                    @Override
                    public void onCreate(ServiceClient serviceClient) {
                        // Checking asks the health-check piece for getVersion and toasts the
                        // result string; super.onResult keeps the base Callback's own handling.
                        serviceClient.call("getVersion", new Callback() {
                            @Override
                            protected void onResult(int code, String error, String result) {
                                getBox().showToast(result);
                                super.onResult(code, error, result);
                            }
                        });
                    }

                    @Override
                    public void onFailed(String errMsg) {
                        getBox().showToast(errMsg);
                    }
                }));
            }
        });
    }

    @Override
    public void onCreateView(ViewGroup viewGroup, Context context) {
        super.onCreateView(viewGroup, context);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // Zero animation durations make status updates redraw immediately instead of animating
        // each changed row.
        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.getItemAnimator().setMoveDuration(0);
        recyclerView.getItemAnimator().setRemoveDuration(0);

        // The back button removes this piece from its box.
        findViewById(R.id.library_viewer_back).setOnClickListener(v -> remove());
    }

    @Override
    public void onShown() {
        super.onShown();

        // Reloaded on every show, so newly installed or removed services appear; the ping
        // callbacks below then mark live packages as running.
        services = Services.getInstance().getServices();
        adapter.setData(services);

        for (final ServiceInfo r : services) {
            Intent intent = new Intent();
            intent.setPackage(r.getPackageName());
            intent.setAction(ACTION);
            // The method extra ping tells the receiving package what is asked; only a callback
            // changes a row, so rows for silent packages keep their status.
            intent.putExtra("method", "ping");
            BroadcastManager.getInstance().send(intent, new BroadcastCallback() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    updateStatus(r.getPackageName(), true);
                }
            });
        }
    }

    /**
     * Marks the first row whose package name equals packageName. For example, with rows for a, b
     * and c and packageName b, index becomes 1 and only row 1 is refreshed; an unknown package
     * changes nothing.
     */
    private void updateStatus(String packageName, boolean status) {
        int index = -1;
        for (int i = 0; i < services.size(); i++) {
            if (services.get(i).getPackageName().contentEquals(packageName)) {
                index = i;
                break;
            }
        }

        if (index >= 0) {
            services.get(index).setStatus(status);
            adapter.notifyItemChanged(index);
        }
    }

    @Override
    public void onHidden() {
        super.onHidden();
    }

    @Override
    public int layout() {
        return R.layout.service_ui_piece;
    }
}
