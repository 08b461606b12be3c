/*
 * Shows a list of HTTP test history entries, one row per HttpTestModel, and reports row taps to a
 * single optional listener. setData replaces the adapter's own list and redraws everything.
 * onBindViewHolder fills each HttpTestViewHolder from the entry at that position.
 */
package com.brinorix.android.http_ui.http_test.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brinorix.android.http.http_test.model.HttpTestModel;
import com.brinorix.android.http_ui.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HttpTestAdapter extends RecyclerView.Adapter<HttpTestViewHolder> {
    /**
     * One formatter per adapter, shared by every bind; it renders createTime as a local date-time
     * such as 2021-03-05 14:07:09.
     */
    private final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Owned by the adapter and only filled by setData, so later changes to the caller's list are
     * not seen until setData is called again.
     */
    private final List<HttpTestModel> list = new ArrayList<>();
    /**
     * May stay null; taps are then ignored.
     */
    private HttpTestAdapter.OnClickItemListener listener;

    @NonNull
    @Override
    public HttpTestViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.brinorix_http_ui_test_history_list_item,parent,false);
        return new HttpTestViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final HttpTestViewHolder holder, final int position) {
        // Each guard returns with the row left unbound. That covers a negative position, a
        // position at or past the list size, and a null entry.
        if (holder == null){
            return;
        }
        if (position <= -1){
            return;
        }
        if (list.size() <=position){
            return;
        }
        // The serial number is position plus one, so position 0 shows "1". A null URL shows as
        // "null" through string concatenation. createTime is read as epoch milliseconds by
        // Date(long). The count is shown with the unit suffix.
        final HttpTestModel httpTestModel = list.get(position);
        if (httpTestModel == null){
            return;
        }
        //设置序号
        holder.tvNumber.setText(""+(position+1));

        //设置接口路径
        holder.tvUrl.setText(""+httpTestModel.getUrl());

        //设置日期
        holder.tvDate.setText(simpleDateFormat.format(new Date(httpTestModel.getCreateTime())));

        //设置测试次数
        holder.tvCount.setText(httpTestModel.getCount()+"次");

        // The listener is set again on every bind. It reports the entry and position captured when
        // this row was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                     listener.onClick(httpTestModel,position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        if (list != null){
            return list.size();
        }
        return 0;
    }

    /**
     * A null argument keeps the current rows. Otherwise the contents are copied in and every row
     * is redrawn, since notifyDataSetChanged gives no finer detail.
     */
    public void setData(List<HttpTestModel> list){
        if (this.list == null){
            return;
        }
        if (list == null){
            return;
        }
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnClickItemListener(HttpTestAdapter.OnClickItemListener listener){
        this.listener = listener;
    }

    public interface OnClickItemListener{
        void onClick(HttpTestModel httpTestModel,int position);
    }
}
