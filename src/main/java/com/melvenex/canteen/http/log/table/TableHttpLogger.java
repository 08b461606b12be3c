/*
 * Lays out log entries as a fixed-width text table. A top dash border comes first, and each entry
 * then becomes a plain key/value line or, when it has children, a nested line. The rows of every
 * line are written with \r\n endings, framed by blank lines, and sent to the logger as one
 * printable.
 */
package com.melvenex.canteen.http.log.table;

import com.melvenex.canteen.http.log.HttpLogger;
import com.melvenex.canteen.http.log.KeyValue;
import com.melvenex.canteen.http.log.Writer;
import com.melvenex.canteen.log.Loggable;
import com.melvenex.canteen.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class TableHttpLogger extends HttpLogger {
    private static final int KEY_WIDTH = 32;

    private static final int VALUE_WIDTH = 96;

    private static final int SUB_KEY_WIDTH = 32;
    private static final int SUB_VALUE_WIDTH = 64;

    /**
     * 128 equals KEY_WIDTH + VALUE_WIDTH and also KEY_WIDTH + SUB_KEY_WIDTH + SUB_VALUE_WIDTH.
     */
    private static final int TOTAL_WIDTH = 128;

    public TableHttpLogger(Logger logger) {
        super(logger);
    }

    @Override
    public void writeKeyValues(List<KeyValue> values) {
        Writer writer = new Writer();
        List<TableHttpLine> lines = new ArrayList<>();
        lines.add(new SimpleDashTableHttpLine(TOTAL_WIDTH));

        for (KeyValue keyValue : values) {
            if (keyValue.getKeyValues() == null || keyValue.getKeyValues().size() == 0) {
                KeyValueTableHttpLine keyValueTableHttpLine = new KeyValueTableHttpLine(keyValue.getKey(), keyValue.getValue(), KEY_WIDTH, VALUE_WIDTH);
                lines.add(keyValueTableHttpLine);
            } else {
                NestedKeyValueTableHttpLine nestedKeyValueLine = new NestedKeyValueTableHttpLine(keyValue.getKey(), KEY_WIDTH, SUB_KEY_WIDTH, SUB_VALUE_WIDTH);
                for (KeyValue child : keyValue.getKeyValues()) {
                    // Only each child's key and value are passed, so children below the second
                    // level are not shown.
                    nestedKeyValueLine.addKeyValue(child.getKey(), child.getValue());
                }
                lines.add(nestedKeyValueLine);
            }
        }

        writer.add("\r\n");
        for (TableHttpLine line : lines) {
            List<String> stringLines = line.make();
            for (String stringLine : stringLines) {
                writer.add(stringLine + "\r\n");
            }
        }
        writer.add("\r\n");

        if (logger != null) {
            // newline(false) is set, and every row written here already ends with \r\n.
            logger.log(Loggable.builder().printable(writer).newline(false).build());
        }
    }
}
