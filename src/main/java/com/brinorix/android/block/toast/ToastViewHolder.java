/*
 * Builds and fills one toast row. create inflates the row layout, and the constructor finds its
 * text view once. bind then puts a model's content into that view.
 */
package com.brinorix.android.block.toast;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinorix.android.block.R;

public class ToastViewHolder extends RecyclerView.ViewHolder {
    private final TextView toastTextView;

    public ToastViewHolder(View itemView) {
        super(itemView);
        this.toastTextView = (TextView) itemView.findViewById(R.id.toast_name);
    }

    public static ToastViewHolder create(ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new ToastViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.block_library_toast_piece, parent, false));
    }

    public void bind(ToastViewModel viewModel) {
        this.toastTextView.setText(viewModel.getContent());
    }
}
