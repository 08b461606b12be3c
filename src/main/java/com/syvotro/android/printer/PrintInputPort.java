package com.syvotro.android.printer;

import com.syvotro.android.printer.entity.PrinterConfig;

/**
 * 打印请求数据
 */

public interface PrintInputPort {
    /**
     * 以异步方式打印
     * @param printerConfig 打印机配置
     * @param printTask 打印任务
     */
    void print(PrinterConfig printerConfig, PrintTask printTask);

    /**
     * 以异步方式打印
     * @param printerConfig 打印机配置
     * @param printTask 打印任务
     * @param printOutputPort 打印结果，
     */
    void print(PrinterConfig printerConfig, PrintTask printTask, PrintOutputPort printOutputPort);

    /**
     * 以同步方式进行打印
     * @param printerConfig 打印机配置
     * @param printTask 打印任务
     * @return 打印结果
     */
    PrintResult printSync(PrinterConfig printerConfig, PrintTask printTask);
}
