/*
 * Keeps one shared pair of Boolean display flags, stored as JSON in a file under the Files root
 * directory, and keeps copies of it in step through a broadcast action. The setters only change
 * the in-memory Data. write() saves that Data to the file and broadcasts the change. The listener
 * registered in the constructor picks which broadcasts lead to read(). read() reloads the file and
 * notifies DataListeners only when the parsed flags differ from the current ones. Both read() and
 * write() first wait for the Files and Permissions libraries to be ready, then share one lock
 * around the file access.
 */
package com.brinorix.android.boilerplate;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.brinorix.android.activity.singleton.Activities;
import com.brinorix.android.broadcast_manager.BroadcastListener;
import com.brinorix.android.broadcast_manager.BroadcastManager;
import com.brinorix.android.file.file.java_file.JavaFileWrapper;
import com.brinorix.android.file.singleton.Files;
import com.brinorix.android.life_cycle.LifeCycleCallback;
import com.brinorix.android.life_cycle.LifeCycleManager;
import com.brinorix.android.permission.singleton.Permissions;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppConfig {

    /**
     * Called from read()'s callback with the newly loaded Data, and only when it differs from the
     * previous Data.
     */
    public interface DataListener {
        void onDataChanged(Data data);
    }

    /**
     * Gson fills these fields by name from the JSON file. Boxed Booleans stay null when a key is
     * absent. equals compares both fields, null included, and read() uses it to skip notifications
     * when nothing changed.
     */
    public static class Data {
        /**
         * 展示AppHelper
         */
        private Boolean showAppHelper;
        /**
         * 切换显示
         */
        private Boolean switchDisplay;

        public Boolean getShowAppHelper() {
            return showAppHelper;
        }

        public void setShowAppHelper(Boolean showAppHelper) {
            this.showAppHelper = showAppHelper;
        }

        public Boolean getSwitchDisplay() {
            return switchDisplay;
        }

        public void setSwitchDisplay(Boolean switchDisplay) {
            this.switchDisplay = switchDisplay;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Data data = (Data) o;
            return java.util.Objects.equals(showAppHelper, data.showAppHelper) && java.util.Objects.equals(switchDisplay, data.switchDisplay);
        }

        @Override
        public int hashCode() {
            return java.util.Objects.hash(showAppHelper, switchDisplay);
        }

        @Override
        public String toString() {
            return "Data{" +
                    "showAppHelper=" + showAppHelper +
                    ", switchDisplay=" + switchDisplay +
                    '}';
        }
    }

    /**
     * Lock shared by read() and write(), so a file read and a file write of the config never
     * overlap in this process.
     */
    private static final Object signal = new Object();

    private static AppConfig instance;

    /**
     * Creation happens under the class lock, so concurrent first calls build only one instance and
     * register only one broadcast listener.
     */
    public static AppConfig getInstance() {
        synchronized (AppConfig.class) {
            if (instance == null) {
                instance = new AppConfig();
            }
            return instance;
        }
    }

    /**
     * Registration is deferred until the BroadcastManager library reports completion through
     * LifeCycleManager, so broadcasts sent before then reach no listener here.
     */
    private AppConfig() {
        LifeCycleManager.getInstance().wait(BroadcastManager.getInstance().getLibraryName())
                .then(new LifeCycleCallback() {
                    @Override
                    public void onComplete() {
                        BroadcastManager.getInstance().register("com.brinorix.android.action.app_config_changed", new BroadcastListener() {
                            @Override
                            public void onReceive(Context context, Intent intent) {
                                if (intent == null || intent.getAction() == null) {
                                    return;
                                }
                                if (intent.getAction().equals("com.brinorix.android.action.app_config_changed")) {
                                    String app = intent.getStringExtra("app");
                                    // A broadcast without an "app" extra is ignored. One from
                                    // another package always triggers read().
                                    if (app != null) {
                                        // For a broadcast from this same package, a reload happens
                                        // only when the sender's activity state is the opposite of
                                        // ours. For example, a sender with an activity ("activity"
                                        // true, which is also the default when the extra is
                                        // missing) makes us reload only if we have no activity. A
                                        // sender without one makes us reload only if we do. When
                                        // both sides have an activity, nothing is read.
                                        if (app.contentEquals(Activities.getInstance().getContext().getPackageName())) {
                                            boolean activity = intent.getBooleanExtra("activity", true);
                                            if (activity && Activities.getInstance().getActivity() == null) {
                                                read();
                                            } else if (!activity && Activities.getInstance().getActivity() != null) {
                                                read();
                                            }
                                        } else {
                                            read();
                                        }
                                    }
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Starts with both flags null. read() replaces the whole object, while the setters change it
     * in place.
     */
    private Data data = new Data();

    private final Gson gson = new Gson();

    /**
     * Copy-on-write, so listeners can be added or removed while read() is iterating and notifying
     * them.
     */
    private final List<DataListener> listeners = new CopyOnWriteArrayList<>();

    public void read() {
        LifeCycleManager.getInstance().wait(Files.getInstance().getLibraryName())
                .wait(Permissions.getInstance().getLibraryName())
                .then(new LifeCycleCallback() {

                    @Override
                    public void onComplete() {
                        if (!Files.getInstance().hasFilePermission()) {
                            // permission not granted.
                            return;
                        }
                        // Same file name and directory as write(), so both sides of the broadcast
                        // read what the other wrote.
                        File file = new File(Files.getInstance().getRootDirPath(), "brinorix_app_config.json");
                        if (!file.exists()) {
                            return;
                        }
                        String str;
                        synchronized (signal) {
                            str = Files.getInstance().readFile(file);
                        }
                        // A missing or empty file body keeps the current data and sends no
                        // notification.
                        if (str == null || str.length() <= 0) {
                            return;
                        }
                        Data data;
                        try {
                            data = gson.fromJson(str, Data.class);
                        } catch (JsonParseException e) {
                            // Unparsable content leaves the current data as it was.
                            return;
                        }
                        // A null parse result also leaves the current data untouched.
                        if (data != null) {
                            // If the file holds the same two flags as memory, for example true and
                            // null on both sides, no listener is called.
                            if (!data.equals(AppConfig.this.data)) {
                                AppConfig.this.data = data;
                                for(DataListener listener : listeners) {
                                    listener.onDataChanged(AppConfig.this.data);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Persists only what the setters have already put into data. Local listeners are not notified
     * here: they hear about a change only through read(). The Data is serialized under the shared
     * lock before the broadcast goes out, so a receiver that reloads sees the new content.
     */
    public void write() {
        LifeCycleManager.getInstance().wait(Files.getInstance().getLibraryName())
                .wait(Permissions.getInstance().getLibraryName())
                .then(new LifeCycleCallback() {
                    @Override
                    public void onComplete() {
                        if (!Files.getInstance().hasFilePermission()) {
                            // permission not granted.
                            return;
                        }
                        if (data == null) {
                            return;
                        }
                        File file = new File(Files.getInstance().getRootDirPath(), "brinorix_app_config.json");
                        synchronized (signal) {
                            Files.getInstance().writeFile(new JavaFileWrapper(file), gson.toJson(data));
                        }
                        Intent intent = new Intent("com.brinorix.android.action.app_config_changed");
                        // These extras feed the receiver's same-package check: this package name
                        // plus whether an activity is currently present.
                        intent.putExtra("app", Activities.getInstance().getContext().getPackageName());
                        intent.putExtra("activity", Activities.getInstance().getActivity() != null);
                        BroadcastManager.getInstance().send(intent);
                    }
                });
    }

    public void addDataListener(DataListener listener) {
        this.listeners.add(listener);
    }

    public void removeDataListener(DataListener listener) {
        this.listeners.remove(listener);
    }

    /**
     * Kept for compatibility: the getter always returns null and the matching setter ignores its
     * argument.
     */
    @Deprecated
    public Integer getBackgroundColor() {
        return null;
    }

    @Deprecated
    public void setBackgroundColor(int color) {
    }

    public Boolean getShowAppHelper() {
        return data.getShowAppHelper();
    }

    /**
     * Changes the live Data object, which getData() also hands out, so the change is visible at
     * once in this process but not saved until write().
     */
    public void setShowAppHelper(Boolean showAppHelper) {
        data.setShowAppHelper(showAppHelper);
    }

    /**
     * 开启/关闭AppHelper
     */
    private Boolean enableHelper;

    public Boolean getSwitchDisplay() {
        return data.getSwitchDisplay();
    }

    public void setSwitchDisplay(Boolean switchDisplay) {
        data.setSwitchDisplay(switchDisplay);
    }

    public Data getData() {
        return this.data;
    }


    /**
     * @see #isEnableHelper()
     */
    @Deprecated
    public boolean isMobilePhone() {
        // Plain alias of isEnableHelper().
        return isEnableHelper();
    }

    /**
     * @see #setEnableHelper(boolean)
     */
    @Deprecated
    public void setMobilePhone(boolean mobilePhone) {
        setEnableHelper(mobilePhone);
    }

    /**
     * enableHelper lives outside Data, so it is never written to or read from the file. While
     * unset (null) it reads as false.
     */
    public boolean isEnableHelper() {
        return enableHelper != null && enableHelper;
    }

    public void setEnableHelper(boolean enableHelper) {
        // Once set it can never return to null, only toggle between true and false.
        this.enableHelper = enableHelper;
    }

}
