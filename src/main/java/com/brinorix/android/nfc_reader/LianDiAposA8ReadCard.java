/*
 * Reads contactless card numbers in a repeating search loop and passes each new number to a
 * CardNumCallback. init must run first on the single shared instance: it logs into DeviceService
 * and creates the reader and a ReadCardHandler. startReadCard then starts an asynchronous search
 * and queues a 5-second timeout message. Search and activation outcomes stop the reader and queue
 * RESTART_READ_CARD, 0.5 s after a successful activation or 3 s after a failure. The handler also
 * drops a number equal to the last one delivered until swipeInterval has passed.
 */
package com.brinorix.android.nfc_reader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.landicorp.android.eptapi.DeviceService;
import com.landicorp.android.eptapi.card.RFDriver;
import com.landicorp.android.eptapi.device.RFCardReader;
import com.landicorp.android.eptapi.exception.RequestException;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 联迪A8 读卡
 */
public class LianDiAposA8ReadCard {
    private static final String TAG = LianDiAposA8ReadCard.class.getName();
    /**
     * Message codes for ReadCardHandler: SEND_INPUT carries a card number, CLEAR_LAST_INPUT ends
     * the duplicate window, RESTART_READ_CARD calls startReadCard, and MANDATORY_STOP_READ_CARD is
     * the search timeout.
     */
    private static final int SEND_INPUT = 101;
    private static final int CLEAR_LAST_INPUT = 102;
    private static final int RESTART_READ_CARD = 103;
    private static final int MANDATORY_STOP_READ_CARD = 104;
    private static LianDiAposA8ReadCard instance;
    /**
     * Set at the end of init and called by the handler for each number that passes the duplicate
     * filter.
     */
    private CardNumCallback callback;
    // 上一次的刷卡数据
    private String lastInput = "";
    // 过滤相同卡号刷卡操作的时间间隔(设置毫秒)
    public long swipeInterval = 5000;
    //是否需要显示日志
    public boolean isNeedShowLog = true;
    //是否过滤特殊字符
    public boolean isfilterSpecialChar = true;
    /**
     * Null before init and after destroy; every scheduling path checks for null, so without a
     * handler the loop never restarts.
     */
    private ReadCardHandler readCardHandle;
    /**
     * Set on each successful activation and halted by stopReadCard while it is non-null.
     */
    private RFDriver driver;
    private RFCardReader reader;
    /**
     * Blocks overlapping searches in startReadCard and lets stopReadCard skip the reader calls
     * when no search is running.
     */
    private boolean isRun;
    /**
     * Reset on each start; the logs subtract it to report elapsed milliseconds, including the
     * timeout log.
     */
    private long startTime;//开始读卡的时间
    private RFCardReader.OnSearchListener onSearchListener = new RFCardReader.OnSearchListener() {
        private String driverName;

        @Override
        public void onFail(int errorCode) {
            if (isNeedShowLog) {
                Log.i(TAG, "结束读取卡号，错误信息：onFail，错误码：" + errorCode + "，" +
                        "耗时：" + (System.currentTimeMillis() - startTime) + "毫秒");
            }
            // A failed search waits 3 s before the next attempt.
            restart();
        }

        @Override
        public void onCrash() {
            if (isNeedShowLog) {
                Log.i(TAG, "结束读取卡号，错误信息：onCrash，" +
                        "耗时：" + (System.currentTimeMillis() - startTime) + "毫秒");
            }
            restart();
        }

        @Override
        public void onCardPass(int cardType) {
            setDriverName(cardType);
            if (TextUtils.isEmpty(driverName) || reader == null) {
                if (isNeedShowLog) {
                    Log.i(TAG, "结束读取卡号，错误信息：未上电，" + "耗时：" +
                            (System.currentTimeMillis() - startTime) + "毫秒");
                }
                return;
            }
            try {
                // Activation runs asynchronously with the chosen driver name; if the request
                // itself throws, the catch below also restarts after 3 s.
                reader.activate(driverName, new RFCardReader.OnActiveListener() {
                    // 卡片成功激活时的响应
                    @SuppressLint("LongLogTag")
                    @Override
                    public void onCardActivate(RFDriver driver) {
                        // 激活成功,保存对象
                        LianDiAposA8ReadCard.this.driver = driver;
                        byte[] lastResponseDataS70 = getLastResponseData();
                        String cardNum = "";
                        // Only an 8-byte response is used: its bytes 2 to 5 are turned into a hex
                        // string and then into a decimal string; any other length leaves cardNum
                        // empty.
                        if (lastResponseDataS70 != null && lastResponseDataS70.length == 8) {
                            byte[] cardIdByte = new byte[4];
                            System.arraycopy(lastResponseDataS70,
                                    2,
                                    cardIdByte,
                                    0,
                                    cardIdByte.length);
                            String cardHexNum = CardIdUtil.getInstance().bytesToHexString(cardIdByte);
                            if (!TextUtils.isEmpty(cardHexNum)) {
                                cardNum = CardIdUtil.getInstance().hexStringToDecimalString(cardHexNum);
                            }
                        }
                        if (isNeedShowLog) {
                            Log.i(TAG, "结束读取卡号，卡号：" + (TextUtils.isEmpty(cardNum) ? "空" : cardNum) + "，" +
                                    "耗时：" + (System.currentTimeMillis() - startTime) + "毫秒");
                        }
                        if (!TextUtils.isEmpty(cardNum)) {
                            if (isfilterSpecialChar) {
                                cardNum = stringTrimAll(cardNum);
                            }
                            // The number goes through the handler so that duplicate filtering and
                            // the callback run on the handler's thread.
                            if (readCardHandle != null) {
                                //note: 过滤相同卡号
                                Message message = Message.obtain();
                                message.obj = cardNum;
                                message.what = SEND_INPUT;
                                readCardHandle.sendMessage(message);
                            }
                            // Both branches resume searching after 500 ms, whether or not a number
                            // was found.
                            goOn();
                        } else {
                            goOn();
                        }
                    }

                    // 激活失败的回调函数
                    @Override
                    public void onActivateError(int errorCode) {
                        if (isNeedShowLog) {
                            Log.i(TAG, "结束读取卡号，错误信息：onActivateError，错误码：" + errorCode + "，" +
                                    "耗时：" + (System.currentTimeMillis() - startTime) + "毫秒");
                        }
                        restart();
                    }

                    // 驱动不一致的回调函数
                    @Override
                    public void onUnsupport(String driverName) {
                        if (isNeedShowLog) {
                            Log.i(TAG, "结束读取卡号，错误信息：onUnsupport，错误码：" + driverName + "，" +
                                    "耗时：" + (System.currentTimeMillis() - startTime) + "毫秒");
                        }
                        restart();
                    }

                    // 激活服务意外停止
                    @Override
                    public void onCrash() {
                        if (isNeedShowLog) {
                            Log.i(TAG, "结束读取卡号，错误信息：onCrash，" + "耗时：" +
                                    (System.currentTimeMillis() - startTime) + "毫秒");
                        }
                        restart();
                    }
                });
            } catch (RequestException e) {
                e.printStackTrace();
                restart();
            }
        }

        /**
         * 匹配卡驱动程序名称
         *
         * @param cardType 驱动类型
         */
        private void setDriverName(int cardType) {
            // Type codes 0 and 3 map to S50, 1 and 4 to S70, and 5 to CPU; any other value,
            // including CARD_TYPE_PRO (2), falls to PRO.
            switch (cardType) {
                case RFCard.CARD_TYPE_S50:
                case 3:
                    driverName = RFCard.DRIVER_NAME_S50;
                    break;
                case RFCard.CARD_TYPE_S70:
                case 4:
                    driverName = RFCard.DRIVER_NAME_S70;
                    break;
                case 5:
                    driverName = RFCard.DRIVER_NAME_CPU;
                    break;
                default:
                    driverName = RFCard.DRIVER_NAME_PRO;
                    break;
            }
        }

        /**
         * 结束读卡，重启循环读卡
         */
        private void restart() {
            // stopReadCard removes the pending timeout and restart messages first, so the 3 s
            // restart queued here is the only one.
            stopReadCard();
            if (readCardHandle != null && !readCardHandle.hasMessages(RESTART_READ_CARD)) {
                readCardHandle.sendEmptyMessageDelayed(RESTART_READ_CARD, 3 * 1000);
            }
        }

        /**
         * 结束读卡,0.5秒重启循环读卡
         */
        private void goOn() {
            // Same as restart but with a 500 ms delay, used after a successful activation.
            stopReadCard();
            if (readCardHandle != null && !readCardHandle.hasMessages(RESTART_READ_CARD)) {
                readCardHandle.sendEmptyMessageDelayed(RESTART_READ_CARD, 500);
            }
        }

        /**
         * 清除字符串中的所有空白符
         *
         * @param s 字符串
         * @return 清除后的字符串
         */
        private String stringTrimAll(String s) {
            if (TextUtils.isEmpty(s)) {
                return "";
            }
            // The pattern removes every whitespace run, so "12 34\n" becomes "1234"; the empty
            // matches of \s* replace nothing.
            String regx = "\\s*|\t|\r|\n";
            Pattern p = Pattern.compile(regx);
            Matcher m = p.matcher(s);
            return m.replaceAll("");
        }
    };

    private LianDiAposA8ReadCard() {
    }

    public static LianDiAposA8ReadCard getInstance() {
        if (instance == null) {
            instance = new LianDiAposA8ReadCard();
        }
        return instance;
    }

    /**
     * 设置相同卡号刷卡时间间隔（毫秒)
     */
    public void setSameCardSwipeInterval(long swipeInterval) {
        this.swipeInterval = swipeInterval;
    }

    /**
     * 设置是否需要显示日志
     */
    public void setNeedShowLog(boolean needShowLog) {
        isNeedShowLog = needShowLog;
    }

    /**
     * 设置是否过滤特殊字符
     */
    public void setFilterSpecialChar(boolean filterSpecialChar) {
        isfilterSpecialChar = filterSpecialChar;
    }

    /**
     * 初始化方法，使用对象前务必调用该方法
     *
     * @param context
     */
    public void init(Context context, CardNumCallback callback) {
        // login runs only if no session exists; the callback is assigned only after the device
        // setup succeeds, and any exception is printed and swallowed.
        try {
            DeviceService.init(context);
            if (!DeviceService.isLogin()) {
                DeviceService.login(context);
            }
            initData();
            this.callback = callback;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * onDestroy中执行（）
     *
     * @param context
     */
    public void destroy(Context context) {
        try {
            // stopReadCard runs while the handler still exists, so it can cancel the queued
            // timeout and restart; then all messages are dropped and the handler is nulled, which
            // ends the loop.
            stopReadCard();
            if (readCardHandle != null) {
                readCardHandle.removeCallbacksAndMessages(null);
                readCardHandle = null;
            }
            if (DeviceService.isLogin()) {
                DeviceService.logout();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        reader = RFCardReader.getInstance();
        reader.setParameter(14, 0);
        // The handler is created on the calling thread's looper and reaches this object through a
        // weak reference.
        readCardHandle = new ReadCardHandler(this);
    }

    /**
     * 开始刷卡
     */
    public void startReadCard() {
        if (isRun) {
            // isRun is set before the search starts, so a second call during an active search
            // returns immediately.
            return;
        }
        isRun = true;
        try {
            startTime = System.currentTimeMillis();
            if (isNeedShowLog) {
                Log.i(TAG, "开始读取卡号");
            }
            if (reader != null) {
                reader.searchCard(onSearchListener);
            }
            // If the search does not finish within 5 s, the handler stops it and starts a new one;
            // an existing timeout message is kept rather than duplicated.
            if (readCardHandle != null && !readCardHandle.hasMessages(MANDATORY_STOP_READ_CARD)) {
                readCardHandle.sendEmptyMessageDelayed(MANDATORY_STOP_READ_CARD, 5 * 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On any exception the run flag is cleared so that the restart queued 3 s later can
            // start a new search.
            isRun = false;
            if (readCardHandle != null && !readCardHandle.hasMessages(RESTART_READ_CARD)) {
                readCardHandle.sendEmptyMessageDelayed(RESTART_READ_CARD, 3 * 1000);
            }
        }
    }

    /**
     * The queued timeout and restart messages are removed even when no search is running, so an
     * outside call halts the loop; stopSearch and halt sit in separate try blocks so a failure in
     * one does not skip the other.
     */
    public void stopReadCard() {
        if (readCardHandle != null) {
            if (readCardHandle.hasMessages(MANDATORY_STOP_READ_CARD)) {
                readCardHandle.removeMessages(MANDATORY_STOP_READ_CARD);
            }
            if (readCardHandle.hasMessages(RESTART_READ_CARD)) {
                readCardHandle.removeMessages(RESTART_READ_CARD);
            }
        }
        if (!isRun) {
            return;
        }
        try {
            if (reader != null) {
                reader.stopSearch();
                if (isNeedShowLog) {
                    Log.i(TAG, "stop reader search");
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
            if (isNeedShowLog) {
                Log.e(TAG, "request exception has ocurred");
            }
        }
        if (driver != null) {
            try {
                driver.halt();
                if (isNeedShowLog) {
                    Log.i(TAG, "reader driver halt");
                }
            } catch (final Exception e) {
                e.printStackTrace();
                if (isNeedShowLog) {
                    Log.e(TAG, "request exception has ocurred");
                }
            }
        }
        if (isNeedShowLog) {
            Log.i(TAG, "停止读取卡号");
        }
        isRun = false;
    }

    /**
     * RF卡
     */
    private interface RFCard {
        int CARD_TYPE_S50 = 0;
        int CARD_TYPE_S70 = 1;
        int CARD_TYPE_PRO = 2;
        int KEY_TYPE_A = 0x01;
        int KEY_TYPE_B = 0x02;
        String DRIVER_NAME_S50 = "S50";
        String DRIVER_NAME_S70 = "S70";
        String DRIVER_NAME_PRO = "PRO";
        String DRIVER_NAME_CPU = "CPU";
        String DEVICE_INNER = "USERCARD";
        String DEVICE_EXTERNAL = "EXTRFCARD";
    }

    /**
     * 继承Handler 内部类
     */
    private class ReadCardHandler extends Handler {
        private WeakReference<LianDiAposA8ReadCard> lianDiAposA8DeviceToolWeakReference;

        public ReadCardHandler(LianDiAposA8ReadCard lianDiAposA8DeviceTool) {
            lianDiAposA8DeviceToolWeakReference = new WeakReference<>
                    (lianDiAposA8DeviceTool);
        }

        @Override
        public void handleMessage(Message msg) {
            if (lianDiAposA8DeviceToolWeakReference == null) {
                return;
            }
            LianDiAposA8ReadCard lianDiAposA8Device = lianDiAposA8DeviceToolWeakReference.get();
            // Nothing is done once the weak reference has been cleared.
            if (lianDiAposA8Device == null || msg == null) {
                return;
            }
            switch (msg.what) {
                // Worked example with swipeInterval 5000: "123" is delivered at 0 s, and further
                // "123" reads are dropped without moving the clear; a different card "456" at 2 s
                // is delivered and restarts the 5 s window; "123" at 3 s is delivered again
                // because lastInput is now "456".
                case SEND_INPUT:
                    if (msg.obj == null) {
                        return;
                    }
                    String result = (String) msg.obj;
                    if (!TextUtils.isEmpty(result)) {
                        if (!TextUtils.isEmpty(lianDiAposA8Device.lastInput) && result.equals(lianDiAposA8Device.lastInput)) {
                            return;
                        }
                        // 当前输入与上一次输入不一样，回调接口
                        lianDiAposA8Device.lastInput = result;
                        callback.result(result);
                        if (this.hasMessages(CLEAR_LAST_INPUT)) {
                            this.removeMessages(CLEAR_LAST_INPUT);
                        }
                        Message m = Message.obtain();
                        m.what = CLEAR_LAST_INPUT;
                        this.sendMessageDelayed(m, lianDiAposA8Device.swipeInterval);
                    }
                    break;
                case CLEAR_LAST_INPUT:
                    lianDiAposA8Device.lastInput = "";
                    break;
                case RESTART_READ_CARD:
                    // Calls startReadCard, which does nothing while a search is still marked
                    // running.
                    lianDiAposA8Device.startReadCard();
                    break;
                case MANDATORY_STOP_READ_CARD:
                    if (lianDiAposA8Device.isNeedShowLog) {
                        Log.i(TAG, "结束读取卡号，错误信息：读取超时，耗时：" +
                                (System.currentTimeMillis() - lianDiAposA8Device.startTime) + "毫秒");
                    }
                    // stopReadCard clears isRun, so the following startReadCard really starts a
                    // new search.
                    lianDiAposA8Device.stopReadCard();
                    lianDiAposA8Device.startReadCard();
                    break;
            }
        }
    }
}
