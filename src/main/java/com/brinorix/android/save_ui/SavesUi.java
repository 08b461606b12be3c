/*
 * Holds, in a lazily created singleton, the one SaveUi that the library observers install, and
 * forwards show requests to it; when no ui has been set the requests do nothing. The no-name
 * variant gathers module names from Save first.
 */
package com.brinorix.android.save_ui;

import com.brinorix.android.block.Box;
import com.brinorix.android.save.Save;
import com.brinorix.android.save.database.SaveEntity;

import java.util.ArrayList;
import java.util.List;

public class SavesUi {

    private static SavesUi instance;
    private SaveUi ui;

    private SavesUi() {
    }

    public static SavesUi getInstance() {
        if (instance == null) {
            instance = new SavesUi();
        }
        return instance;
    }

    public void showSaveUi(Box box) {
        // Collects the module of each returned entity in order, without removing duplicates.
        List<SaveEntity> all = Save.getInstance().getModuleName();
        List<String> keys = new ArrayList<>();
        for (SaveEntity saveEntity : all) {
            keys.add(saveEntity.getModule());
        }
        if (ui != null) {
            ui.show(keys, box);
        }
    }

    public void setUi(SaveUi ui) {
        this.ui = ui;
    }

    public void showSaveUi(String name, Box box) {
        if (ui != null) {
            ui.show(name, box);
        }
    }
}
