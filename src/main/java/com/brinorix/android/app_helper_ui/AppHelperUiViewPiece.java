/*
 * Shows every menu registered with AppHelper as a vertical list with one row per module. Each time
 * the piece is shown, menus from all map entries are flattened into one list, sorted by module
 * name and then menu name, grouped by module, and the groups are put in module-name order. The
 * result goes to one adapter, created with the piece, together with the hosting box. The back
 * control calls AppHelper.showLibraries with the same box.
 */
package com.brinorix.android.app_helper_ui;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinorix.android.app_helper.AppHelper;
import com.brinorix.android.app_helper.AppHelperMenu;
import com.brinorix.android.app_helper_ui.adapter.AppHelperUiAdapter;
import com.brinorix.android.block.gui.GuiBox;
import com.brinorix.android.block.gui.GuiPiece;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class AppHelperUiViewPiece extends GuiPiece {
    /**
     * Created once with the piece and attached in onCreateView, so each showing replaces its data
     * instead of building a new adapter.
     */
    private final AppHelperUiAdapter adapter = new AppHelperUiAdapter();

    @Override
    public int layout() {
        return R.layout.app_helper_ui_piece;
    }

    @Override
    public void onCreateView(ViewGroup view, Context context) {
        super.onCreateView(view, context);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // The cast assumes the piece is hosted in a GuiBox; the click passes that box to
        // AppHelper.showLibraries.
        findViewById(R.id.library_viewer_back)
                .setOnClickListener(view1 -> {
                    AppHelper.getInstance().showLibraries((GuiBox) getBox());
                });
    }

    @Override
    public void onShown() {
        super.onShown();
        // Read again on every showing, so menus registered since the last showing appear.
        Map<String, List<AppHelperMenu>> menus = AppHelper.getInstance().getMenus();
        List<AppHelperMenu> menuAll = new ArrayList<>();
        Iterator<Map.Entry<String, List<AppHelperMenu>>> it = menus.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, List<AppHelperMenu>> entry = it.next();
            menuAll.addAll(entry.getValue());
        }
        // Sorting here fixes the order inside each module group built below; for example (B,x),
        // (A,z), (A,y) becomes (A,y), (A,z), (B,x).
        Collections.sort(menuAll, new Comparator<AppHelperMenu>() {
            @Override
            public int compare(AppHelperMenu menu1, AppHelperMenu menu2) {
                int nameSort = menu1.getModuleName().compareTo(menu2.getModuleName());
                if (nameSort == 0) {
                    return menu1.getMenuName().compareTo(menu2.getMenuName());
                } else {
                    return nameSort;
                }
            }
        });
        List<List<AppHelperMenu>> data = new ArrayList<>();
        // A HashMap does not keep the modules in sorted order, so the groups are put through the
        // TreeMap below to order them by module name.
        Map<String, List<AppHelperMenu>> moduleToMenuMap = new HashMap<>();
        Iterator<AppHelperMenu> it2 = menuAll.iterator();
        while (it2.hasNext()) {
            AppHelperMenu menu = it2.next();
            List<AppHelperMenu> thisMenuList = moduleToMenuMap.get(menu.getModuleName());
            if (thisMenuList == null) {
                thisMenuList = new ArrayList<>();
                thisMenuList.add(menu);
                moduleToMenuMap.put(menu.getModuleName(), thisMenuList);
            } else {
                thisMenuList.add(menu);
            }
        }
        // Natural String order of module names decides row order; with no menus, data stays empty
        // and the list shows no rows.
        Map<String, List<AppHelperMenu>> sortMap = new TreeMap<>((s1, s2) -> s1.compareTo(s2));
        for (Map.Entry<String, List<AppHelperMenu>> entry : moduleToMenuMap.entrySet()) {
            sortMap.put(entry.getKey(), entry.getValue());
        }
        Iterator<Map.Entry<String, List<AppHelperMenu>>> it3 = sortMap.entrySet().iterator();
        while (it3.hasNext()) {
            Map.Entry<String, List<AppHelperMenu>> entry = it3.next();
            data.add(entry.getValue());
        }
        // The box is set before the data, so rows rebound after setData's refresh receive the
        // current box.
        adapter.setBox((GuiBox) getBox());
        adapter.setData(data);
    }
}
