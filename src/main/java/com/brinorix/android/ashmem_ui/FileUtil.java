/*
 * Formats byte counts for display using binary steps of 1024 and a unit name per step.
 */
package com.brinorix.android.ashmem_ui;

import android.content.Context;

import java.text.DecimalFormat;

public class FileUtil extends com.brinorix.android.file.util.InitializableObject {
    private static FileUtil instance;
    private FileUtil() {

    }

    public static FileUtil getInstance() {
        if (instance == null) {
            instance = new FileUtil();
        }
        return instance;
    }

    /**
     * 文件大小格式化工具
     */
    public static final DecimalFormat FILE_SIZE_FORMAT = new  DecimalFormat("#,##0.##");

    /**
     * 每级单位
     */
    private static final String[] FILE_SIZE_UNITS = {
            "B",
            "kB",
            "MB",
            "GB",
            "TB"
    };

    public String formatFileSize(long size) {
        // Zero or negative sizes show as "0B" and skip the logarithm, which would fail for them.
        if (size <= 0) {
            return "0B";
        }
        // The step is the floor of the base-1024 log; for example 1536 gives log 1.06, so step 1,
        // 1536 divided by 1024 is 1.5, shown as "1.5 kB", while 1023 gives step 0 and "1,023 B".
        int digitGroups = (int)(Math.log10(size)/Math.log10(1024));
        return FILE_SIZE_FORMAT.format(size / Math.pow(1024, digitGroups)) + " " + FILE_SIZE_UNITS[digitGroups];
    }

    @Override
    protected void doInitialWork(Context context) {

    }

    @Override
    protected void doDestroyWork(Context context) {

    }
}
