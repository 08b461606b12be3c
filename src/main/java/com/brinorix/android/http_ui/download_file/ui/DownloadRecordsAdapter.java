/*
 * Binds a list of DownloadEntity records to RecyclerView rows, each inflated from one item layout
 * and holding five text views. The owning piece fills the public datas list and makes the notify
 * calls itself; the adapter only reads the list by position. Times are formatted to the second,
 * and sizes use the platform's human-readable file-size format.
 */
package com.brinorix.android.http_ui.download_file.ui;

import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brinorix.android.activity.singleton.Activities;
import com.brinorix.android.http.download_file.DownloadEntity;
import com.brinorix.android.http_ui.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class DownloadRecordsAdapter extends RecyclerView.Adapter<DownloadRecordsAdapter.ViewHolder> {
    /**
     * One formatter is shared by every bind, which works because RecyclerView binds rows on the UI
     * thread.
     */
    private final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public List<DownloadEntity> datas = new ArrayList<>();

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.brinorix_http_ui_download_records_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DownloadEntity downloadEntity = datas.get(position);
        holder.start_time.setText(simpleDateFormat.format(downloadEntity.getCreateTime()));
        // A complete time of 0 marks an unfinished download, and a fixed text is shown instead of
        // a date.
        holder.end_time.setText(downloadEntity.getCompleteTime() == 0 ? "未完成" : simpleDateFormat.format(downloadEntity.getCompleteTime()));
        holder.url.setText(downloadEntity.getUrl());
        // The view named code shows the file path, not a status code.
        holder.code.setText(downloadEntity.getPath());
        // Shows the downloaded size, a slash, then the total size, using the context from the
        // Activities singleton rather than the row's own.
        holder.duration.setText(Formatter.formatFileSize(Activities.getInstance().getContext(),
                downloadEntity.getDownloadLength()) + "/" + Formatter.formatFileSize(Activities.getInstance().getContext(), downloadEntity.getContentLength()));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView start_time;
        TextView end_time;
        TextView url;
        TextView code;
        TextView duration;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            start_time = itemView.findViewById(R.id.start_time);
            end_time = itemView.findViewById(R.id.end_time);
            url = itemView.findViewById(R.id.url);
            code = itemView.findViewById(R.id.code);
            duration = itemView.findViewById(R.id.duration);
        }
    }
}
