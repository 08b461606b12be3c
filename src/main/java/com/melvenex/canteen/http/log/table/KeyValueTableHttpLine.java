/*
 * Renders one key/value pair as table rows. The key and value are each cut into pieces by the
 * inherited split, and the shorter list is padded with empty strings. Each row is built as |key
 * cell|value cell|, with each cell right-padded to its width. A dash row closes the block.
 */
package com.melvenex.canteen.http.log.table;

import java.util.ArrayList;
import java.util.List;

public class KeyValueTableHttpLine extends TableHttpLine {
    private String key;
    private String value;
    private int keyWidth;
    private int valueWidth;

    public KeyValueTableHttpLine(String key, String value, int keyWidth, int valueWidth) {
        super(keyWidth + valueWidth);
        this.key = key;
        this.value = value;
        this.keyWidth = keyWidth;
        this.valueWidth = valueWidth;
    }

    @Override
    public List<String> make() {
        List<String> lines = new ArrayList<>();
        List<String> keySplit = split(key, keyWidth);
        List<String> valueSplit = split(value, valueWidth);

        // Padding keeps both lists the same length, so a value needing three pieces beside a
        // one-piece key gives three rows, two of them with blank key cells.
        if (keySplit.size() != valueSplit.size()) {
            if (keySplit.size() > valueSplit.size()) {
                while (keySplit.size() != valueSplit.size()) {
                    valueSplit.add("");
                }
            } else if (keySplit.size() < valueSplit.size()) {
                while (keySplit.size() != valueSplit.size()) {
                    keySplit.add("");
                }
            }
        }

        for (int i = 0; i < keySplit.size(); i++) {
            StringBuilder builder = new StringBuilder();
            builder.append("|");

            String splitKey = keySplit.get(i);
            // >>>>|32        |
            builder.append(splitKey);
            if (getLength(splitKey) < keyWidth) {
                // concat spaces to right most, to make `|` place be the same
                builder.append(repeat(" ", keyWidth - getLength(splitKey)));
            }

            // split line: content if needed
            builder.append("|");

            String splitValue = valueSplit.get(i);
            // >>>>|32        |96          |
            builder.append(splitValue);
            if (getLength(splitValue) < valueWidth) {
                // concat spaces to right most
                builder.append(repeat(" ", valueWidth - getLength(splitValue)));
            }

            // right most |
            builder.append("|");
            lines.add(builder.toString());
        }

        // For widths 32 and 96, width is 128, so this row is 129 dashes between two bars, the same
        // 131 columns as a content row: 1+32+1+96+1.
        lines.add("|" + repeat("-", width + 1) + "|");
        return lines;
    }
}
