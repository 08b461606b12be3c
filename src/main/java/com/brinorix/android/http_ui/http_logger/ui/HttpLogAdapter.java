/*
 * Binds HTTP log entries to numbered RecyclerView rows showing the start and end time to the
 * millisecond, the URL, the status code and the duration. A tapped row's entry is reported to an
 * optional OnHttpLogClickListener. The owning piece fills the public datas list and triggers the
 * notify calls.
 */
package com.brinorix.android.http_ui.http_logger.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brinorix.android.http.http_logger.HttpLogEntity;
import com.brinorix.android.http_ui.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HttpLogAdapter extends RecyclerView.Adapter<HttpLogAdapter.ViewHolder> {
    public List<HttpLogEntity> datas = new ArrayList<>();
    /**
     * May stay null, and taps are then ignored; it is set directly or through
     * setOnHttpLogClickListener.
     */
    public OnHttpLogClickListener logClickListener;
    private final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.brinorix_http_ui_log_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final HttpLogEntity entity = datas.get(position);
        // Rows are numbered from 1 by position, so the numbers follow the current list order and
        // not any field of the entity.
        holder.serialNumber.setText(position + 1 + "");
        // The start and end times are epoch milliseconds, wrapped in Date for formatting.
        holder.start_time.setText(simpleDateFormat.format(new Date(entity.getStartTime())));
        holder.end_time.setText(simpleDateFormat.format(new Date(entity.getEndTime())));
        holder.url.setText(entity.getUrl());
        holder.code.setText(String.valueOf(entity.getCode()));
        // A duration of 35 shows as 35ms.
        holder.duration.setText(String.format("%sms", entity.getDuration()));
        // The listener is reattached on every bind with this position's entity, so a recycled row
        // never reports the entry it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (logClickListener != null) {
                    logClickListener.onCheckedChanged(entity);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView serialNumber;
        TextView start_time;
        TextView end_time;
        TextView url;
        TextView code;
        TextView duration;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            serialNumber = itemView.findViewById(R.id.serial_number);
            start_time = itemView.findViewById(R.id.start_time);
            end_time = itemView.findViewById(R.id.end_time);
            url = itemView.findViewById(R.id.url);
            code = itemView.findViewById(R.id.code);
            duration = itemView.findViewById(R.id.duration);
        }
    }

    public void setOnHttpLogClickListener(OnHttpLogClickListener onHttpLogClickListener) {
        this.logClickListener = onHttpLogClickListener;
    }
}
