package com.brinorix.android.file_ui.manage;

import com.brinorix.android.file.file.FileWrapper;

/**
 * One entry of the menu of a single file; only enabled entries are offered.
 */
public class FileOperation {
    private final FileWrapper file;
    private final String name;
    private final boolean enabled;

    public FileOperation(FileWrapper file, String name, boolean enabled) {
        this.file = file;
        this.name = name;
        this.enabled = enabled;
    }

    public FileWrapper getFile() {
        return file;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
