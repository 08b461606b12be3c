/*
 * Holds one pending utterance in the speaker's queue; only its content is read when it is finally
 * played.
 */
package com.melvenex.canteen.text_to_speech.yzs;

import com.melvenex.canteen.text_to_speech.PLAY_MODE;

public class SpeechItem {
    public String content;
    public PLAY_MODE playMode;

    public SpeechItem(String content, PLAY_MODE playMode) {
        this.content = content;
        this.playMode = playMode;
    }
}
