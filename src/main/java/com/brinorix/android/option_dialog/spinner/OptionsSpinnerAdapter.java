/*
 * Binds a list of option view models to rows of a RecyclerView. Each row is inflated from one
 * layout, filled with its model's label and selection, and wired so that a tap reports its holder
 * to the listener set through setOptionClickListener. The owner fills the public list directly and
 * must call a notify method afterwards, because the adapter does not observe the list.
 */
package com.brinorix.android.option_dialog.spinner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brinorix.android.option_dialog.R;

import java.util.ArrayList;
import java.util.List;

public class OptionsSpinnerAdapter extends RecyclerView.Adapter{
    /**
     * Mutated directly by the owner; the row count follows its size.
     */
    public List<OptionItemViewModel> list = new ArrayList<>();

    private OptionClickListener optionClickListener;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent);
    }

    private OptionItemViewHolder createItemViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.option_dialog_spinner_item, parent, false);
        return new OptionItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((OptionItemViewHolder) holder, position);
    }

    private void bindItemViewHolder(OptionItemViewHolder itemViewHolder, int position) {
        final OptionItemViewModel model = list.get(position);
        itemViewHolder.name.setText(model.name);
        itemViewHolder.itemView.setSelected(model.selected);
        // A fresh listener is set on every bind because recycled holders move between positions;
        // the holder, not the position, is passed so the receiver reads the current position at
        // tap time.
        itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optionClickListener.clickOption(itemViewHolder);
            }
        });

        itemViewHolder.line.setVisibility(model.showLine? View.VISIBLE: View.GONE);        
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOptionClickListener(OptionClickListener optionClickListener) {
        this.optionClickListener = optionClickListener;
    }
}
