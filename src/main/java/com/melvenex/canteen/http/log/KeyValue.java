/*
 * Holds one log entry: a key with either a text value or a list of child entries, which the table
 * and JSON loggers render as a nested row or object. An entry made with the one- or two-argument
 * constructor has a null child list until addKeyValue creates one. Equality compares key, value
 * and children recursively, in order.
 */
package com.melvenex.canteen.http.log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class KeyValue {
    private String key;
    private String value;
    /**
     * Null for leaves; both loggers treat null and empty alike as having no children, but equals
     * does not.
     */
    private List<KeyValue> keyValues;

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }
    public KeyValue(String key) {
        this.key = key;
    }

    public KeyValue(String key, KeyValue... keyValues) {
        this.key = key;
        this.keyValues = new ArrayList<>();
        // Copied into an ArrayList so addKeyValue can append later; the fixed-size Arrays.asList
        // view would reject add.
        this.keyValues.addAll(Arrays.asList(keyValues));
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public List<KeyValue> getKeyValues() {
        return keyValues;
    }

    public void addKeyValue(KeyValue keyValue) {
        if (keyValues == null) {
            keyValues = new ArrayList<>();
        }
        keyValues.add(keyValue);
    }

    public void addKeyValue(String key, String value) {
        addKeyValue(new KeyValue(key, value));
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof KeyValue)) {
            return false;
        }
        KeyValue another = (KeyValue) obj;
        if (key != null) {
            if (another.getKey() == null) {
                return false;
            }
            boolean isSame = key.contentEquals(another.getKey());
            if (!isSame) {
                return false;
            }
        } else if (another.getKey() != null) {
            return false;
        }

        if (value != null) {
            if (another.getValue() == null) {
                return false;
            }

            boolean isSame = value.contentEquals(another.getValue());
            if (!isSame) {
                return false;
            }
        } else if (another.getValue() != null) {
            return false;
        }

        if (keyValues != null) {
            if (another.getKeyValues() != null) {
                // Children are compared element by element, in order, through their own equals, so
                // [a, b] and [b, a] differ.
                boolean isSame = Arrays.equals(keyValues.toArray(), another.getKeyValues().toArray());
                return isSame;
            } else {
                return false;
            }
        } else {
            // A null child list equals only another null list, not an empty one.
            return another.getKeyValues() == null;
        }
    }

    @Override
    public String toString() {
        return "KeyValue{" +
                "key='" + key + '\'' +
                ", value='" + value + '\'' +
                ", keyValues=" + keyValues +
                '}';
    }
}
