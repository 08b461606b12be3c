/*
 * Holds one option row's inflated views, looked up once by id when the holder is created, so each
 * later bind only sets text, selection state and divider visibility on them.
 */
package com.brinorix.android.option_dialog.spinner;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinorix.android.option_dialog.R;

public class OptionItemViewHolder extends RecyclerView.ViewHolder {
    public TextView name;
    public View optionsSpinnerBG;
    public View line;

    public OptionItemViewHolder(View view) {
        super(view);
        name = view.findViewById(R.id.option_item_name_text_view);
        optionsSpinnerBG = view.findViewById(R.id.options_spinner_bg);
        line = view.findViewById(R.id.line);
    }
}
