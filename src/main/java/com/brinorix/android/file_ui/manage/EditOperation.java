package com.brinorix.android.file_ui.manage;

/**
 * One entry of the edit menu over the checked files; only enabled entries are offered.
 */
public class EditOperation {
    private final String name;
    private final boolean enabled;

    public EditOperation(String name, boolean enabled) {
        this.name = name;
        this.enabled = enabled;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
