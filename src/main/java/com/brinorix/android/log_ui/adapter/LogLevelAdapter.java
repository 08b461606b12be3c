/*
 * Shows saved log level settings in a RecyclerView, one row per SaveEntity, with its data key as
 * the module and its data value shown as a level name. Callers fill it with setDatas and register
 * an OnLevelClickListener, which receives the entity of whichever row's level text is tapped.
 */
package com.brinorix.android.log_ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brinorix.android.log.Level;
import com.brinorix.android.log_ui.R;
import com.brinorix.android.save.database.SaveEntity;

import java.util.ArrayList;
import java.util.List;

public class LogLevelAdapter extends RecyclerView.Adapter<LogLevelAdapter.MyViewHolder> {
    class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView module;
        private final TextView level;

        public MyViewHolder(View itemView) {
            super(itemView);
            module = (TextView) itemView.findViewById(R.id.log_level_edit_show_save_string_edit_module);
            level = (TextView) itemView.findViewById(R.id.log_level_edit_show_save_string_edit_value);
        }
    }

    /**
     * Starts empty. setDatas replaces the reference without notifying the RecyclerView, so callers
     * request a refresh themselves. The list must not be null, because getItemCount reads its
     * size.
     */
    private List<SaveEntity> datas;

    public LogLevelAdapter() {
        datas = new ArrayList<>();
    }

    private OnLevelClickListener levelClickListener;

    @Override
    public int getItemViewType(int position) {
        // The view type follows the entity's data type, but every type inflates the same row
        // layout in onCreateViewHolder.
        return datas.get(position).getDataType().ordinal();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.log_level_show_save_item, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int position) {
        SaveEntity saveEntity = datas.get(position);
        myViewHolder.module.setText(saveEntity.getDataKey());
        // The stored value must be decimal integer text, or Integer.parseInt throws
        // NumberFormatException; for example "3" is parsed to 3 and passed to Level.fromInt.
        myViewHolder.level.setText(Level.fromInt(Integer.parseInt(saveEntity.getDataValue())).name());
        // The listener field is read when the tap happens, not at bind time, so a listener set
        // after binding still receives clicks on rows already shown.
        myViewHolder.level.setOnClickListener(v -> {
                    if (levelClickListener != null) {
                        levelClickListener.onClick(saveEntity);
                    }
                }
        );
    }

    public void setDatas(List<SaveEntity> datas) {
        this.datas = datas;
    }

    public void setOnLevelClickListener(OnLevelClickListener listener) {
        this.levelClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}
