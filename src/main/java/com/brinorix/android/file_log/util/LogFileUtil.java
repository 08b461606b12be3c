/*
 * Picks the file that log output goes to and prunes old logs, under a root folder laid out as
 * year/month/day subfolders. getDayFolder builds today's folder and caches it in yearFolderMap.
 * getLogFile picks the last listed file there, or a new file named after the day, caches it in
 * logFileMap, and moves to a numbered file once the current one passes 50 MB. deleteOldFiles and
 * deleteEmptyFolders each keep their own last-run timestamp, so a call inside the waiting window
 * returns without touching anything. When deleteOldFiles wipes today's folder it also clears
 * logFileMap, which keeps getLogFile from returning wrappers of deleted files.
 */
package com.brinorix.android.file_log.util;

import com.brinorix.android.file.file.FileWrapper;
import com.brinorix.android.file.file.java_file.JavaFileWrapper;
import com.brinorix.android.log.util.LogTimeFormatUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LogFileUtil {

    private static final SimpleDateFormat DAY_FOLDER_FORMAT = new SimpleDateFormat(String.format(Locale.CHINA, "yyyy%sMM%sdd", "/", "/"), Locale.CHINA);
    /**
     * Formats a date as the day's base file name, which is always 10 characters; getLogFile relies
     * on that length when it cuts the number out of a rolled file name.
     */
    private static final SimpleDateFormat FILE_DATE_PARSER = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    // 上次删除旧文件时间
    private long lastCheckTime = 0;
    /**
     * Together with lastCheckTime above, these hold the epoch milliseconds of the last run of each
     * cleanup; starting at 0 lets the first call of each one run at once.
     */
    private long lastCheckEmptyFolder = 0;
    /**
     * Maps a log file name to its wrapper so createFile runs once per name; after a rollover, the
     * name that was looked up points to the newer numbered file.
     */
    private final Map<String, FileWrapper> logFileMap;
    /**
     * Cache of year → month → day → day folder, filled by getDayFolder; entries are never removed.
     */
    private final Map<Integer, Map<Integer, Map<Integer, FileWrapper>>> yearFolderMap;
    private final FileWrapper rootFolder;
    /**
     * deleteOldFiles runs at most once per 120,000 ms; a call inside that window returns at once.
     */
    private static final long DELETE_OLD_FILE_DURATION = 2 * 60 * 1000;// 两分钟
    /**
     * deleteEmptyFolders runs at most once per 600,000 ms.
     */
    private static final long DELETE_EMPTY_FOLDER_CHECK_DURATION = 10 * 60 * 1000;// 10分钟
    private static final String LOG_FOLDER_NAME = "log";// 日志文件夹名称
    private static final String FILE_EXTENSION = ".log";// 日志文件扩展名
    // 文件最大大小
    private static final long MAX_FILE_SIZE = 50 * 1024 * 1024;
    /**
     * Once today's folder holds this many entries or more, deleteOldFiles deletes all of them.
     */
    private static final long MAX_FILE_COUNT = 20;// 最多文件存储数量
    // 最大的存储时间
    private static final long MAX_STORAGE_TIME = 15 * 24 * 60 * 60 * 1000;
    /**
     * Age limit in ms for day folders, 15 days = 1,296,000,000 ms by default; it changes only
     * through setStorageTime.
     */
    private long storageTime = MAX_STORAGE_TIME;

    /**
     * 用于获取存储日志文件的所在的根目录
     *
     * @param rootWrapper       根节点
     * @param logFolderRootName 日志文件夹的名称，为空则为默认的 log
     */
    public LogFileUtil(FileWrapper rootWrapper, String logFolderRootName) {
        // A null, empty or whitespace-only name falls back to "log".
        if (logFolderRootName == null || logFolderRootName.length() == 0 || logFolderRootName.trim().length() == 0)
            logFolderRootName = LOG_FOLDER_NAME;
        // The log folder is created once here, and every day folder is later created under it.
        this.rootFolder = rootWrapper.createDir(logFolderRootName);
        logFileMap = new HashMap<>();
        yearFolderMap = new HashMap<>();
    }

    /**
     * 用于获取存储日志文件的所在的根目录
     *
     * @param logRootPath 根目录
     */
    public LogFileUtil(String logRootPath) {
        JavaFileWrapper javaFileWrapper = new JavaFileWrapper(logRootPath);
        // This constructor always uses the default folder name under the given path.
        this.rootFolder = javaFileWrapper.createDir(LOG_FOLDER_NAME);
        logFileMap = new HashMap<>();
        yearFolderMap = new HashMap<>();
    }

    /**
     * 获取日志文件
     *
     * @return 日志文件
     */
    public FileWrapper getLogFile() {
        // Returns null when today's folder still doesn't exist after getDayFolder has tried
        // mkdirs.
        Date date = new Date();
        // 获取日期文件夹
        FileWrapper dayFolder = getDayFolder(date);
        if (dayFolder.exists()) {
            // 获取当天最新的日志文件名称
            String currentDayFileName = FILE_DATE_PARSER.format(date);
            // 取得当天日志文件，以时间排序，序号最大的文件则为最新
            List<FileWrapper> currentDayFileWrapperList = dayFolder.listFiles();
            String logFileName;
            // When files are present, the last entry of the listing is taken as the current file,
            // so the result depends on the order listFiles returns; an empty or null listing
            // starts from the plain day name.
            if (currentDayFileWrapperList != null && currentDayFileWrapperList.size() > 0) {
                FileWrapper currentLogFileWrapper = currentDayFileWrapperList.get(currentDayFileWrapperList.size() - 1);
                logFileName = currentLogFileWrapper.getName();
            } else {
                // 当天没有日志文件，则创建一个当天日志文件
                logFileName = currentDayFileName + FILE_EXTENSION;
            }

            // 判断是否已经创建过文件
            if (!logFileMap.containsKey(logFileName))
                logFileMap.put(logFileName, dayFolder.createFile(logFileName));

            FileWrapper logFileWrapper = logFileMap.get(logFileName);
            // Rollover happens once the current file exceeds 52,428,800 bytes (50 × 1024 × 1024).
            if (logFileWrapper.getLength() > MAX_FILE_SIZE) {
                // 当天的日志文件大于最大存储的大小，新建一个文件，并递增文件编号
                int newFileNameNumber = 0;
                // Worked example: the plain name is 10 + 4 = 14 characters, which is not longer
                // than 14, so the number stays 0 and the new file is "<day>.1.log". For
                // "<day>.3.log", the substring from index 11 to length − 4 is "3", which gives
                // "<day>.4.log".
                String fullFileName = logFileWrapper.getName();
                // 从1开始
                if (fullFileName.length() > (currentDayFileName.length() + 4)) {
                    // 已经存在以数字结尾的文件
                    try {
                        // 获取当前文件编号
                        newFileNameNumber = Integer.parseInt(fullFileName.substring(currentDayFileName.length() + 1, fullFileName.length() - 4));
                    } catch (Exception e) {
                        // A name that doesn't parse, such as one from another day, leaves the
                        // number at 0, so the next file is numbered 1.
                        e.printStackTrace();
                    }
                }
                // 递增编号
                newFileNameNumber++;
                // 文件名称拼接编号
                String newFileName = currentDayFileName + "." + newFileNameNumber + FILE_EXTENSION;
                logFileWrapper = dayFolder.createFile(newFileName);
                // The new file is stored under the looked-up name, not its own, so later calls
                // that pick that same listed name get the new file instead of the oversized one.
                logFileMap.put(logFileName, logFileWrapper);
            }
            return logFileWrapper;
        }
        return null;
    }

    /**
     * 设置日志存储时间，日志会根据保存的时间进行裁剪
     *
     * @param storageTime 存储时间，大于 1000
     */
    public void setStorageTime(long storageTime) {
        // Values of 1000 ms or less are ignored and the previous limit is kept.
        if (storageTime > 1000)
            this.storageTime = storageTime;
    }

    /**
     * 删除旧的文件，默认为15天前的文件
     */
    public void deleteOldFiles() {
        if (rootFolder == null) return;
        // 获取当前时间
        Date now = new Date();
        // 判断如果两次检测时间过短，则取消
        if (now.getTime() - lastCheckTime <= DELETE_OLD_FILE_DURATION) return;
        // 重置上次删除旧日志文件的时间
        lastCheckTime = now.getTime();
        // 获取旧日志文件列表
        List<FileWrapper> oldLogFiles = getOldLogFiles(now);
        // 删除旧日志文件
        for (FileWrapper fileWrapper : oldLogFiles) {
            // Only files are deleted here; the emptied day folders are left for
            // deleteEmptyFolders.
            fileWrapper.delete();
        }

        // 最大存储量超过
        if (getDayFolder(now).listFiles().size() >= MAX_FILE_COUNT) {
            // 删除所有文件
            logFileMap.clear();
            // logFileMap was cleared first so that getLogFile creates fresh wrappers instead of
            // returning deleted ones; the day folder itself stays, matching the entry cached by
            // getDayFolder.
            for (FileWrapper fileWrapper : getDayFolder(now).listFiles()) {
                fileWrapper.delete();
            }
        }
    }

    /**
     * 删除空的日志目录
     */
    public void deleteEmptyFolders() {
        if (rootFolder == null) return;
        Date now = new Date();
        // Returns unless more than 600,000 ms have passed since the last pass.
        if ((now.getTime() - lastCheckEmptyFolder) <= DELETE_EMPTY_FOLDER_CHECK_DURATION) return;
        lastCheckEmptyFolder = now.getTime();
        List<FileWrapper> yearFolderList = rootFolder.listFiles();
        if (yearFolderList != null && yearFolderList.size() > 0) {
            for (FileWrapper yearFolder : yearFolderList) {
                List<FileWrapper> monthFolderList = yearFolder.listFiles();
                if (monthFolderList != null && monthFolderList.size() > 0) {
                    for (FileWrapper monthFolder : monthFolderList) {
                        List<FileWrapper> dayFolderList = monthFolder.listFiles();
                        if (dayFolderList != null && dayFolderList.size() > 0) {
                            for (FileWrapper dayFolder : dayFolderList) {
                                // Children are checked before their parent, so a month whose day
                                // folders were all just removed is itself empty and gets deleted
                                // in the same pass; the year below works the same way.
                                deleteEmptyFolder(dayFolder);
                            }
                        }
                        deleteEmptyFolder(monthFolder);
                    }
                }
                deleteEmptyFolder(yearFolder);
            }
        }
    }

    /**
     * 获取旧日志文件
     *
     * @param now 现在的时间
     * @return 旧日志文件列表
     */
    private List<FileWrapper> getOldLogFiles(Date now) {
        // Walks root/year/month/day and collects the files of every day folder older than
        // storageTime; an empty list comes back when there is nothing to walk.
        List<FileWrapper> oldLogFiles = new ArrayList<>();
        if (rootFolder == null) return oldLogFiles;
        // 遍历所有的文件
        List<FileWrapper> yearFileWrapperList = rootFolder.listFiles();
        if (yearFileWrapperList == null || yearFileWrapperList.size() <= 0) return oldLogFiles;
        for (FileWrapper yearFolder : yearFileWrapperList) {
            String year = yearFolder.getName();
            List<FileWrapper> monthFileWrapperList = yearFolder.listFiles();
            if (monthFileWrapperList == null || monthFileWrapperList.size() <= 0) continue;
            for (FileWrapper monthFolder : monthFileWrapperList) {
                String month = monthFolder.getName();
                List<FileWrapper> dayFileWrapperList = monthFolder.listFiles();
                if (dayFileWrapperList == null || dayFileWrapperList.size() <= 0) continue;
                for (FileWrapper dayFolder : dayFileWrapperList) {
                    String day = dayFolder.getName();
                    // 获取日期
                    Date date = LogTimeFormatUtil.parseDayFolder(String.format(Locale.CHINA, "%s-%s-%s", year, month, day));
                    if (date == null) continue;
                    // With the default limit, a day folder is collected once now is more than
                    // 1,296,000,000 ms past its parsed date.
                    if ((now.getTime() - date.getTime()) > storageTime) {
                        // 当前日志文件所在的天数已经超过最大的储存时间，删除该文件
                        oldLogFiles.addAll(dayFolder.listFiles());
                    }
                }
            }
        }
        return oldLogFiles;
    }

    /**
     * 删除空文件夹
     *
     * @param fileWrapper 文件
     */
    private void deleteEmptyFolder(FileWrapper fileWrapper) {
        if (isFolderEmpty(fileWrapper))
            fileWrapper.delete();
    }

    /**
     * 判断文件夹是否为空
     *
     * @param fileWrapper 文件
     * @return 是否为空
     */
    private boolean isFolderEmpty(FileWrapper fileWrapper) {
        // A null listing counts as empty, so deleteEmptyFolder also deletes entries whose listing
        // is null.
        return fileWrapper.listFiles() == null || fileWrapper.listFiles().size() == 0;
    }

    /**
     * 获取日期文件夹
     *
     * @param date 当前日期
     * @return 文件对象
     */
    private FileWrapper getDayFolder(Date date) {
        // Date counts years from 1900 and months from 0, hence the +1900 and +1; the values are in
        // the default time zone.
        Integer year = date.getYear() + 1900;
        Integer month = date.getMonth() + 1;
        Integer day = date.getDate();
        // 查看是否已经创建了日期文件夹
        if (!yearFolderMap.containsKey(year))
            yearFolderMap.put(year, new HashMap<Integer, Map<Integer, FileWrapper>>());
        Map<Integer, Map<Integer, FileWrapper>> monthFolderMap = yearFolderMap.get(year);
        if (!monthFolderMap.containsKey(month))
            monthFolderMap.put(month, new HashMap<Integer, FileWrapper>());
        Map<Integer, FileWrapper> dayFolderMap = monthFolderMap.get(month);
        // Folders are created only on the first request for a given day; later calls return the
        // cached wrapper.
        if (!dayFolderMap.containsKey(day)) {
            FileWrapper yearFolderWrapper = rootFolder.createDir(year + "");
            // Month and day are zero-padded to two digits: month 3 gives "03", and day 12 stays
            // "12".
            FileWrapper monthFolderWrapper = yearFolderWrapper.createDir(month < 10 ? ("0" + month) : (month + "" + ""));
            FileWrapper dayFolderWrapper = monthFolderWrapper.createDir(day < 10 ? ("0" + day) : (day + ""));

            // 判断当前文件夹是都存在，不存在则创建
            if (!dayFolderWrapper.exists()) dayFolderWrapper.mkdirs();
            dayFolderMap.put(day, dayFolderWrapper);
        }
        return dayFolderMap.get(day);
    }
}
