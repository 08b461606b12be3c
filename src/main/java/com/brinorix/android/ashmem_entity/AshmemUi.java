/*
 * Passes requests to display cached shared-memory files on to whichever AshmemView has been set,
 * posting each call through the executor's UI runner. While no view is set, show does nothing.
 */
package com.brinorix.android.ashmem_entity;

import android.content.Context;

import androidx.annotation.NonNull;

import com.brinorix.android.block.Box;
import com.brinorix.android.executor.singleton.Executors;

import java.util.List;
import java.util.Map;

public class AshmemUi extends InitializableObject {

    private static AshmemUi instance = null;
    public static AshmemUi getInstance() {
        if (instance == null) {
            instance = new AshmemUi();
        }
        return instance;
    }

    /**
     * Read when the posted task runs, not when show is called, so a view set in between is still
     * used.
     */
    private AshmemView view;

    private AshmemUi() {
    }

    public void show(@NonNull Box parent, Map<String, List<AshmemFile<?>>> files) {
        // parent and files are captured by the task, so the collections are read at run time.
        Executors.getInstance().tryUi(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    view.show(parent, files);
                }
            }
        });
    }

    public void show(@NonNull Box parent, List<AshmemFile<?>> files) {
        Executors.getInstance().tryUi(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    view.show(parent, files);
                }
            }
        });
    }

    public void setView(AshmemView view) {
        this.view = view;
    }

    @Override
    protected void doInitialWork(@NonNull Context context) {
    }

    @Override
    protected void doDestroyWork(@NonNull Context context) {
    }

}
