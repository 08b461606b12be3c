/*
 * Robolectric test for the NFC reader. It enables NFC hardware, the NFC feature and the adapter,
 * launches the app, and records every text the TextInputManager delivers. Mock tags with chosen id
 * bytes are then dispatched through the shadow adapter. The test checks that a card reaches text
 * input as a decimal card id only while the activity is resumed.
 */
package com.brinorix.android.nfc_reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;

import com.brinorix.android.block.TextInputManager;
import com.brinorix.android.boilerplate.Start;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNfcAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NfcReaderTest {

    /**
     * Technology code passed to createMockTag so that the mock tag reports NfcA.
     */
    private static final int NFC_A = 1;
    private final List<String> inputs = new ArrayList<>();
    private ActivityController<Activity> controller;

    /**
     * NFC must be present and enabled before Start.launch, because the reader takes the adapter
     * when it starts and keeps it.
     */
    @Before
    public void launch() {
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
        controller = Start.launch();
        // The listener is added after the launch and records each text passed to text input.
        TextInputManager.getInstance().addTextInputListener((text, keyCode) -> inputs.add(text));
    }

    @After
    public void stop() {
        Start.stop();
    }

    /**
     * Builds a mock tag with the given id and one empty extras bundle, dispatches it, and settles
     * so the posted work reaches the listener.
     */
    private void cardSeen(byte... id) {
        Tag tag = Tag.createMockTag(id, new int[]{NFC_A}, new Bundle[]{new Bundle()}, 0);
        shadowOf(NfcAdapter.getDefaultAdapter(controller.get())).dispatchTagDiscovered(tag);
        Start.settle();
    }

    /**
     * One test: the reader keeps the adapter of the first start in its singleton for the process.
     */
    @Test
    public void aCardSeenWhileTheActivityIsResumedReachesTextInputAsItsCardId() {
        assertTrue(shadowOf(NfcAdapter.getDefaultAdapter(controller.get())).isInReaderMode());
        // The id bytes are read in reverse order as an unsigned number: 0xF4030201 is 4093837825.
        cardSeen((byte) 0x01, (byte) 0x02, (byte) 0x03, (byte) 0xF4);
        assertEquals(Arrays.asList("4093837825"), inputs);

        // While paused, reader mode is off and the tag is dropped, so the count stays at one.
        controller.pause();
        cardSeen((byte) 0x01, (byte) 0x02);
        assertEquals(1, inputs.size());

        controller.resume();
        // Reversed, 01 02 is 0x0201, which is 513; the expected text pads it with zeros to ten
        // digits.
        cardSeen((byte) 0x01, (byte) 0x02);
        assertEquals(Arrays.asList("4093837825", "0000000513"), inputs);

        // A ten-byte id: reversed, 0x80090807060504030201 is above the largest long.
        cardSeen((byte) 0x01, (byte) 0x02, (byte) 0x03, (byte) 0x04, (byte) 0x05,
                (byte) 0x06, (byte) 0x07, (byte) 0x08, (byte) 0x09, (byte) 0x80);
        // The result has 24 digits, which is longer than ten, so it carries no padding.
        assertEquals("604629508941673725624833", inputs.get(2));
    }
}
