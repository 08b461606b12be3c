/*
 * Discards every string; it is FileLogger's placeholder writer until permission is granted.
 */
package com.brinorix.android.file_log;

import com.brinorix.android.log.writer.LoggableWriter;

public class StubWriter implements LoggableWriter<String> {

  @Override
  public void write(String data) {}
}
