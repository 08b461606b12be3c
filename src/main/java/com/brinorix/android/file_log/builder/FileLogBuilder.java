/*
 * Turns a Loggable into file lines, one per line of its printable. Each line is prefixed by time,
 * app version, level and an optional tag, with each field followed by four spaces; an entity with
 * no printable or no lines gives an empty list.
 */
package com.brinorix.android.file_log.builder;

import com.brinorix.android.log.Loggable;
import com.brinorix.android.log.builder.LogBuilder;
import com.brinorix.android.log.util.LogTimeFormatUtil;

import java.util.ArrayList;
import java.util.List;

public class FileLogBuilder implements LogBuilder<String> {

  private static final String SPACE = "    ";

  @Override
  public List<String> build(Loggable entity) {
    List<String> logs = new ArrayList<>();
    if (entity.getPrintable() != null) {
      List<String> printLogs = entity.getPrintable().toLines();
      if (printLogs != null) {
        for (String log : printLogs) {

          String time = LogTimeFormatUtil.format(entity.getTime()) + SPACE;

          String version = time + entity.getAppVersion() + SPACE;

          String level = version + entity.getLevelString() + SPACE;

          String tag = level;

          // A null or empty tag adds nothing, so untagged lines run time, version, level, message.
          if (entity.getTag() != null && entity.getTag().length() > 0) {
            tag +=  (entity.getTag() + SPACE);
          }

          String data = tag + log;

          // The newline is added only when requested and not already present, so the builder never
          // appends a second one.
          if (entity.isNewline() && !data.endsWith("\n")) {
            data += "\n";
          }

          logs.add(data);
        }
      }
    }

    return logs;
  }
}
