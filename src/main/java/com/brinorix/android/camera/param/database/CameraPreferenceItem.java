/*
 * Holds one preference entry as three strings: a preference name, a key and a value. Instances are
 * built only through create() and the Builder, and fields cannot be changed after build. Numeric
 * values are stored as decimal strings.
 */
package com.brinorix.android.camera.param.database;

public class CameraPreferenceItem {
    private String preferenceName;
    private String key;
    private String value;

    public static Builder create() {
        return new Builder();
    }

    public String getPreferenceName() {
        return preferenceName;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public static class Builder {
        private String preferenceName;
        private String key;
        private String value;

        /**
         * The private constructor makes create() the only way to get a Builder.
         */
        private Builder() {

        }

        public Builder preferenceName(String preferenceName) {
            this.preferenceName = preferenceName;
            return this;
        }

        public Builder key(String key) {
            this.key = key;
            return this;
        }

        public Builder value(String value) {
            this.value = value;
            return this;
        }

        /**
         * Converts to a decimal string, e.g. 42L becomes "42". This replaces any value set
         * earlier, since all value setters write the same field.
         */
        public Builder longValue(long value) {
            this.value = String.valueOf(value);
            return this;
        }

        public Builder intValue(int value) {
            this.value = String.valueOf(value);
            return this;
        }

        /**
         * Copies the builder's current fields, so reusing the builder afterwards does not change
         * an item already built; unset fields stay null.
         */
        public CameraPreferenceItem build() {
            CameraPreferenceItem item = new CameraPreferenceItem();
            item.preferenceName = this.preferenceName;
            item.key = this.key;
            item.value = this.value;
            return item;
        }
    }
}
