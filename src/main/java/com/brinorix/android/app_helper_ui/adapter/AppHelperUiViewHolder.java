/*
 * A row for one module: it shows the module name, stripes the background by position, and fills a
 * nested vertical grid with that module's menus. The grid's column count comes from an integer
 * resource and is fixed when the holder is built. A new menu adapter is attached on every bind.
 */
package com.brinorix.android.app_helper_ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinorix.android.app_helper.AppHelperMenu;
import com.brinorix.android.app_helper_ui.R;
import com.brinorix.android.app_helper_ui.menu_adapter.AppHelperUiMenuAdapter;
import com.brinorix.android.block.gui.GuiBox;

import java.util.List;

public class AppHelperUiViewHolder extends RecyclerView.ViewHolder {
    private final TextView name;
    public RecyclerView menuRecycler;
    private View itemView;

    public AppHelperUiViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        this.name = itemView.findViewById(R.id.app_helper_ui_item_model_name);
        this.menuRecycler = itemView.findViewById(R.id.app_helper_ui_item_recycler);
        // The column count is taken from resources, so it can differ by resource configuration
        // instead of being fixed in code.
        int columnCount = itemView.getContext().getResources().getInteger(R.integer.app_helper_ui_adapter_count);
        menuRecycler.setLayoutManager(new GridLayoutManager(itemView.getContext(), columnCount, GridLayoutManager.VERTICAL, false));
    }

    public static AppHelperUiViewHolder create(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.app_helper_ui_item, parent, false);
        return new AppHelperUiViewHolder(view);
    }

    public void bind(GuiBox guiBox, List<AppHelperMenu> list, int position) {
        // Even positions (0, 2, 4…) get colour 1 and odd ones get colour 2, which gives
        // alternating rows.
        if (position % 2 == 0) {
            itemView.setBackgroundResource(R.color.app_helper_ui_item_background_color_1);
        } else {
            itemView.setBackgroundResource(R.color.app_helper_ui_item_background_color_2);
        }
        // The name comes from the first menu, because the groups are built by module name; an
        // empty group shows a blank name.
        if (list.size() > 0) {
            name.setText(list.get(0).getModuleName());
        } else {
            name.setText("");
        }
        // A fresh adapter per bind keeps a recycled row from showing the previous module's menus;
        // the box is set before the data, so the refreshed items receive it.
        AppHelperUiMenuAdapter appHelperUiMenuAdapter = new AppHelperUiMenuAdapter();
        menuRecycler.setAdapter(appHelperUiMenuAdapter);
        appHelperUiMenuAdapter.setBox(guiBox);
        appHelperUiMenuAdapter.setData(list);
    }
}
