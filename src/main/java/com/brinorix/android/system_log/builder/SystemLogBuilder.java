/*
 * Formats a Loggable into one output line for each line its printable returns. Each line gets the
 * app version, the level and an optional tag as a prefix, separated by four spaces.
 */
package com.brinorix.android.system_log.builder;

import com.brinorix.android.log.Loggable;
import com.brinorix.android.log.builder.LogBuilder;

import java.util.ArrayList;
import java.util.List;

public class SystemLogBuilder implements LogBuilder<String> {
    private static final String SPACE = "    ";

    @Override
    public List<String> build(Loggable loggable) {
        // The list stays empty when the printable or its lines are null.
        List<String> result = new ArrayList<>();

        if (loggable.getPrintable() != null) {
            List<String> contents = loggable.getPrintable().toLines();
            if (contents != null) {
                for (String content : contents) {
                    // For example, version A, level D, tag T and content ok give "A    D    T
                    // ok".
                    String text = loggable.getAppVersion() + SPACE +
                            loggable.getLevelString() + SPACE;
                    // A null or empty tag adds nothing, so the content follows the level directly.
                    if (loggable.getTag() != null && loggable.getTag().length() > 0) {
                        text += (loggable.getTag() + SPACE);
                    }
                    text += content;
                    // Skips adding a newline when the content already ends with one, so lines
                    // never get a doubled newline.
                    if(loggable.isNewline() && !text.endsWith("\n")){
                        text += "\n";
                    }

                    result.add(text);
                }
            }
        }


        return result;
    }
}
