/*
 * Pairs each voice with the asset file name that is copied into the app data directory as the
 * back-end model.
 */
package com.melvenex.canteen.text_to_speech.yzs;

public enum Voice {
    LIN_ZHI_LING("backend_lzl"),
    /**
     * 女音
     */
    FEMALE("backend_female");

    private String modelName;

    Voice(String modelName) {
        this.modelName = modelName;
    }

    public String getModelName() {
        return this.modelName;
    }
}
