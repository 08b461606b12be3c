/*
 * Reads contactless card serial numbers through a bound vendor device service and passes each one,
 * as a decimal string, to a CardNumCallback. init binds the service. Once it connects, initData
 * creates the RF card interface and the message handler, and only after that can startReadCard
 * poll. Each poll powers the card field on for a 3-second search, posts any id to the handler,
 * powers off and schedules the next poll, so reading loops until stopReadCard. A 5-second watchdog
 * message restarts a poll that never returns, and the handler suppresses a repeated id until
 * swipeInterval passes.
 */
package com.brinorix.android.nfc_reader;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.newland.aidl.deviceService.AidlDeviceService;
import com.newland.aidl.rfcard.AidlRFCard;
import com.newland.aidl.rfcard.PowerOnRFResult;
import com.brinorix.android.executor.singleton.Executors;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewLandPosReadCard {

    /**
     * 服务端包名
     */
    private static final String SERVICE_PACKAGE_NAME = "com.newland.mtype.service";

    /**
     * 服务action
     */
    private static final String SERVICE_ACTION_NAME = "com.newland.DeviceService";

    /**
     * Null until onServiceConnected sets it, and null again after a disconnect or destroy; init
     * binds only while it is null.
     */
    private AidlDeviceService deviceService;

    /**
     * Used by stringTrimAll: the \s* branch matches every whitespace run (its empty matches
     * replace nothing), so " 12 34\n" becomes "1234".
     */
    private static final String regx = "\\s*|\t|\r|\n";

    private static NewLandPosReadCard instance;

    /**
     * True from startReadCard until stopReadCard; it blocks a second poll from starting and lets
     * stopReadCard skip powerOff when nothing is running.
     */
    private boolean isRun;

    /**
     * The last id delivered to the callback; the handler drops an equal id until CLEAR_LAST_INPUT
     * resets this to empty.
     */
    private String lastInput= "";

    /**
     * Set only by an init call that actually binds; SEND_INPUT passes each accepted id to it.
     */
    private CardNumCallback callback;

    /**
     * Created in initData after the service connects; while it is null, startReadCard starts no
     * poll and stopReadCardSecond does nothing.
     */
    private AidlRFCard aidlRFCard;

    /**
     * Created on the thread that ran onServiceConnected, so its messages, and the dedupe state
     * they touch, are handled on that thread's looper.
     */
    private NewLandPosReadCard.ReadCardHandler readCardHandle;

    /**
     * Milliseconds the same id stays suppressed, 500 * 10 = 5000 by default; with a card held
     * still, its id reaches the callback about once every 5 s.
     */
    public long swipeInterval = 500 * 10;

    /**
     * Time the current poll began; the watchdog reads it for its timeout log.
     */
    private long startTime;

    /**
     * Handler message codes: SEND_INPUT carries an id, CLEAR_LAST_INPUT ends the dedupe window,
     * RESTART_READ_CARD starts the next poll and MANDATORY_STOP_READ_CARD is the 5-second
     * watchdog.
     */
    private static final int SEND_INPUT = 101;

    private static final int CLEAR_LAST_INPUT = 102;

    private static final int RESTART_READ_CARD = 103;

    private static final int MANDATORY_STOP_READ_CARD = 104;

    public boolean isNeedShowLog = false;

    public boolean isfilterSpecialChar = true;

    private static final String TAG = NewLandPosReadCard.class.getName();

    private NewLandPosReadCard() {

    }

    public static NewLandPosReadCard getInstance(){
        if (instance == null) {
            instance = new NewLandPosReadCard();
        }
        return instance;
    }
    public void setSameCardSwipeInterval(long interval) {
        // Read each time SEND_INPUT schedules CLEAR_LAST_INPUT, so a change applies from the next
        // delivered id.
        swipeInterval = interval;
    }

    public void setNeedShowLog(boolean log) {
        isNeedShowLog = log;
    }

    public void setFilterSpecialChar(boolean isfilterSpecialChar) {
        this.isfilterSpecialChar = isfilterSpecialChar;
    }

    public void init(Context context, CardNumCallback resultCallback) {
        try {
            // Binds only while no service is connected, so a call after connection is ignored, its
            // callback included; bindService errors are printed and swallowed.
            if (deviceService == null && context != null) {
                Intent intent = new Intent();
                intent.setPackage(SERVICE_PACKAGE_NAME);
                intent.setAction(SERVICE_ACTION_NAME);
                context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
                callback = resultCallback;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Stops first so powerOff runs and the watchdog and restart messages are cleared. Then any
     * other queued message is dropped so no restart fires after teardown. Unbinding happens
     * whenever a context is given, even before the service has connected.
     */
    public void destroy(Context context) {
        try {
            stopReadCard();
            if (readCardHandle != null) {
                readCardHandle.removeCallbacksAndMessages(null);
                readCardHandle = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (context != null) {
            try {
                context.unbindService(serviceConnection);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Cleared even if unbind throws, so a later init binds again.
                deviceService = null;
            }
        }
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            deviceService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            if (binder != null) {
                try {
                    // initData has to run here because the handler and the RF card interface
                    // depend on the live service; until then startReadCard has nothing to poll.
                    deviceService = AidlDeviceService.Stub.asInterface(binder);
                    initData();
                    Log.i(TAG, "新大陆手持服务，已连接成功");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    };

    private void initData() {

        // Created before the RF card lookup, so the handler exists even if getRFCard fails.
        readCardHandle = new NewLandPosReadCard.ReadCardHandler(this);

        int pinType = 0;

        try {
            if (deviceService != null) {
                aidlRFCard = AidlRFCard.Stub.asInterface(deviceService.getRFCard());
                if (aidlRFCard != null) {
                    Bundle bnd = new Bundle();
                    bnd.putInt("pinType", pinType);
                    aidlRFCard.initRfCard(bnd);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startReadCard() {
        startReadCard(true);
    }

    public void startReadCard(boolean asyn) {
        // Returns at once while a poll runs, so repeated RESTART messages and start calls have no
        // effect.
        if (isRun) return;
        isRun = true;
        try {
            startTime = System.currentTimeMillis();
            if (isNeedShowLog) Log.i(TAG, "开始读取卡号");
            if (aidlRFCard != null) {
                // With asyn true the blocking powerOn runs on a background executor; with false
                // the caller blocks for the whole search.
                if (asyn)
                    Executors.getInstance().background(new Runnable() {
                        @Override
                        public void run() {
                            startReadCardSecond(startTime);
                        }
                    });
                else
                    startReadCardSecond(startTime);
            }
            // Arms the watchdog at most once: if the poll has not stopped within 5000 ms,
            // MANDATORY_STOP_READ_CARD cycles it.
            if (readCardHandle != null && !readCardHandle.hasMessages(MANDATORY_STOP_READ_CARD))
                readCardHandle.sendEmptyMessageDelayed(MANDATORY_STOP_READ_CARD,5000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs one search, on the executor thread when started asynchronously, so it reaches the
     * handler only through messages.
     */
    private void startReadCardSecond(long start) {
        try {
            //参数：要寻找的卡类型，超时时间（unit:secs）
            //上下电寻并寻卡
            PowerOnRFResult card1 = aidlRFCard.powerOn(new int[]{1, 2, 4}, 3);
            // A null result or serial number counts as no card and waits 3000 ms before retrying;
            // a found card, even one with an empty id, retries after 500 ms.
            if(card1 != null && card1.getCardSerialNo() != null){
                byte[] cardSerialNo = card1.getCardSerialNo();
                String hexId = CardIdUtil.getInstance().bytesToHexString(cardSerialNo);
                String cardIdText = "";
                // Stays empty when the hex form is empty, and an empty id is never sent.
                if (!TextUtils.isEmpty(hexId)) cardIdText = CardIdUtil.getInstance().hexStringToDecimalString(hexId);
                if (isNeedShowLog) {
                    Log.i(TAG,"此卡类型为："+getCardType(card1.getRfcardType()));
                    Log.i(TAG,"结束读取卡号，卡号："+(TextUtils.isEmpty(cardIdText) ? "空" : cardIdText) +"，耗时："+(System.currentTimeMillis() - start)+"毫秒");
                }
                if (!TextUtils.isEmpty(cardIdText)) {
                    if (isfilterSpecialChar) cardIdText = stringTrimAll(cardIdText);
                    if (readCardHandle != null) {
                        // Posted rather than called, so dedupe and the callback run on the
                        // handler's thread.
                        Message message = Message.obtain();
                        message.obj = cardIdText;
                        message.what = SEND_INPUT;
                        readCardHandle.sendMessage(message);
                    }
                    goOn();
                } else {
                    goOn();
                }
            }else {
                if (isNeedShowLog) Log.i(TAG, "结束读取卡号，错误信息：寻卡结果为空，耗时：" + (System.currentTimeMillis() - start) + "毫秒");
                restart();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 继续读卡
     */
    private void restart() {
        // Stopping first matters: stopReadCard removes pending RESTART messages, so scheduling
        // before it would cancel the retry just queued.
        stopReadCard();
        if (readCardHandle != null && !readCardHandle.hasMessages(RESTART_READ_CARD)) {
            readCardHandle.sendEmptyMessageDelayed(RESTART_READ_CARD,3000);
        }
    }

    private void goOn() {
        // Same order as restart, with a 500 ms delay so a card still present is polled again
        // quickly.
        stopReadCard();
        if (readCardHandle != null && !readCardHandle.hasMessages(RESTART_READ_CARD)) {
            readCardHandle.sendEmptyMessageDelayed(RESTART_READ_CARD,500);
        }
    }



    public void stopReadCard() {
        stopReadCard(true);
    }

    /**
     * Clears the watchdog and any pending restart; when running, it then powers the RF card off.
     * With asyn true, isRun is false before powerOff has finished.
     */
    public void stopReadCard(boolean asyn) {
        if (readCardHandle != null) {
            if (readCardHandle.hasMessages(MANDATORY_STOP_READ_CARD)) readCardHandle.removeMessages(MANDATORY_STOP_READ_CARD);
            if (readCardHandle.hasMessages(RESTART_READ_CARD)) readCardHandle.removeMessages(RESTART_READ_CARD);
        }
        // The message cleanup above runs even when idle, so a stop always cancels scheduled
        // restarts; powerOff runs only for an active poll.
        if (!isRun) return;
        try {
            if (asyn) {
                Executors.getInstance().background(new Runnable() {
                    @Override
                    public void run() {
                        stopReadCardSecond();
                    }
                });
            }
            else {
                stopReadCardSecond();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            if (isNeedShowLog) Log.e(TAG, "request exception has ocurred");
        }
        if (isNeedShowLog) Log.i(TAG, "停止读取卡号");
        isRun = false;
    }

    /**
     * Not guarded by isRun: it powers off whenever the RF card exists, and exceptions are printed
     * and ignored.
     */
    public void stopReadCardSecond() {
        if (aidlRFCard != null) {
            try {
                aidlRFCard.powerOff();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (isNeedShowLog)
                Log.i(TAG,"stop reader search");
        }
    }

    private String stringTrimAll(String str) {
        // Returns "" for null or empty input; the pattern is compiled on each call.
        if (TextUtils.isEmpty(str)) return "";
        Pattern MESSAGE_PATTERN = Pattern.compile(regx);
        Matcher m = MESSAGE_PATTERN.matcher(str);
        return m.replaceAll("");
    }


    private String getCardType(int type){
        // Maps the card type that powerOn reports to a label used only in logs; other codes log as
        // unknown.
        switch(type){
            case 1:
                return "A卡";
            case 2:
                return "B卡";
            case 4:
                return "M1卡";
            default:
                return "未知卡类型";
        }
    }


    private class ReadCardHandler extends Handler {

        /**
         * Holds the reader weakly so a queued message does not keep it reachable; once the
         * reference is cleared, the message does nothing.
         */
        private WeakReference<NewLandPosReadCard> cardReference;

        public ReadCardHandler(NewLandPosReadCard card) {
            cardReference = new WeakReference<>(card);
        }

        @Override
        public void handleMessage(Message message) {
            if (cardReference == null) return;
            NewLandPosReadCard card = cardReference.get();
            if (card == null) return;
            if (message == null) return;
            switch (message.what) {
                case SEND_INPUT:
                    if (message.obj == null) return;
                    String cardId = (String)message.obj;
                    if (TextUtils.isEmpty(cardId)) return;
                    // A suppressed read does not extend the window, so with swipeInterval 5000 a
                    // card read at 0 s and 3 s is reported once, then again on the first read
                    // after 5 s.
                    if (!TextUtils.isEmpty(card.lastInput) && cardId.equals(card.lastInput)) return;
                    card.lastInput = cardId;
                    callback.result(cardId);
                    // Replaces any earlier timer, so the window always runs from the latest
                    // delivered id.
                    if (hasMessages(CLEAR_LAST_INPUT)) removeMessages(CLEAR_LAST_INPUT);
                    message = Message.obtain();
                    message.what = CLEAR_LAST_INPUT;
                    sendMessageDelayed(message, card.swipeInterval);
                    break;
                case CLEAR_LAST_INPUT:
                    card.lastInput = "";
                    break;
                case RESTART_READ_CARD:
                    // Goes through the public start path, so the isRun check and the watchdog
                    // apply to every loop.
                    card.startReadCard();
                    break;
                case MANDATORY_STOP_READ_CARD:
                    if (card.isNeedShowLog) Log.i(TAG, "结束读取卡号，错误信息：读取超时，耗时："+(System.currentTimeMillis() - card.startTime)+"毫秒");
                    // Stop and start run synchronously on one background thread, so powerOff
                    // finishes before the next powerOn; stopReadCard also clears this watchdog
                    // before start arms it again.
                    Executors.getInstance().background(new Runnable() {
                        @Override
                        public void run() {
                            card.stopReadCard(false);
                            card.startReadCard(false);
                        }
                    });
                    break;
            }
        }
    }
}
