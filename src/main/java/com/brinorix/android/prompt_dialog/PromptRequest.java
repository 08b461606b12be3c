/*
 * Mutable description of a prompt: title, hint, initial value and Android input type. Instances
 * come only from a Builder, which starts with plain text input. create gives a fresh builder, and
 * copy fills one from an existing request so callers can change some fields and build a new
 * request. The deprecated newBuilder methods only delegate to these.
 */
package com.brinorix.android.prompt_dialog;

import android.view.inputmethod.EditorInfo;

public class PromptRequest {
    private String title;
    private String hint;
    private String value;
    private int inputType;

    private PromptRequest(Builder builder) {
        title = builder.title;
        hint = builder.hint;
        value = builder.value;
        inputType = builder.inputType;
    }

    @Deprecated
    public static Builder newBuilder() {
        return create();
    }

    public static Builder create() {
        return new Builder();
    }

    /**
     * Copies field by field into a new builder; a null argument throws NullPointerException at the
     * first getter.
     */
    public static Builder copy(PromptRequest copy) {
        Builder builder = new Builder();
        builder.title = copy.getTitle();
        builder.hint = copy.getHint();
        builder.value = copy.getValue();
        builder.inputType = copy.getInputType();
        return builder;
    }

    @Deprecated
    public static Builder newBuilder(PromptRequest copy) {
        return copy(copy);
    }

    public Builder copy(){
        return copy(this);
    }

    public String getTitle() {
        return title;
    }

    public String getHint() {
        return hint;
    }

    public String getValue() {
        return value;
    }

    public int getInputType() {
        return inputType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    /**
     * Setters change the request in place; PromptDialog.update(String) relies on this before
     * redrawing.
     */
    public void setValue(String value) {
        this.value = value;
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    public final static class Builder {
        private String title;
        private String hint;
        private String value;
        private int inputType;

        /**
         * A builder that never calls inputType yields a plain text field.
         */
        private Builder() {
            inputType = EditorInfo.TYPE_CLASS_TEXT;
        }

        public Builder title(String val) {
            title = val;
            return this;
        }

        public Builder hint(String val) {
            hint = val;
            return this;
        }

        public Builder value(String val) {
            value = val;
            return this;
        }

        public Builder inputType(int val) {
            inputType = val;
            return this;
        }

        public PromptRequest build() {
            return new PromptRequest(this);
        }
    }
}
