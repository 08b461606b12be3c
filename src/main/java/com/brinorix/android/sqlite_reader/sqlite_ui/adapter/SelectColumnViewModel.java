package com.brinorix.android.sqlite_reader.sqlite_ui.adapter;

/**
 * A column of the column chooser and whether it is shown.
 */
public class SelectColumnViewModel {

    private final String name;
    private final boolean selected;

    public SelectColumnViewModel(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }
}
