/*
 * Carries what the keyboard needs for one session: the target field, the starting layout code, the
 * allowed codes, the initial text and the interceptor. Builder setters ignore null and zero, so a
 * value once set cannot be cleared through them. merge relies on this to overlay only the fields a
 * child request sets onto a copy of this one, which KeyboardUsecase.changeType uses to swap just
 * the layout code.
 */
package com.brinorix.android.keyboard_view.keyboard_edittext;

import java.util.List;

public class KeyboardRequset {
    private KeyboardEditText mainEditText;

    private int currentType;

    private List<Integer> canUseType;

    private String content;

    private InputInterceptor inputInterceptor;

    /**
     * Starts with every reference null and the type code 0.
     */
    public static Builder create() {
        return new Builder();
    }

    public KeyboardRequset() {

    }

    public KeyboardEditText getMainEditText() {
        return mainEditText;
    }

    public int getCurrentType() {
        return currentType;
    }

    public List<Integer> getCanUseType() {
        return canUseType;
    }

    public String getContent() {
        return content;
    }

    public InputInterceptor getInputInterceptor() {
        return inputInterceptor;
    }

    /**
     * Builds a new request in which the child's set fields win and its unset ones keep this
     * request's values. For example, this {type SMALL, content "ab"} merged with child {type BIG}
     * gives {type BIG, content "ab"}. A null child yields a plain copy. The allowed list is shared
     * by reference, not copied.
     */
    public KeyboardRequset merge(KeyboardRequset child) {
        if (child == null) {
            return newBuilder().build();
        }

        Builder builder = newBuilder();
        if (child.mainEditText != null) {
            builder.mainEditText(child.mainEditText);
        }
        // A child type of 0 counts as unset, so merging never resets the type to zero.
        if (child.currentType != 0) {
            builder.currentType(child.currentType);
        }
        if (child.canUseType != null) {
            builder.canUseType(child.canUseType);
        }

        if (child.content != null) {
            builder.content(child.content);
        }

        if (child.inputInterceptor != null) {
            builder.inputInterceptor(child.inputInterceptor);
        }
        return builder.build();
    }

    /**
     * Prefills a builder with every field of this request, so later setters change only what they
     * are given.
     */
    public Builder newBuilder() {
        return create()
                .mainEditText(mainEditText)
                .currentType(currentType)
                .canUseType(canUseType)
                .content(content)
                .inputInterceptor(inputInterceptor);
    }

    public static class Builder {
        private KeyboardEditText mainEditText;

        private int currentType;

        private List<Integer> canUseType;

        private String content;

        private InputInterceptor inputInterceptor;

        public Builder() {

        }

        public Builder mainEditText(KeyboardEditText mainEditText) {
            if (mainEditText != null) {
                this.mainEditText = mainEditText;
            }
            return this;
        }


        /**
         * A code of 0 leaves the previous value, so currentType(0) is a no-op.
         */
        public Builder currentType(int currentType) {
            if (currentType != 0) {
                this.currentType = currentType;
            }
            return this;
        }


        public Builder canUseType(List<Integer> canUseType) {
            if (canUseType != null) {
                this.canUseType = canUseType;
            }
            return this;
        }


        public Builder content(String content) {
            if (content != null) {
                this.content = content;
            }
            return this;
        }


        public Builder inputInterceptor(InputInterceptor inputInterceptor) {
            if (inputInterceptor != null) {
                this.inputInterceptor = inputInterceptor;
            }
            return this;
        }


        /**
         * Copies references as they are; the result shares the list and the field with the
         * builder.
         */
        public KeyboardRequset build() {
            KeyboardRequset keyboardRequset = new KeyboardRequset();
            keyboardRequset.mainEditText = mainEditText;
            keyboardRequset.currentType = currentType;
            keyboardRequset.canUseType = canUseType;
            keyboardRequset.content = content;
            keyboardRequset.inputInterceptor = inputInterceptor;
            return keyboardRequset;
        }
    }
}
