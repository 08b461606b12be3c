/*
 * Contract shared by the engine-backed speaker and the no-op stub, so callers can swap one for the
 * other without change.
 */
package com.melvenex.canteen.text_to_speech;

public interface TextToSpeech {

    /**
     * 播放语音
     */
    void play(String content);

    /**
     * 播放语音
     */
    void play(String content, PLAY_MODE playMode);

    /**
     * 设置语速
     */
    void setSpeed(Speed speed);

    void stop();
}
