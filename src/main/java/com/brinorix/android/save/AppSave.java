/*
 * Lazily creates one ModuleSave bound to the module name "app". Save's key-value shortcuts
 * delegate to it.
 */
package com.brinorix.android.save;

/**
 * desc : 全局配置管理
 */
public class AppSave extends ModuleSave {

    private static AppSave instance;

    public static AppSave getInstance() {
        if (instance == null) {
            instance = new AppSave();
        }
        return instance;
    }

    private AppSave() {
        super("app");
    }
}
