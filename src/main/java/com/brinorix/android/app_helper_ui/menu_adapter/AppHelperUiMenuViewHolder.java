/*
 * A single menu button. It shows the menu name, gives the button a click-content string built from
 * the module and menu names, and on tap dispatches to whichever listener the menu carries. The box
 * is stored weakly at bind time and read again at click time, so a click after the box is gone
 * passes null.
 */
package com.brinorix.android.app_helper_ui.menu_adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brinorix.android.app_helper.AppHelperMenu;
import com.brinorix.android.app_helper.MenuClickListener;
import com.brinorix.android.app_helper.OnMenuClickListener;
import com.brinorix.android.app_helper_ui.R;
import com.brinorix.android.behavior.view.BehaviorButton;
import com.brinorix.android.block.gui.GuiBox;

import java.lang.ref.WeakReference;

public class AppHelperUiMenuViewHolder extends RecyclerView.ViewHolder {
    private final BehaviorButton name;
    private WeakReference<GuiBox> guiBoxWeakReference;

    public AppHelperUiMenuViewHolder(View itemView) {
        super(itemView);
        this.name = itemView.findViewById(R.id.app_helper_ui_item_menu_name);
    }

    public static AppHelperUiMenuViewHolder create(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.app_helper_ui_menu_item, parent, false);
        return new AppHelperUiMenuViewHolder(view);
    }

    public void bind(GuiBox guiBox, AppHelperMenu menu) {
        guiBoxWeakReference = new WeakReference<>(guiBox);
        name.setText(menu.getMenuName());
        // For example, module "Net" and menu "Log" give "Net, Log".
        name.setClickContent(String.format("%s, %s", menu.getModuleName(), menu.getMenuName()));
        // Replacing the listener on each bind makes a recycled button act for the menu it
        // currently shows.
        name.setOnClickListener(view -> {
            // The box-taking OnMenuClickListener wins; the plain MenuClickListener is used only
            // when it is absent, and a menu with neither does nothing when tapped.
            OnMenuClickListener onMenuClickListener = menu.getOnMenuClickListener();
            if (onMenuClickListener != null) {
                onMenuClickListener.onMenuClick(getBox(), menu);
            } else {
                MenuClickListener listener = menu.getListener();
                if (listener != null) {
                    listener.onMenuClick(menu);
                }
            }
        });
    }

    public GuiBox getBox() {
        if (guiBoxWeakReference != null) {
            return guiBoxWeakReference.get();
        } else {
            return null;
        }
    }
}
