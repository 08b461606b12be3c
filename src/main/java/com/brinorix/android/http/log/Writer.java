package com.brinorix.android.http.log;

import com.brinorix.android.log.printable.Printable;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the lines of one HTTP log entry and hands them to the Logger as a single message.
 */
public class Writer implements Printable {
    private final List<String> lines = new ArrayList<>();

    public void add(String line) {
        lines.add(line);
    }

    @Override
    public List<String> toLines() {
        return new ArrayList<>(lines);
    }

    /**
     * The lines trimmed and joined by blanks, as one line.
     */
    @Override
    public String getName() {
        StringBuilder builder = new StringBuilder();
        for (String line : lines) {
            if (builder.length() > 0) builder.append(' ');
            builder.append(line.trim());
        }
        return builder.toString();
    }
}
