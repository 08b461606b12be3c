/*
 * Renders an entry with children as one block: the parent key runs down a left column, and each
 * child is drawn to its right by its own KeyValueTableHttpLine. Children must be added with
 * addKeyValue before make is called. make prefixes each child row with the key piece for that row,
 * padding whichever side is shorter.
 */
package com.melvenex.canteen.http.log.table;

import java.util.ArrayList;
import java.util.List;

public class NestedKeyValueTableHttpLine extends TableHttpLine {

    private String key;
    private int keyWidth;
    private int subKeyWidth;
    private int subValueWidth;

    private List<KeyValueTableHttpLine> values;

    public NestedKeyValueTableHttpLine(String key, int keyWidth, int subKeyWidth, int subValueWidth) {
        super(keyWidth + subKeyWidth + subValueWidth);
        this.key = key;
        this.keyWidth = keyWidth;
        this.subKeyWidth = subKeyWidth;
        this.subValueWidth = subValueWidth;

        values = new ArrayList<>();
    }

    public void addKeyValue(String key, String value) {
        values.add(new KeyValueTableHttpLine(key, value, subKeyWidth, subValueWidth));
    }

    @Override
    public List<String> make() {
        List<String> keySplit = split(key, keyWidth);
        List<String> subKeyValueLines = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) {
            KeyValueTableHttpLine keyValueLine = values.get(i);
            List<String> builders = keyValueLine.make();
            // The last child's closing dash row is dropped so that this block's own dash row ends
            // it; earlier children keep theirs as separators.
            if (i == values.size() - 1) {
                // it's last one
                builders.remove(builders.size() - 1);
            }
            subKeyValueLines.addAll(builders);
        }

        if (keySplit.size() != subKeyValueLines.size()) {
            if (keySplit.size() < subKeyValueLines.size()) {
                while (keySplit.size() != subKeyValueLines.size()) {
                    // Blank key cells fill the left column beside extra child rows; when the key
                    // is longer, rows of empty subkey and subvalue cells fill the right side
                    // instead.
                    keySplit.add(repeat(" ", keyWidth));
                }
            } else if (keySplit.size() > subKeyValueLines.size()) {
                while (keySplit.size() != subKeyValueLines.size()) {
                    String builder = "|"
                            + repeat(" ", subKeyWidth)
                            + "|"
                            + repeat(" ", subValueWidth)
                            + "|";
                    subKeyValueLines.add(builder);
                }
            }
        }

        List<String> lines = new ArrayList<>();
        int rows = keySplit.size();
        for (int i = 0; i < rows; i++) {
            String splitKey = keySplit.get(i);
            if (splitKey.length() < keyWidth) {
                splitKey = splitKey + repeat(" ", keyWidth - splitKey.length());
            }
            String builder = "|" + splitKey + subKeyValueLines.get(i);
            lines.add(builder);
        }
        // With widths 32, 32 and 64, content rows are 1+32+1+32+1+64+1 = 132 wide, matching these
        // 130 dashes plus two bars.
        lines.add("|" + repeat("-", width + 2) + "|");

        return lines;
    }
}
