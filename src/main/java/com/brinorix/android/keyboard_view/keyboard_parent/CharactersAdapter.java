package com.brinorix.android.keyboard_view.keyboard_parent;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinorix.android.keyboard_view.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows Chinese character candidates in a list. Each item shows one entry of datas, and a click
 * reports the item's position.
 */
public class CharactersAdapter extends RecyclerView.Adapter<CharactersAdapter.ViewHolder> {

    /**
     * Callers change this list directly and must then call a notify method, or the list shows
     * stale rows.
     */
    public List<String> datas = new ArrayList<>();
    private ItemClickListener itemClickListener;
    /**
     * Text size in pixels for item labels. Zero means each item keeps the size from its layout.
     */
    private int count;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.keyboard_view_character_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.value.setText(datas.get(position));
        if (count != 0) {
            holder.value.setTextSize(TypedValue.COMPLEX_UNIT_PX, count);
        }
        // The position is fixed when the row is bound. A later notifyDataSetChanged rebinds the
        // row and refreshes it, so listeners should still check the position against datas.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClickListener(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView value;

        public ViewHolder(View itemView) {
            super(itemView);
            value = (TextView) itemView.findViewById(R.id.value);
        }
    }

    public interface ItemClickListener {
        void onItemClickListener(int position);
    }

    /**
     * Resizes every item; for example 40 gives 40 px labels. A new size forces a full rebind, so
     * each visible row picks up the new size; the same size changes nothing, as the keyboard's
     * layout listener calls this on every layout pass and a rebind asks for another one.
     */
    public void setTextSize(int count) {
        if (this.count == count) {
            return;
        }
        this.count = count;
        notifyDataSetChanged();
    }
}
