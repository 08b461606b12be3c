/*
 * Turns each log entry into text lines and appends them to day-based files under a root directory,
 * then tidies up old files and empty folders. The Builder gathers a permission delegate and a
 * checker (both defaulting to the Permissions singleton), a required root path, and an optional
 * writer and formatter. build hands these to the private constructor, which fills in defaults for
 * any null writer or formatter. Each logLevel call formats the entry, writes every line, then runs
 * the two cleanup passes, each of which limits itself to one run per ten minutes.
 */
package com.melvenex.canteen.file_log;

import com.melvenex.canteen.file_log.builder.FileLogBuilder;
import com.melvenex.canteen.file_log.util.LogFileDeleteUtil;
import com.melvenex.canteen.file_log.writer.FileLoggableWriter;
import com.melvenex.canteen.log.BaseLogger;
import com.melvenex.canteen.log.Level;
import com.melvenex.canteen.log.Loggable;
import com.melvenex.canteen.permission.FilePermissionChecker;
import com.melvenex.canteen.permission.PermissionRequestDelegate;
import com.melvenex.canteen.permission.singleton.Permissions;

import java.io.File;
import java.util.List;

/**
 * 按天写入文件的日志记录器.
 */
public class FileLogger extends BaseLogger {
	/**
	 * Always built from rootPath, so a custom writer that stores files elsewhere is not covered by
	 * this cleanup.
	 */
	private LogFileDeleteUtil fileDeleteUtil;

	private FileLoggableWriter writer;
	private FileLogBuilder builder;

	/**
	 * writer and builder may arrive null; a null one is replaced with the default type, so
	 * logLevel never has to check them.
	 */
	private FileLogger(PermissionRequestDelegate permissionDelegate, FilePermissionChecker filePermissionChecker,
					   String rootPath, FileLoggableWriter writer, FileLogBuilder builder) {
		this.writer = writer;
		this.builder = builder;
		if (this.writer == null) {
			this.writer = new FileLoggableWriter(permissionDelegate, filePermissionChecker, rootPath);
		}
		if (this.builder == null) {
			this.builder = new FileLogBuilder();
		}
		fileDeleteUtil = new LogFileDeleteUtil(permissionDelegate, filePermissionChecker, rootPath);
	}

	/**
	 * 创建一个日志记录器.
	 *
	 * @param filePermissionChecker 文件权限检查工具
	 * @param rootPath              文件存储的根目录路径
	 */
	@Deprecated
	public FileLogger(FilePermissionChecker filePermissionChecker, String rootPath) {
		// Passes a null permission delegate, unlike the Builder, which defaults to
		// Permissions.getInstance().
		this(null, filePermissionChecker, rootPath, null, null);
	}

	/**
	 * 创建一个{@link FileLogger}或其子类对象的构造器.
	 *
	 * @return 构造器
	 */
	public static Builder create() {
		return new Builder();
	}

	/**
	 * 已不再生效，请求权限的代理需通过{@link Builder#permissionDelegate(PermissionRequestDelegate)}设置.
	 *
	 * @param permissionDelegate 请求权限的代理
	 */
	@Deprecated
	public void setPermissionDelegate(PermissionRequestDelegate permissionDelegate) {
	}

	/**
	 * {@link #setAppVersion(String)}
	 */
	@Deprecated
	public void setVersionName(String versionName) {
		setAppVersion(versionName);
	}

	/**
	 * {@link #setLevel(Level)}
	 */
	@Deprecated
	public void setMinimumLevel(Level level) {
		setLevel(level);
	}

	@Override
	public void logLevel(Loggable content) {
		// A single entry may yield several lines; they are written in list order, one writer call
		// each.
		List<String> list = builder.build(content);
		for (String item : list) {
			writer.write(item);
		}
		// Runs on every log call, but each pass returns early unless ten minutes have passed since
		// its last run, so usually the cost is only a permission check and a clock read.
		fileDeleteUtil.deleteOldFiles();
		fileDeleteUtil.deleteEmptyFolders();
	}

	/**
	 * 构建{@link FileLogger}或其子类对象的构造器.
	 */
	public static class Builder {
		private PermissionRequestDelegate permissionDelegate;
		private FilePermissionChecker permissionChecker;
		private String rootPath;
		private FileLoggableWriter writer;
		private FileLogBuilder builder;

		/**
		 * Package-private, so callers reach it through FileLogger.create(); the Permissions
		 * singleton serves as both delegate and checker unless replaced.
		 */
		Builder() {
			this.permissionDelegate = Permissions.getInstance();
			this.permissionChecker = Permissions.getInstance();
		}

		/**
		 * 设置文件写入前请求权限的代理.
		 *
		 * @param permissionDelegate 请求权限的代理
		 */
		public Builder permissionDelegate(PermissionRequestDelegate permissionDelegate) {
			this.permissionDelegate = permissionDelegate;
			return this;
		}

		/**
		 * 设置权限检查工具.
		 *
		 * @param permissionChecker 权限检查工具
		 */
		public Builder permissionChecker(FilePermissionChecker permissionChecker) {
			this.permissionChecker = permissionChecker;
			return this;
		}

		/**
		 * 设置日志根目录的绝对路径.根目录路径下将生成log目录，并按照年/月/日的层级关系对日志文件进行分类.
		 * <ul>
		 *     <li>该方法和{@link #rootDir(File)}二选一，都是用于设置日志根目录的绝对路径.</li>
		 * </ul>
		 *
		 * @param rootPath 日志根目录绝对路径
		 */
		public Builder rootPath(String rootPath) {
			this.rootPath = rootPath;
			return this;
		}

		/**
		 * 设置日志根目录.根目录下将生成log目录，并按照年/月/日的层级关系对日志文件进行分类.
		 * <ul>
		 *     <li>该方法和{@link #rootPath(String)}二选一，都是用于设置日志根目录的绝对路径.</li>
		 * </ul>
		 *
		 * @param rootDir 日志根目录
		 */
		public Builder rootDir(File rootDir) {
			// A null directory is ignored and leaves any earlier rootPath in place.
			if (rootDir != null) {
				return rootPath(rootDir.getAbsolutePath());
			}
			return this;
		}

		/**
		 * 设置自定义的文件写入工具，可以按照不同的逻辑将日志文本写入文件.
		 *
		 * @param writer 自定义文件写入工具
		 */
		public Builder writer(FileLoggableWriter writer) {
			this.writer = writer;
			return this;
		}

		/**
		 * 设置日志构建器，可以修改日志内容按照什么格式保存在文件.
		 *
		 * @param builder 日志构建器
		 */
		public Builder builder(FileLogBuilder builder) {
			this.builder = builder;
			return this;
		}

		/**
		 * 构建具有指定条件的文件日志记录器.
		 *
		 * @return 文件日志记录器
		 */
		public FileLogger build() {
			// Only the root path is validated; a null delegate or checker set explicitly is passed
			// on as is.
			if (rootPath == null || rootPath.length() == 0) {
				throw new IllegalArgumentException("You must set root path for file log!");
			}
			return new FileLogger(permissionDelegate, permissionChecker, rootPath, writer, builder);
		}
	}
}
