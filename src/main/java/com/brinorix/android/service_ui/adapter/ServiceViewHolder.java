/*
 * Shows one service row: its label, its icon bitmap and three buttons whose enabled state follows
 * the status flag. With status true, close and check are enabled and open is disabled; with status
 * false, only open is enabled. Each bind replaces all three click handlers, which pass the row's
 * current adapter position and the bound ServiceInfo to the listener. A click is dropped when the
 * position is unknown or no listener was given.
 */
package com.brinorix.android.service_ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinorix.android.service_client.ServiceInfo;
import com.brinorix.android.service_ui.R;

public class ServiceViewHolder extends RecyclerView.ViewHolder {

    private final TextView name;
    private final View closeButton;
    private final View openButton;
    private final View checkButton;
    private final ImageView icon;

    /**
     * The views are looked up once per holder, so bind does no tree search when rows are recycled.
     */
    public ServiceViewHolder(View itemView) {
        super(itemView);
        name = itemView.findViewById(R.id.app_helper_ui_item_menu_name);
        closeButton = itemView.findViewById(R.id.delete);
        openButton = itemView.findViewById(R.id.open);
        checkButton = itemView.findViewById(R.id.check);
        icon = itemView.findViewById(R.id.icon);
    }

    /**
     * Inflates with attachToRoot false because RecyclerView attaches the row view itself.
     */
    public static ServiceViewHolder create(ViewGroup parent) {
        View holder = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.service_ui_menu_item, parent, false);
        return new ServiceViewHolder(holder);
    }

    public void bind(
            ServiceInfo dataModel,
            OnServiceClickListener onServiceClickListener
    ) {
        // A recycled holder shows the previous row until these setters overwrite every field.
        name.setText(dataModel.getLabel());
        icon.setImageBitmap(dataModel.getIcon());
        closeButton.setEnabled(dataModel.getStatus());
        openButton.setEnabled(!dataModel.getStatus());
        checkButton.setEnabled(dataModel.getStatus());

        // The handler keeps the dataModel from this bind, but reads the position at click time,
        // since the row may have moved after binding.
        closeButton.setOnClickListener(view -> {
            int absoluteAdapterPosition = getAbsoluteAdapterPosition();
            // -1 is RecyclerView.NO_POSITION, returned while the holder has no known adapter
            // position, for example during removal.
            if (absoluteAdapterPosition != -1) {
                if (onServiceClickListener != null) {
                    onServiceClickListener.onClickClose(absoluteAdapterPosition, dataModel);
                }
            }
        });

        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int absoluteAdapterPosition = getAbsoluteAdapterPosition();
                if (absoluteAdapterPosition != -1) {
                    if (onServiceClickListener != null) {
                        onServiceClickListener.onClickOpen(absoluteAdapterPosition, dataModel);
                    }
                }
            }
        });

        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int absoluteAdapterPosition = getAbsoluteAdapterPosition();
                if (absoluteAdapterPosition != -1) {
                    if (onServiceClickListener != null) {
                        onServiceClickListener.onClickCheck(absoluteAdapterPosition, dataModel);
                    }
                }
            }
        });

    }
}
