/*
 * Runs print tasks against a printer built from a PrinterConfig by the injected PrinterMaker. The
 * asynchronous print methods run printSync on the task executor, then post the PrintResult to the
 * UI executor. There it goes to the port passed with the call or, when that is null, to the port
 * given at construction. printSync makes the printer, calls start, checks paper with a one-byte
 * status query, sends every command of the task, calls stop and waits one second. The paper check
 * only shapes the result; the commands are sent in every case.
 */
package com.syvotro.android.printer;

import com.syvotro.android.printer.command.Command;
import com.syvotro.android.printer.command.PaperRollStatus;
import com.syvotro.android.printer.entity.PrinterConfig;
import com.syvotro.android.printer.make.PrinterMakeResponse;
import com.syvotro.android.printer.make.PrinterMaker;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * 打印用例，此处需要创建一个打印工厂，用来依据PrinterConfig生成一台相对应的打印机，用于进行打印服务
 */

public class PrinterUseCase implements PrintInputPort {

    private ExecutorService taskExecutor;
    private Executor uiHandler;
    private PrinterMaker printerMaker;
    private PrintOutputPort printOutputPort;

    /**
     * 构造一个PrinterUseCase，PrinterUseCase会直接操作taskExecutor用来异步操作，并用uiHandler切回UI线程进行回调函数调用
     * @param taskExecutor 打印到耗时操作执行在ExecutorService中
     * @param uiHandler 回调函数会在Executor中被执行
     * @param printerMaker 打印机工厂
     * @param printOutputPort 输出端口
     */
    public PrinterUseCase(ExecutorService taskExecutor, Executor uiHandler, PrinterMaker printerMaker, PrintOutputPort printOutputPort){
        this.taskExecutor = taskExecutor;
        this.uiHandler = uiHandler;
        this.printerMaker = printerMaker;
        this.printOutputPort = printOutputPort;
    }

    /**
     * Takes both executors from the ExecutorProvider singleton, so work runs on its print executor
     * and results arrive on its UI executor.
     */
    public PrinterUseCase(PrinterMaker printerMaker, PrintOutputPort printOutputPort){
        this(
                ExecutorProvider.getInstance().printExecutor(),
                ExecutorProvider.getInstance().uiExecutor(),
                printerMaker,
                printOutputPort
        );
    }

    @Override
    public void print(PrinterConfig printerConfig, PrintTask printTask) {
        // A null port sends the result to the port given at construction.
        print(printerConfig, printTask, null);
    }

    @Override
    public void print(final PrinterConfig printerConfig, final PrintTask printTask, final PrintOutputPort printOutputPort) {
        this.taskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final PrintResult printResult = printSync(printerConfig, printTask);
                PrinterUseCase.this.uiHandler.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (printOutputPort == null) {
                            PrinterUseCase.this.printOutputPort.result(printResult);
                        } else {
                            printOutputPort.result(printResult);
                        }
                    }
                });
            }
        });
    }

    @Override
    public PrintResult printSync(PrinterConfig printerConfig, PrintTask printTask) {
        PrintResult result = new PrintResult();

        // 依据配置获取响应的打印机
        PrinterMakeResponse printerMakeResponse = this.printerMaker.make(printerConfig);
        // A failed make returns at once with the maker's message, so no printer is started or
        // stopped.
        if (!printerMakeResponse.success) {
            result.errorMessage = printerMakeResponse.errorMessage;
            result.success = false;
        } else {
            Printer printer = printerMakeResponse.printer;
            if (printer == null) {
                result.errorMessage = "找不到关联的打印机";
                result.success = false;
            } else {
                printer.start();
                byte paperStatus = getPaperStatus(printer, printerConfig);
                // 检测打印机是否缺纸
                if (isNoPaper(paperStatus)) {
                    result.errorMessage = "打印机没有纸张！";
                    result.success = false;
                } else if (isPaperLow(paperStatus)) {
                    result.errorMessage = "纸张剩余量较低！";
                    result.success = false;
                } else {
                    result.success = true;
                }
                // Commands are sent even when the paper check set success to false.
                for (Command command : printTask.getCommands()) {
                    printer.print(command, printerConfig);
                }
                printer.stop();
                try {
                    Thread.sleep(1000);//等待打印指令发送
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // Restores the interrupt flag that catching InterruptedException cleared, so
                    // later code on this thread can still see it.
                    Thread.currentThread().interrupt();
                }
            }
        }

        return result;
    }

    /**
     * 获取打印机纸张状态
     */
    private byte getPaperStatus(Printer printer, PrinterConfig printerConfig){
        // Sends the raw bytes of a PaperRollStatus command, then reads a single byte as the reply.
        printer.print(new PaperRollStatus().parseCommand(printerConfig));
        //读取返回信息
        byte[] readResult = printer.read(1);
        // A null or empty reply becomes 0, which matches neither mask, so an unreadable status
        // counts as paper present.
        return readResult != null && readResult.length != 0 ? readResult[0] : 0;
    }

    /**
     * 纸张是否不足
     */
    private boolean isPaperLow(byte paperStatusByte){
        return (paperStatusByte & 0x0C) == 0x0C;
    }

    /**
     * 是否缺纸
     */
    private boolean isNoPaper(byte paperStatusByte){
        return (paperStatusByte & 0x6C) == 0x6C;
    }

}
