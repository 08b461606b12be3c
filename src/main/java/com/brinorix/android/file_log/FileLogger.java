/*
 * Logs entries to files under a root directory once file permission is granted. The Builder
 * collects settings, and the private constructor fills in defaults and then asks for file
 * permission. Until permission is granted, entries go to a writer that discards them; the grant
 * swaps in a file writer backed by LogFileUtil. Each logged entry is formatted into lines by a
 * FileLogBuilder and written, and then old files and empty folders are cleaned up.
 */
package com.brinorix.android.file_log;

import com.brinorix.android.file.FilePermissionCallback;
import com.brinorix.android.file.file.FileWrapper;
import com.brinorix.android.file.singleton.Files;
import com.brinorix.android.file_log.builder.FileLogBuilder;
import com.brinorix.android.file_log.util.LogFileUtil;
import com.brinorix.android.file_log.writer.FileLoggableWriter;
import com.brinorix.android.log.BaseLogger;
import com.brinorix.android.log.Level;
import com.brinorix.android.log.Loggable;
import com.brinorix.android.log.writer.LoggableWriter;

import java.util.List;

public class FileLogger extends BaseLogger {

  /**
   * Stays null until permission is granted, and logLevel and write skip file cleanup while it is
   * null.
   */
  private LogFileUtil logFileUtil;
  private LoggableWriter<String> writer;
  private FileLogBuilder builder;

  /**
   * fileRootName receives the Builder's logDirName, which is "log" unless it is changed.
   */
  private FileLogger(final FileWrapper rootDir, final String fileRootName, LoggableWriter<String> writer, FileLogBuilder builder, long storageTime) {
    this.writer = writer;
    this.builder = builder;

    if (this.builder == null) {
      this.builder = new FileLogBuilder();
    }

    if (this.writer == null) {
      this.writer = new StubWriter();
    }

    Files.getInstance().requestFilePermission(new FilePermissionCallback() {
      @Override
      public void onGranted() {
        logFileUtil = new LogFileUtil(rootDir, fileRootName);
        logFileUtil.setStorageTime(storageTime);

        // The swap happens only while the writer is still the stub, so a writer supplied through
        // the Builder is kept and the grant only enables cleanup.
        if (FileLogger.this.writer == null || FileLogger.this.writer instanceof StubWriter) {
          FileLogger.this.writer = new FileLoggableWriter(logFileUtil);
        }
      }

      // On denial logFileUtil stays null, so entries keep going to the current writer and no
      // cleanup runs.
      @Override
      public void onDenied() {

      }
    });
  }

  @Override
  public void logLevel(Loggable loggable) {
    // One Loggable can yield several lines, one per line of its printable; an entity with no
    // printable yields none and nothing is written.
    List<String> lines = builder.build(loggable);
    for (String line : lines) {
      writer.write(line);
    }

    // Cleanup runs after every entry rather than on a schedule, using the storage time set in
    // onGranted.
    if (logFileUtil != null) {
      logFileUtil.deleteOldFiles();
      logFileUtil.deleteEmptyFolders();
    }
  }

  /**
   * Writes the string as it is, without the FileLogBuilder prefix, and then cleans up the same way
   * logLevel does.
   */
  public void write(String string) {
    writer.write(string);

    if (logFileUtil != null) {
      logFileUtil.deleteOldFiles();
      logFileUtil.deleteEmptyFolders();
    }
  }

  /**
   * Use method {@link FileLogger#setAppVersion(String)}
   */
  @Deprecated
  public void setVersionName(String versionName) {
    setAppVersion(versionName);
  }

  /**
   * Use method {@link FileLogger#setLevel(Level)}
   */
  @Deprecated
  public void setMinimumLevel(Level level) {
    setLevel(level);
  }

  public static Builder create(){
    return new Builder();
  }

  public static class Builder {

    private String logDirName = "log";
    private FileWrapper rootDir;
    private LoggableWriter<String> writer;
    private FileLogBuilder builder;
    /**
     * Stays 0 unless storageTime() is called, and is passed unchanged to
     * LogFileUtil.setStorageTime.
     */
    private long storageTime;

    Builder() {}

    @SuppressWarnings("unused")
    public Builder logDirName(final String logDirName) {
      this.logDirName = logDirName;
      return this;
    }

    @SuppressWarnings("unused")
    public Builder rootDir(final FileWrapper rootDir) {
      this.rootDir = rootDir;
      return this;
    }

    @SuppressWarnings("unused")
    public Builder writer(final LoggableWriter<String> writer) {
      this.writer = writer;
      return this;
    }

    @SuppressWarnings("unused")
    public Builder builder(final FileLogBuilder builder) {
      this.builder = builder;
      return this;
    }

    @SuppressWarnings("unused")
    public Builder storageTime(final long time) {
      this.storageTime = time;
      return this;
    }

    /**
     * rootDir is the only required setting; writer and builder may stay null because the
     * constructor replaces them with StubWriter and a default FileLogBuilder.
     */
    public FileLogger build() {
      if (rootDir == null) {
        throw new IllegalArgumentException("You must set root path for file log!");
      }

      return new FileLogger(rootDir, logDirName, writer, builder, storageTime);
    }
  }
}
