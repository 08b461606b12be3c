/*
 * Speaks text through the Unisound synthesizer, first copying the voice's back-end model and the
 * front-end model from assets into the app data directory and handing their paths to the engine.
 * The engine is created only on armeabi-v7a devices; elsewhere player stays null and every call
 * does nothing. Immediate playback goes straight to the engine, while queued playback appends to
 * speechList and is drained one item at a time: playQueued starts an item when idle, and the
 * engine's onPlayEnd callback clears isSpeaking and starts the next.
 */
package com.melvenex.canteen.text_to_speech.yzs;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.util.Log;

import com.unisound.client.SpeechSynthesizer;
import com.unisound.client.SpeechSynthesizerListener;
import com.melvenex.canteen.text_to_speech.PLAY_MODE;
import com.melvenex.canteen.text_to_speech.Speed;
import com.melvenex.canteen.text_to_speech.TextToSpeech;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class YzsTextToSpeech implements SpeechSynthesizerListener,
        TextToSpeech {

    /**
     * Asset name and on-disk file name of the front-end model.
     */
    public static final String PATH_MODEL = "frontend_model";
    public static final String TAG = "YzsTextToSpeech";
    private AssetManager assets;
    private SpeechSynthesizer player;
    private Voice voice;
    /**
     * Pending queued utterances, taken from index 0 so the first added is spoken first.
     */
    private List<SpeechItem> speechList = new CopyOnWriteArrayList<>();
    /**
     * True between onPlayBegin and onPlayEnd, and set early by updateSpeech so a second queued
     * item is not started before the engine reports that the first began.
     */
    private boolean isSpeaking = false;

    public YzsTextToSpeech(Context context) {
        this(context, Voice.LIN_ZHI_LING);
    }

    public YzsTextToSpeech(Context context, Voice voice) {

        assets = context.getAssets();
        this.voice = voice;
        // Only this ABI gets an engine; on any other ABI player stays null and all playback and
        // speed calls do nothing.
        if (Build.CPU_ABI.contentEquals("armeabi-v7a")) {
            init(context);
        }

    }

    /**
     * Streams an asset to filePath in 1024-byte chunks until read returns -1; any existing file at
     * that path is overwritten.
     */
    public static void copyFromAssets(AssetManager assetManager, String fileName,
                                      String filePath)
            throws IOException {

        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;

        try {
            inputStream = assetManager.open(fileName);
            fileOutputStream = new FileOutputStream(filePath);

            byte[] buffer = new byte[1024];
            int size;
            while ((size = inputStream.read(buffer, 0, 1024)) >= 0) {
                fileOutputStream.write(buffer, 0, size);
            }
        } finally {
            // The nested finally closes the input stream even when closing the output stream
            // throws.
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
            }
        }
    }

    private void init(Context context) {

        String rootDir = context.getApplicationInfo().dataDir;
        File backFile = new File(rootDir, voice.getModelName());
        File frontFile = new File(rootDir, PATH_MODEL);

        // Copying to a .tmp name and then renaming means an interrupted copy never leaves a
        // partial file under the final name, which the exists() check would accept on the next
        // start.
        if (!backFile.exists()) {
            File backTmp = new File(rootDir, voice.getModelName() + ".tmp");
            try {
                copyFromAssets(assets, voice.getModelName(), backTmp.getAbsolutePath());
                backTmp.renameTo(backFile);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (!frontFile.exists()) {
            File frontTmp = new File(rootDir, PATH_MODEL + ".tmp");
            try {
                copyFromAssets(assets, PATH_MODEL, frontTmp.getAbsolutePath());
                frontTmp.renameTo(frontFile);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        player = new SpeechSynthesizer(context, "_appKey_", "_secret_");
        // 合成引擎参数配置
        player.setOption(2020, 1);
        player.setOption(2002, 50);
        // Seeds option 2001 with 60, the same value setSpeed writes for MIDDLE.
        player.setOption(2001, 60);
        player.setOption(2003, 100);
        player.setOption(2013, 5);
        player.setOption(2031, backFile.getAbsolutePath());                      //设置本地合成的后端模型路径
        player.setOption(2030, frontFile.getAbsolutePath());
        //设置前端模型名称（全路径）
        player.setTTSListener(this);
        // Runs after setTTSListener, so the engine reports its events, including the onPlayBegin
        // and onPlayEnd that keep isSpeaking and the queue in step, to this object.
        player.init("");
    }

    public void onBuffer() {

    }

    public void onInitFinish() {
    }

    public void onPlayBegin() {
        isSpeaking = true;
    }

    /**
     * Drives the queue: each finished utterance frees the engine and starts the next queued item,
     * if there is one.
     */
    public void onPlayEnd() {
        isSpeaking = false;
        updateSpeech();
    }

    public void onCancel() {
    }

    @Override
    public void onError(int code, String message) {
        Log.e(TAG, message);
    }

    @Override
    public void onEvent(int type) {
        switch (type) {
            case 2101:
                Log.d(TAG, "onInitFinish");
                break;
            case 2102:
                Log.d(TAG, "beginSynthesizer");
                break;
            case 2103:
                Log.d(TAG, "endSynthesizer");
                break;
            case 2104:
                Log.d(TAG, "beginBuffer");
                break;
            case 2106:
                Log.d(TAG, "onPlayBegin");
                break;
            case 2108:
                Log.d(TAG, "pause");
                break;
            case 2109:
                Log.d(TAG, "resume");
                break;
            case 2111:
                Log.d(TAG, "stop");
                break;
            case 2112:
                Log.d(TAG, "release");
                break;
            default:
                break;
        }
    }

    @Override
    public void stop() {
        if (player != null)
            player.stop();
    }

    private void speak(String content) {
        if (player != null) {
            player.playText(content);
        }
    }

    @Override
    public void play(String content) {
        playImmediately(content);
    }

    @Override
    public void play(String content, PLAY_MODE playMode) {

        switch (playMode) {
            case QUEUED:
                playQueued(content);
                break;
            case IMMEDIATELY:
                playImmediately(content);
                break;
        }
    }

    /**
     * Starts the head of the queue only when nothing is speaking. With no engine, isSpeaking stays
     * false and the head item is removed without being spoken, so each call drops one item.
     */
    private void updateSpeech() {

        if (!isSpeaking && speechList.size() > 0) {
            isSpeaking = player != null;
            speak(speechList.remove(0).content);
        }
    }

    @Override
    public void setSpeed(Speed speed) {
        // Example: SLOW sets 40, replacing the 60 set at init; every listed constant overrides
        // this starting value of 50.
        int s = 50;
        switch (speed) {
            case FAST:
                s = 100;
                break;
            case LESS_FAST:
                s = 80;
                break;
            case MIDDLE:
                s = 60;
                break;
            case SLOW:
                s = 40;
                break;
            case MORE_SLOW:
                s = 20;
                break;
        }

        if (player != null) {
            player.setOption(2001, s);
        }
    }

    private void playQueued(String content) {

        speechList.add(new SpeechItem(content, PLAY_MODE.QUEUED));
        updateSpeech();
    }

    /**
     * Speaks at once without touching speechList; isSpeaking is left for the engine callbacks to
     * set.
     */
    private void playImmediately(String content) {
        speak(content);
    }
}
