/*
 * Does nothing for every call; Speeches uses it before permissions are granted and after they are
 * denied or the request is cancelled.
 */
package com.melvenex.canteen.text_to_speech.yzs.singleton;

import com.melvenex.canteen.text_to_speech.PLAY_MODE;
import com.melvenex.canteen.text_to_speech.Speed;
import com.melvenex.canteen.text_to_speech.TextToSpeech;

class StubTextToSpeech implements TextToSpeech {

    @Override
    public void stop() {

    }

    @Override
    public void play(String content) {

    }

    @Override
    public void play(String content, PLAY_MODE playMode) {

    }

    @Override
    public void setSpeed(Speed speed) {

    }
}
