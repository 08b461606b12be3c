/*
 * Wraps a fixed string as log content: one line holding it, and the same string as its name.
 */
package com.brinorix.android.log.printable;

import java.util.ArrayList;
import java.util.List;

public class StringPrintable implements Printable {

    private final String content;

    public StringPrintable(String content) {
        this.content = content;
    }

    @Override
    public List<String> toLines() {
        ArrayList<String> lines = new ArrayList<>();
        // A null content still gives a one-element list whose line is null.
        lines.add(content);
        return lines;
    }

    @Override
    public String getName() {
        return content;
    }
}
