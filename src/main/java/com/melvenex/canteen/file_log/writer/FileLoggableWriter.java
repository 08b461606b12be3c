/*
 * Appends text log lines to the file chosen by LogFileUtil for the given root, but only while file
 * permission is granted.
 */
package com.melvenex.canteen.file_log.writer;

import com.melvenex.canteen.file_log.util.LogFileUtil;
import com.melvenex.canteen.log.writer.LoggableWriter;
import com.melvenex.canteen.permission.FilePermissionChecker;
import com.melvenex.canteen.permission.FilePermissionUtil;
import com.melvenex.canteen.permission.PermissionRequestDelegate;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 文本日志写入文件工具.
 */
public class FileLoggableWriter implements LoggableWriter<String> {
	private FilePermissionUtil filePermissionUtil;
	private LogFileUtil logFileUtil;

	/**
	 * 创建一个日志文件写入工具.
	 */
	public FileLoggableWriter(PermissionRequestDelegate permissionDelegate, FilePermissionChecker filePermissionChecker, String rootPath) {
		filePermissionUtil = new FilePermissionUtil(permissionDelegate, filePermissionChecker);
		logFileUtil = new LogFileUtil(rootPath);
	}

	@Override
	public void write(String log) {
		// Without permission, the line is dropped silently.
		if (filePermissionUtil.hasPermission()) {
			FileOutputStream out = null;
			try {
				// A null file skips the write. Each call opens the file in append mode and closes
				// it in finally, so no stream is kept between calls.
				File file = logFileUtil.getLogFile();
				if (file != null) {
					out = new FileOutputStream(file, true);
					// getBytes() encodes with the platform default charset.
					out.write(log.getBytes());
				}
			} catch (Exception e) {
			} finally {
				if (out != null) {
					try {
						out.close();
					} catch (Exception e) {
					}
				}
			}
		}
	}
}
