/*
 * Keeps its own copy of a ServiceInfo list and binds each entry to a ServiceViewHolder, handing
 * every row the same click listener. The listener is read when a row is bound, so setting it after
 * binding reaches only rows bound later.
 */
package com.brinorix.android.service_ui.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brinorix.android.service_client.ServiceInfo;

import java.util.ArrayList;
import java.util.List;

public class ServiceAdapter extends RecyclerView.Adapter<ServiceViewHolder> {

    private List<ServiceInfo> data;
    private OnServiceClickListener onServiceClickListener;

    public void setData(List<ServiceInfo> data) {
        // Copying means later changes to the caller's list show only after another setData call.
        this.data = new ArrayList<>(data);
        // The whole list may differ, so every visible row is rebound.
        notifyDataSetChanged();
    }

    @Override
    public ServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ServiceViewHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(ServiceViewHolder holder, int position) {
        if (position < data.size()) {
            holder.bind(data.get(position), onServiceClickListener);
        }
    }

    @Override
    public int getItemCount() {
        // data starts null, so the count is zero until setData runs.
        return data == null ? 0 : data.size();
    }

    public void setOnServiceClickListener(OnServiceClickListener onServiceClickListener) {
        this.onServiceClickListener = onServiceClickListener;
    }

}
