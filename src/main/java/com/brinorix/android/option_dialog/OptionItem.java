package com.brinorix.android.option_dialog;

/**
 * One choice of an option dialog: its name and whether it is selected. Equality is identity, as
 * OptionDialog finds items in its lists.
 */
public class OptionItem {
    private final String name;
    private boolean selected;

    public OptionItem(String name) {
        this(name, false);
    }

    public OptionItem(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
