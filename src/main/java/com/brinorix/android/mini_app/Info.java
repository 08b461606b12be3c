/*
 * Holds a mini app's manifest: its identity, version, display name, icon, index pages,
 * orientation, and whether a second screen and a title are used. parse builds it from JSON text or
 * a JSONObject, fills defaults for optional keys, and returns null when the input is empty or a
 * required key is missing. The icon bitmap is never set by parse and is attached with setIcon.
 * compareIdAndVersion tells whether another manifest describes the same app build.
 */
package com.brinorix.android.mini_app;

import android.graphics.Bitmap;

import org.json.JSONObject;

public class Info {
    private String id;
    private String versionName;
    private int versionCode;
    private String name;
    private String iconName;
    /**
     * Loaded separately through setIcon; parse leaves it null.
     */
    private Bitmap icon;
    private boolean needPresentation;
    private String indexFirst;
    private String indexSecond;
    private Orientation orientation;
    private boolean showTitle;

    /**
     * Returns null for null or empty text and for text that JSONObject cannot parse, printing the
     * exception instead of throwing it.
     */
    public static Info parse(String jsonStr) {
        if (jsonStr != null && jsonStr.length() > 0) {
            try {
                JSONObject json = new JSONObject(jsonStr);
                return parse(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * app_id and app_version are required: getString throws when either is missing, the catch
     * below prints it, and null is returned. Other keys fall back to defaults. For example,
     * {"app_id":"a","app_version":"1.0"} gives version code 1, name "MiniApp", icon
     * "app_icon.png", pages "index_first.html" and "index_second.html", no presentation, no title
     * and Landscape orientation.
     */
    public static Info parse(JSONObject json) {
        try {
            String id = json.getString("app_id");
            String version = json.getString("app_version");
            int versionCode = json.optInt("app_version_code", 1);
            String name = json.optString("app_name", "MiniApp");
            String iconName = json.optString("app_icon", "app_icon.png");
            boolean presentation = json.optBoolean("presentation", false);

            String indexFirst = json.optString("index_first", "index_first.html");
            String indexSecond = json.optString("index_second", "index_second.html");

            String orientationName = json.optString("orientation", "landscape");
            boolean showTitle = json.optBoolean("showTitle", false);

            Info info = new Info();
            info.setId(id);
            info.setVersionName(version);
            info.setVersionCode(versionCode);
            info.setName(name);
            info.setIconName(iconName);
            info.setNeedPresentation(presentation);
            info.setIndexFirst(indexFirst);
            info.setIndexSecond(indexSecond);
            info.setShowTitle(showTitle);
            // Matching is exact and case sensitive. Both "landscape|portrait" and
            // "portrait|landscape" map to LandscapePortrait, and any other text, such as
            // "Portrait" or "auto", falls back to Landscape.
            if (orientationName.contentEquals("landscape")) {
                info.setOrientation(Orientation.Landscape);
            } else if (orientationName.contentEquals("portrait")) {
                info.setOrientation(Orientation.Portrait);
            } else if (orientationName.contentEquals("landscape|portrait")) {
                info.setOrientation(Orientation.LandscapePortrait);
            } else if (orientationName.contentEquals("portrait|landscape")) {
                info.setOrientation(Orientation.LandscapePortrait);
            } else {
                info.setOrientation(Orientation.Landscape);
            }

            return info;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public Orientation getOrientation() {
        return orientation;
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public String getIndexFirst() {
        return indexFirst;
    }

    public void setIndexFirst(String indexFirst) {
        this.indexFirst = indexFirst;
    }

    public String getIndexSecond() {
        return indexSecond;
    }

    public void setIndexSecond(String indexSecond) {
        this.indexSecond = indexSecond;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    /**
     * Returns false for null. Otherwise it checks the id, the version name and the version code in
     * that order, and the first mismatch returns false. Both objects need a non-null id and
     * version name, since the checks call methods on them.
     */
    public boolean compareIdAndVersion(Info info) {
        if (info == null) {
            return false;
        }
        if (!info.getId().contains(this.id)) {
            return false;
        }
        if (!info.getVersionName().contentEquals(this.versionName)) {
            return false;
        }
        if (info.getVersionCode() != this.versionCode) {
            return false;
        }

        return true;
    }

    public boolean isNeedPresentation() {
        return needPresentation;
    }

    public void setNeedPresentation(boolean needPresentation) {
        this.needPresentation = needPresentation;
    }
}
