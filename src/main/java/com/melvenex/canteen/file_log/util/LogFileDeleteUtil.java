/*
 * Removes log files older than fifteen days, then empty folders, from the tree under rootPath/log,
 * which is laid out as year/month/day directories. Both public passes check file permission first
 * and keep their own last-run timestamp, so each does real work at most once per ten minutes. Both
 * timestamps start at 0, so the first call of each always runs. getOldLogFiles rebuilds a date
 * from the three folder names to decide which day folders have expired.
 */
package com.melvenex.canteen.file_log.util;

import com.melvenex.canteen.log.util.LogTimeFormatUtil;
import com.melvenex.canteen.permission.FilePermissionChecker;
import com.melvenex.canteen.permission.FilePermissionUtil;
import com.melvenex.canteen.permission.PermissionRequestDelegate;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 删除十五天前的日志记录.
 */
public class LogFileDeleteUtil {
	/**
	 * 15 * 24 * 60 * 60 * 1000 = 1,296,000,000 ms.
	 */
	private static final long MAX_STORAGE_TIME = 15 * 24 * 60 * 60 * 1000L;//十五天
	/**
	 * 10 * 60 * 1000 = 600,000 ms; a call 599,999 ms after the last run does nothing.
	 */
	private static final long DELETE_OLD_FILE_DURATION = 10 * 60 * 1000L;//10分钟执行一次
	private static final long DELETE_EMPTY_FOLDER_CHECK_DURATION = 10 * 60 * 1000L;//10分钟检查一次
	private static final String LOG_FOLDER_NAME = "log";

	private long lastCheckTime = 0;
	private long lastCheckEmptyFolder = 0;

	private File rootFolder;
	private FilePermissionUtil filePermissionUtil;

	/**
	 * 创建日志文件删除工具.
	 *
	 * @param permissionDelegate    请求文件权限的代理
	 * @param filePermissionChecker 权限检查工具
	 * @param rootPath              日志记录的根目录
	 */
	public LogFileDeleteUtil(PermissionRequestDelegate permissionDelegate
			, FilePermissionChecker filePermissionChecker, String rootPath) {
		filePermissionUtil = new FilePermissionUtil(permissionDelegate, filePermissionChecker);
		rootFolder = new File(rootPath, LOG_FOLDER_NAME);
	}

	/**
	 * 删除超过保存期限的旧日志文件，每10分钟最多检查一次.
	 */
	public void deleteOldFiles() {
		if (filePermissionUtil.hasPermission()) {
			Date date = new Date();
			if (date.getTime() - lastCheckTime > DELETE_OLD_FILE_DURATION) {
				// Stamped before the scan, so a slow or failing scan still postpones the next
				// attempt by ten minutes.
				lastCheckTime = date.getTime();
				List<File> oldFiles = getOldLogFiles(date);
				for (File file : oldFiles) {
					file.delete();
				}
			}
		}
	}

	private List<File> getOldLogFiles(Date date) {
		List<File> list = new ArrayList<>();
		File[] yearFolders = rootFolder.listFiles();
		if (yearFolders != null && yearFolders.length > 0) {
			for (File yearFolder : yearFolders) {
				String year = yearFolder.getName();
				File[] monthFolders = yearFolder.listFiles();
				if (monthFolders != null && monthFolders.length > 0) {
					for (File monthFolder : monthFolders) {
						String month = monthFolder.getName();
						File[] dayFolders = monthFolder.listFiles();
						if (dayFolders != null && dayFolders.length > 0) {
							for (File dayFolder : dayFolders) {
								String day = dayFolder.getName();
								// The year, month and day folder names are joined with hyphens and
								// parsed; a name set that does not parse gives null, and that day
								// folder is skipped.
								String time = String.format(Locale.CHINA, "%s-%s-%s", year, month, day);
								Date fileDate = LogTimeFormatUtil.parseDayFolder(time);
								// Requires strictly more than fifteen days between now and the
								// parsed day. Only the files inside the day folder are collected;
								// the folder itself is left for deleteEmptyFolders.
								if (fileDate != null && date.getTime() - fileDate.getTime() > MAX_STORAGE_TIME) {
									list.addAll(Arrays.asList(dayFolder.listFiles()));
								}
							}
						}
					}
				}
			}
		}
		return list;
	}

	/**
	 * 删除空文件夹，每10分钟最多检查一次.
	 */
	public void deleteEmptyFolders() {
		if (filePermissionUtil.hasPermission()) {
			Date date = new Date();
			if (date.getTime() - lastCheckEmptyFolder > DELETE_EMPTY_FOLDER_CHECK_DURATION) {
				lastCheckEmptyFolder = date.getTime();
				File[] yearFolders = rootFolder.listFiles();
				if (yearFolders != null && yearFolders.length > 0) {
					for (File yearFolder : yearFolders) {
						File[] monthFolders = yearFolder.listFiles();
						if (monthFolders != null && monthFolders.length > 0) {
							for (File monthFolder : monthFolders) {
								File[] dayFolders = monthFolder.listFiles();
								if (dayFolders != null && dayFolders.length > 0) {
									for (File dayFolder : dayFolders) {
										// Works bottom-up: day folders go first, so a month whose
										// days were all emptied is itself empty and removed in the
										// same pass, and the same holds for the year.
										if (isFolderEmpty(dayFolder)) {
											dayFolder.delete();
										}
									}
								}
								if (isFolderEmpty(monthFolder)) {
									monthFolder.delete();
								}
							}
						}
						if (isFolderEmpty(yearFolder)) {
							yearFolder.delete();
						}
					}
				}
			}
		}
	}

	private boolean isFolderEmpty(File folder) {
		// listFiles returns null for something that is not a directory or cannot be read, and that
		// case counts as empty here.
		return folder.listFiles() == null || folder.listFiles().length == 0;
	}
}
