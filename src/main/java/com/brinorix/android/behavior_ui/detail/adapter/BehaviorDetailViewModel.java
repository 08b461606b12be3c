package com.brinorix.android.behavior_ui.detail.adapter;

/**
 * One label and value row of the detail list.
 */
public class BehaviorDetailViewModel {

    private final String valueName;
    private final String value;

    public BehaviorDetailViewModel(String valueName, String value) {
        this.valueName = valueName;
        this.value = value;
    }

    public String getValueName() {
        return valueName;
    }

    public String getValue() {
        return value;
    }
}
