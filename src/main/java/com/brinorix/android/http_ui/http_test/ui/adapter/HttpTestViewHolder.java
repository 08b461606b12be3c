/*
 * Holds the four text views of one history row, looked up once per inflated view. The adapter then
 * writes to them directly on each bind.
 */
package com.brinorix.android.http_ui.http_test.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brinorix.android.http_ui.R;

public class HttpTestViewHolder extends RecyclerView.ViewHolder {
    public TextView tvNumber;
    public TextView tvUrl;
    public TextView tvDate;
    public TextView tvCount;
    /**
     * The ids must exist in the inflated row layout, or the fields stay null.
     */
    public HttpTestViewHolder(@NonNull View itemView) {
        super(itemView);
        tvNumber = itemView.findViewById(R.id.tv_http_test_history_list_item_serial_number);
        tvUrl = itemView.findViewById(R.id.tv_http_test_history_list_item_url);
        tvDate = itemView.findViewById(R.id.tv_http_test_history_list_item_date);
        tvCount = itemView.findViewById(R.id.tv_http_test_history_list_item_count);
    }
}
