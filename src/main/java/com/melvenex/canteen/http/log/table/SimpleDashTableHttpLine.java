/*
 * Produces a single dash row, used as the table's top border; for width 128 it is 130 dashes
 * between two bars.
 */
package com.melvenex.canteen.http.log.table;

import java.util.ArrayList;
import java.util.List;

public class SimpleDashTableHttpLine extends TableHttpLine {

    public SimpleDashTableHttpLine(int width) {
        super(width);
    }

    @Override
    public List<String> make() {
        ArrayList<String> strings = new ArrayList<>();
        strings.add("|" + repeat("-", width + 2) + "|");
        return strings;
    }
}
