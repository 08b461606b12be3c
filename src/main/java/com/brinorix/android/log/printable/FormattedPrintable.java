/*
 * Renders a printf-style format string with its arguments as log content, and falls back to the
 * raw format followed by the arguments joined with blanks when the format and arguments do not fit
 * together.
 */
package com.brinorix.android.log.printable;

import java.util.ArrayList;
import java.util.List;

public class FormattedPrintable implements Printable {

    private final String format;
    private final Object[] params;

    public FormattedPrintable(String format, Object... params) {
        this.format = format;
        this.params = params;
    }

    @Override
    public List<String> toLines() {
        ArrayList<String> lines = new ArrayList<>();
        // With no arguments the format goes out verbatim, so a plain message such as "100%" is
        // never parsed for specifiers in toLines.
        if(params != null && params.length > 0) {
            lines.add(formatThis(format, params));
        } else {
            lines.add(format);
        }
        return lines;
    }

    @Override
    public String getName() {
        return formatThis(format, params);
    }

    private String formatThis(String format, Object[] args) {
        try {
            return String.format(format, args);
        } catch (IllegalArgumentException e) {
            // For example, format "a %d" with params {"x"} throws
            // IllegalFormatConversionException, a subclass of IllegalArgumentException, so the
            // result is "a %d x".
            return format + " " + joinWithBlank(params);
        }
    }

    private String joinWithBlank(Object[] args) {
        StringBuilder stringBuilder = new StringBuilder();
        for(int i = 0; i < args.length; i++) {
            Object object = args[i];
            if(object instanceof String) {
                stringBuilder.append(object);
            } else {
                stringBuilder.append(String.valueOf(object));
            }
            // The blank goes only between arguments, so {1, 2} joins to "1 2" with nothing at the
            // end.
            if(i < args.length - 1) {
                stringBuilder.append(" ");
            }
        }

        return stringBuilder.toString();
    }
}
