/*
 * Renders a list of key/value entries as indented, JSON-like text and hands it to the logger as
 * one printable. The public override writes the outer braces, and the recursive helper writes each
 * entry, going four spaces deeper per nesting level and adding a comma after every entry except
 * the last in its list. An entry with children becomes a key line followed by a braced block; any
 * other entry becomes one key:value line. Nothing is logged when the logger is null.
 */
package com.melvenex.canteen.http.log.json;

import com.melvenex.canteen.http.log.HttpLogger;
import com.melvenex.canteen.http.log.KeyValue;
import com.melvenex.canteen.http.log.Writer;
import com.melvenex.canteen.log.Loggable;
import com.melvenex.canteen.log.Logger;

import java.util.List;

public class JsonHttpLogger extends HttpLogger {
    private static final String LINE_START_SPACES = "  ";

    public JsonHttpLogger(Logger logger) {
        super(logger);
    }

    @Override
    protected void writeKeyValues(List<KeyValue> values) {
        Writer writer = new Writer();
        writer.add("{\r\n");
        // Example: [a=1, b{c=2}] gives "a":"1", at two spaces, then "b": at two, { at four,
        // "c":"2" at six and } at four.
        writeKeyValues(writer, values, LINE_START_SPACES);
        writer.add("}\r\n");
        if (logger != null) {
            logger.log(Loggable.builder().printable(writer).build());
        }
    }

    private void writeKeyValues(Writer writer, List<KeyValue> values, String lineStartSpaces) {
        for (int i = 0; i < values.size(); i++) {
            KeyValue keyValue = values.get(i);
            int size = values.size();
            boolean isLastOne = true;
            if (i != size - 1) {
                isLastOne = false;
            }

            if (keyValue.getKeyValues() != null && keyValue.getKeyValues().size() != 0) {
                writer.add(lineStartSpaces + "\"" + keyValue.getKey() + "\":\r\n");
                writer.add(lineStartSpaces + LINE_START_SPACES + "{\r\n");
                writeKeyValues(writer, keyValue.getKeyValues(), lineStartSpaces + LINE_START_SPACES + LINE_START_SPACES);
                if (!isLastOne) {
                    writer.add(lineStartSpaces + LINE_START_SPACES + "},\r\n");
                } else {
                    writer.add(lineStartSpaces + LINE_START_SPACES + "}\r\n");
                }
            } else {
                // An entry whose child list is empty is written as a leaf; a null value is shown
                // as an empty string.
                writeKeyValue(writer, keyValue, isLastOne, lineStartSpaces);
            }
        }
    }

    private void writeKeyValue(Writer writer, KeyValue keyValue, boolean isLastOne, String lineStartSpaces) {
        String line = lineStartSpaces + "\"" + keyValue.getKey() + "\":" + "\"" + escapeQuotes(keyValue.getValue()) + "\"";
        if (!isLastOne) {
            writer.add(line + ",\r\n");
        } else {
            writer.add(line + "\r\n");
        }
    }

    private String escapeQuotes(String value) {
        if (value == null) {
            return "";
        }

        /*
         * replaceAll use regex,need escape a second time,so it is "\\\\\"", which means \\ because of regex and \"
         */
        return value.replaceAll("\"", "\\\\\"");
    }

}
