/*
 * Describes one candidate service found when several match an intent, for display in a chooser:
 * label, component name, package, process and launcher icon. Every field is fixed at construction
 * except the status flag, which starts false and changes only through setStatus.
 */
package com.brinorix.android.service_client;

import android.graphics.Bitmap;

public final class ServiceInfo {

    private final String label;
    private final String name;
    private final String packageName;
    private final String processName;
    private final Bitmap icon;
    private boolean status;

    public ServiceInfo(String label,
                       String name,
                       String packageName,
                       String processName,
                       Bitmap icon) {
        this.label = label;
        this.name = name;
        this.packageName = packageName;
        this.processName = processName;
        this.icon = icon;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public String getLabel() {
        return label;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getProcessName() {
        return processName;
    }

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

}
