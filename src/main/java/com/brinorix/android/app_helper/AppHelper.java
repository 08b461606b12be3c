/*
 * Process-wide registry of helper menus grouped by module name, plus a shown or hidden state kept
 * for each GuiBox. The add overloads swap a null listener for the matching EMPTY one and append
 * the menu to its module's list. getMenus and getMenu give read-only views. showLibraries toggles
 * the UI for a box on the executor's UI path. init does no work, and destroy empties both maps.
 */
package com.brinorix.android.app_helper;

import android.content.Context;

import com.brinorix.android.block.gui.GuiBox;
import com.brinorix.android.executor.singleton.Executors;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class AppHelper extends InitializableObject {
    private AppHelperUi ui;
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static AppHelper instance;
    private static final Object signal = new Object();
    private final Map<String, List<AppHelperMenu>> menuMap = new HashMap<>();
    /**
     * Boxes are held as weak keys; a missing entry counts as not shown.
     */
    private final WeakHashMap<GuiBox, Boolean> showMap = new WeakHashMap<>();

    private AppHelper() {
    }

    public static AppHelper getInstance() {
        if (instance == null) {
            instance = new AppHelper();
        }
        return instance;
    }

    @Override
    protected void doInitialWork(Context context) {

    }

    @Override
    protected void doDestroyWork(Context context) {
        menuMap.clear();
        showMap.clear();
    }

    public void add(String moduleName, String menuName, OnMenuClickListener listener) {
        if (listener == null) {
            listener = OnMenuClickListener.EMPTY;
        }
        add(new AppHelperMenu(moduleName, menuName, listener));
    }

    @Deprecated
    public void add(String moduleName, String menuName, MenuClickListener listener) {
        if (listener == null) {
            listener = MenuClickListener.EMPTY;
        }
        add(new AppHelperMenu(moduleName, menuName, listener));
    }

    public void add(AppHelperMenu menu) {
        // Menus are appended in call order and duplicates are kept, so one module can list the
        // same name twice.
        if (!menuMap.containsKey(menu.getModuleName())) {
            menuMap.put(menu.getModuleName(), new ArrayList<AppHelperMenu>());
        }
        List<AppHelperMenu> list = menuMap.get(menu.getModuleName());
        list.add(menu);
        menuMap.put(menu.getModuleName(), list);
    }

    public Map<String, List<AppHelperMenu>> getMenus() {
        // The map is read-only, but its values are the internal lists, so later adds show through.
        return Collections.unmodifiableMap(menuMap);
    }

    public List<AppHelperMenu> getMenu(String moduleName) {
        List<AppHelperMenu> list = menuMap.get(moduleName);
        // An unknown module gives a new empty list, never null.
        if (list == null) {
            return new ArrayList<>();
        } else {
            return Collections.unmodifiableList(list);
        }
    }

    public void setUi(AppHelperUi ui) {
        this.ui = ui;
    }

    // Toggles the helper UI for the given box; closing notifies every menu listener.
    public void showLibraries(final GuiBox box) {
        // With no UI set, the call does nothing; ui is checked again inside the task because setUi
        // may change it before the task runs.
        if (ui != null) {
            Executors.getInstance().tryUi(new Runnable() {
                @Override
                public void run() {
                    if (ui != null) {
                        synchronized (signal) {
                            // Example: the first call for a box finds no entry, stores true and
                            // shows; the second finds true, notifies listeners, hides and stores
                            // false; the third shows again.
                            if (showMap.containsKey(box) && showMap.get(box)) {
                                for (Map.Entry<String, List<AppHelperMenu>> entry : menuMap.entrySet()) {
                                    List<AppHelperMenu> list = entry.getValue();
                                    for (AppHelperMenu menu : list) {
                                        OnMenuClickListener listener = menu.getOnMenuClickListener();
                                        // Menus built with the deprecated MenuClickListener have a
                                        // null OnMenuClickListener and are skipped here.
                                        if (listener != null) {
                                            listener.onAppHelperClosed(box);
                                        }
                                    }
                                }
                                ui.hideLibraries(box);
                                showMap.put(box, false);
                            } else {
                                showMap.put(box, true);
                                ui.showLibraries(box);
                            }
                        }
                    }
                }
            });
        }
    }
}
