/*
 * Deprecated click callback; EMPTY does nothing and replaces null listeners in AppHelper.add.
 */
package com.brinorix.android.app_helper;

@Deprecated
public interface MenuClickListener {

    MenuClickListener EMPTY = menu -> {
    };

    void onMenuClick(AppHelperMenu menu);
}
