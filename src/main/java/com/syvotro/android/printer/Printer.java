package com.syvotro.android.printer;

import com.syvotro.android.printer.command.Command;
import com.syvotro.android.printer.entity.PrinterConfig;

/**
 * 打印机，提供打打印方法
 */

public interface Printer {

    /**
     * 开始打印前要执行的流程
     */
    void start();

    /**
     * 打印结束后要执行的流程
     */
    void stop();

    /**
     * 打印一条指令
     * @param command 指令对象
     * @param config 打印机配置
     */
    void print(Command command, PrinterConfig config);

    /**
     * 打印一条指令文本
     * @param bytes 指令内容
     */
    void print(byte[] bytes);

    /**
     * 读取打印机固件返回的信息
     * @param length 读取结果的长度
     * @return 读取到的内容，如果失败，则返回null
     */
    byte[] read(int length);
}
