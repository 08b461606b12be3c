/*
 * Gives the app one source of card ids on any hardware, chosen by Build.BRAND and
 * Build.MANUFACTURER. On the two matching device families, init, start, stop and destroy forward
 * to LianDiAposA8ReadCard or NewLandPosReadCard, whose results come in through notifyOutputPorts.
 * On other devices the platform NfcAdapter runs in reader mode for an Activity. Platform tags pass
 * through a main-looper message, their id bytes become a zero-padded decimal string, and that
 * string reaches every registered NfcReaderCallback. The constructor registers a callback that
 * feeds each id to TextInputManager.
 */
package com.brinorix.android.nfc_reader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brinorix.android.block.TextInputManager;

import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NfcReader extends InitializableObject {
    private NfcAdapter nfcAdapter;
    private static NfcReader instance;
    private static final int MESSAGE_NFC_TAG = 1000;
    /**
     * Callbacks are called in registration order, so the constructor's forwarding callback runs
     * first unless it is removed.
     */
    private final List<NfcReaderCallback> callbacks = new ArrayList<>();

    /**
     * Set only when init receives an Activity; reader mode needs one, so with a Service context
     * start enables nothing.
     */
    private WeakReference<Activity> activityReference;

    private NfcReaderCallback nfcCallback;


    private NfcReader() {
        if (nfcCallback == null) {
            nfcCallback = nfcTag -> {
                // Forwards each id to TextInputManager as text input.
                TextInputManager.getInstance().onTextInput(nfcTag, 0);
            };
        }
        addCallback(nfcCallback);
    }

    public static NfcReader getInstance() {
        if (instance == null) {
            instance = new NfcReader();
        }
        return instance;
    }

    @Override
    protected void doInitialWork(Context context) {
        // These brand checks pick the reader; start, stop and doDestroyWork repeat the same tests,
        // so all four calls stay on one path for a given device.
        if ("LANDI".equals(Build.BRAND) || "LANDI".equals(Build.MANUFACTURER)) {
            LianDiAposA8ReadCard.getInstance().init(context, new CardNumCallback() {
                @Override
                public void result(String idmStr) {
                    notifyOutputPorts(idmStr);
                }
            });
            LianDiAposA8ReadCard.getInstance().setNeedShowLog(true);
        } else if ("SPRD".equals(Build.BRAND) && "newland".equals(Build.MANUFACTURER)) {
            NewLandPosReadCard.getInstance().init(context, new CardNumCallback() {
                @Override
                public void result(String idmStr) {
                    notifyOutputPorts(idmStr);
                }
            });
            NewLandPosReadCard.getInstance().setNeedShowLog(true);
        } else {
            if (nfcAdapter == null) {
                // Null when the device has no NFC hardware, in which case start and stop do
                // nothing.
                nfcAdapter = NfcAdapter.getDefaultAdapter(context);
            }
            if (context instanceof Activity) {
                activityReference = new WeakReference<>((Activity) context);
            } else if (context instanceof Service) {
            }
        }
    }

    @Override
    protected void doDestroyWork(Context context) {
        if ("LANDI".equals(Build.BRAND) || "LANDI".equals(Build.MANUFACTURER)) {
            LianDiAposA8ReadCard.getInstance().destroy(context);
        } else if ("SPRD".equals(Build.BRAND) && "newland".equals(Build.MANUFACTURER)) {
            NewLandPosReadCard.getInstance().destroy(context);
        } else {
            if (activityReference != null) {
                activityReference.clear();
            }
        }
    }

    public void start() {
        if ("LANDI".equals(Build.BRAND) || "LANDI".equals(Build.MANUFACTURER)) {
            LianDiAposA8ReadCard.getInstance().startReadCard();
        } else if ("SPRD".equals(Build.BRAND) && "newland".equals(Build.MANUFACTURER)) {
            NewLandPosReadCard.getInstance().startReadCard();
        } else {
            if (nfcAdapter != null) {
                try {
                    nfcAdapter.isEnabled();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                try {
                    // Reader mode is enabled only while NFC is switched on; if it is off, start
                    // does nothing and has to be called again once NFC is on.
                    if (nfcAdapter.isEnabled()) {
                        Activity activity = activityReference.get();
                        if (activity != null) {
                            // Limited to NFC-A tags with the NDEF check skipped, so only the tag
                            // id is used; the callback may run off the main thread, so it passes
                            // the tag to nfcTagMessageHandler inside a Bundle.
                            nfcAdapter.enableReaderMode(activity, new NfcAdapter.ReaderCallback() {
                                @Override
                                public void onTagDiscovered(Tag tag) {
                                    Bundle tagDataBundle = new Bundle();
                                    tagDataBundle.putParcelable("tag", tag);
                                    Message msg = new Message();
                                    msg.what = MESSAGE_NFC_TAG;
                                    msg.setData(tagDataBundle);
                                    nfcTagMessageHandler.sendMessage(msg);
                                }
                            }, NfcAdapter.FLAG_READER_NFC_A | NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK, null);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    public void stop() {
        if ("LANDI".equals(Build.BRAND) || "LANDI".equals(Build.MANUFACTURER)) {
            LianDiAposA8ReadCard.getInstance().stopReadCard();
        } else if ("SPRD".equals(Build.BRAND) && "newland".equals(Build.MANUFACTURER)) {
            NewLandPosReadCard.getInstance().stopReadCard();
        } else {
            if (nfcAdapter != null) {
                try {
                    nfcAdapter.isEnabled();
                } catch (Exception ex) {
                }
                try {
                    if (nfcAdapter.isEnabled()) {
                        // Uses the null-safe getActivity, so a stop after the reference is cleared
                        // does nothing.
                        Activity activity = getActivity();
                        if (activity != null) {
                            nfcAdapter.disableReaderMode(activity);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    public void handleIntent(Intent intent) {
    }

    public void addCallback(NfcReaderCallback callback) {
        // Ignores null and already registered callbacks, so each callback runs at most once per
        // id.
        if (callback != null && !callbacks.contains(callback))
            callbacks.add(callback);
    }

    public void removeCallback(NfcReaderCallback callback) {
        callbacks.remove(callback);
    }


    private Activity getActivity() {
        if (activityReference != null)
            return activityReference.get();
        else return null;
    }


    /**
     * Both vendor readers and the platform handler end here, so every id reaches the callbacks the
     * same way.
     */
    private void notifyOutputPorts(final String nfcId) {
        // execute callback
        new Handler(Looper.getMainLooper()).post(new Runnable() { // to ensure these callbacks are processed in UI thread
            @Override
            public void run() {
                // Iterates over a copy, so a callback that adds or removes callbacks does not
                // disturb the loop.
                List<NfcReaderCallback> nfcReaderCallbacks = new ArrayList<>(callbacks);
                for (NfcReaderCallback callback : nfcReaderCallbacks) {
                    callback.onNfcTag(nfcId);
                }
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler nfcTagMessageHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            if (msg != null) {
                switch (msg.what) {
                    case MESSAGE_NFC_TAG: {
                        Bundle bundle = msg.getData();
                        if (bundle != null) {
                            Tag tag = bundle.getParcelable("tag");
                            if (tag != null) {
                                byte[] bytes = tag.getId();
                                if (bytes != null) {
                                    String hexId = bytesToHexString(bytes);
                                    // hexId is null only for an empty id array, so an empty tag id
                                    // produces no callback.
                                    if (hexId != null) {
                                        String decimalIdStr = hexStringToDecimalString(hexId);
                                        if (decimalIdStr != null){
                                            notifyOutputPorts(decimalIdStr);
                                        }
                                    }
                                }
                            }
                        }
                        break;
                    }
                }
            }

        }
    };


    // Convert byte[] to Hex String
    private String bytesToHexString(byte[] src) {
        // Returns null for null or empty input; each byte becomes two lowercase digits, with
        // masking after >>> so a negative byte such as 0xFF gives "ff".
        if (src == null || src.length <= 0) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        char[] buffer = new char[2];
        for (int i = 0; i < src.length; i++) {
            buffer[0] = Character.forDigit((src[i] >>> 4) & 0x0F, 16);
            buffer[1] = Character.forDigit(src[i] & 0x0F, 16);
            stringBuilder.append(buffer);
        }
        return stringBuilder.toString();
    }

    //Convert hex string to decimal string
    private String hexStringToDecimalString(String input) {
        // Reverses the byte order before parsing: bytes 01 02 03 04 give "01020304", reversed to
        // "04030201" = 67305985, formatted as "0067305985"; %010d only pads, so longer values keep
        // all their digits.
        String result = joinCharList(reverse(splitEveryTwoChars(input)));
        return String.format(Locale.CHINA, "%010d", new BigInteger(result, 16));

    }

    private String joinCharList(List<String> list) {
        StringBuilder sb = new StringBuilder();
        for (String temp : list) {
            sb.append(temp);
        }
        return sb.toString();
    }

    private List<String> reverse(List<String> list) {
        List<String> values = new ArrayList<>();
        for (int index = list.size() - 1; index >= 0; index--) {
            values.add(list.get(index));
        }
        return values;
    }

    private List<String> splitEveryTwoChars(String text) {
        List<String> list = new ArrayList<>();
        // Splits into pairs from the left; an odd length leaves the last character as its own
        // entry, so "abc" splits into "ab" and "c".
        for (int beginIndex = 0; beginIndex <= text.length() - 2; beginIndex = beginIndex + 2) {
            list.add(text.substring(beginIndex, beginIndex + 2));
        }
        if (text.length() % 2 > 0) {
            list.add(text.substring(text.length() - 1));
        }
        return list;
    }

}
