/*
 * Process-wide text-to-speech entry point that forwards every call to a replaceable delegate. The
 * delegate begins as a no-op stub, so calls made before init, or before the permission request is
 * answered, are silently dropped. init requests phone-state and storage permissions, and the
 * permission callback installs a YzsTextToSpeech when they are granted or a fresh stub when they
 * are denied or the request is cancelled, replacing any earlier engine.
 */
package com.melvenex.canteen.text_to_speech.yzs.singleton;

import android.Manifest;
import android.content.Context;
import android.os.Build;

import com.melvenex.canteen.permission.PermissionResultReceiver;
import com.melvenex.canteen.permission.singleton.Permissions;
import com.melvenex.canteen.text_to_speech.PLAY_MODE;
import com.melvenex.canteen.text_to_speech.Speed;
import com.melvenex.canteen.text_to_speech.TextToSpeech;
import com.melvenex.canteen.text_to_speech.yzs.Voice;
import com.melvenex.canteen.text_to_speech.yzs.YzsTextToSpeech;

import java.util.ArrayList;
import java.util.List;

public class Speeches implements TextToSpeech {

    private static final Speeches ourInstance = new Speeches();

    /**
     * Reassigned by the permission callback, so every forwarding method uses whichever
     * implementation was installed last.
     */
    private TextToSpeech textToSpeech = new StubTextToSpeech();

    public static Speeches getInstance() {
        return ourInstance;
    }

    private Speeches() {

    }

    /**
     * Uses LIN_ZHI_LING, matching YzsTextToSpeech's single-argument constructor.
     */
    public void init(Context context) {

        List<String> permissionToCheck = new ArrayList<>();
        permissionToCheck.add(Manifest.permission.READ_PHONE_STATE);
        permissionToCheck.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);


        // On JELLY_BEAN and later the list holds three permissions, otherwise two.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            permissionToCheck.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        String[] strArray = permissionToCheck.toArray(new String[permissionToCheck.size()]);
        getPermission(context, strArray, Voice.LIN_ZHI_LING);
    }

    public void init(Context context, Voice voice) {

        List<String> permissionToCheck = new ArrayList<>();
        permissionToCheck.add(Manifest.permission.READ_PHONE_STATE);
        permissionToCheck.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            permissionToCheck.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        String[] strArray = permissionToCheck.toArray(new String[permissionToCheck.size()]);
        getPermission(context, strArray, voice);
    }

    @Override
    public void stop() {
        textToSpeech.stop();
    }

    @Override
    public void play(String content) {
        textToSpeech.play(content);
    }

    @Override
    public void play(String content, PLAY_MODE playMode) {
        textToSpeech.play(content, playMode);
    }

    @Override
    public void setSpeed(Speed speed) {
        textToSpeech.setSpeed(speed);
    }

    /**
     * Each call issues a new request, and the last callback to arrive decides which implementation
     * is active.
     */
    public void getPermission(final Context context, String[] strArray, final Voice voice) {

        Permissions.getInstance().requestPermissions(strArray, new PermissionResultReceiver() {
            @Override
            public void onGranted(String[] permissions) {
                textToSpeech = new YzsTextToSpeech(context, voice);

            }

            @Override
            public void onDenied(String[] permissions) {

                // Denial discards any engine set up earlier rather than keeping it.
                textToSpeech = new StubTextToSpeech();

            }

            @Override
            public void onCanceled() {

                textToSpeech = new StubTextToSpeech();

            }
        });
    }
}
