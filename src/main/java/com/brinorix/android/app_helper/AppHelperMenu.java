/*
 * Holds a module and menu name with one of two listener kinds, chosen by the constructor; the
 * other kind stays null. getListener returns MenuClickListener.EMPTY when no deprecated listener
 * was given. getOnMenuClickListener can return null, and AppHelper checks for that before calling
 * it.
 */
package com.brinorix.android.app_helper;

public class AppHelperMenu {
    private final String moduleName;
    private final String menuName;

    private MenuClickListener listener;
    private OnMenuClickListener onMenuClickListener;

    public AppHelperMenu(String moduleName, String menuName, OnMenuClickListener onMenuClickListener) {
        this.moduleName = moduleName;
        this.menuName = menuName;
        this.onMenuClickListener = onMenuClickListener;
    }

    public AppHelperMenu(String moduleName, String menuName, MenuClickListener listener) {
        this.moduleName = moduleName;
        this.menuName = menuName;
        this.listener = listener;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getMenuName() {
        return menuName;
    }

    public MenuClickListener getListener() {
        if (listener != null) {
            return listener;
        }
        return MenuClickListener.EMPTY;
    }

    public OnMenuClickListener getOnMenuClickListener() {
        return onMenuClickListener;
    }
}
