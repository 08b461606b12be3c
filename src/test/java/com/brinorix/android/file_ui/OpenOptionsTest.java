/*
 * Opens a file of a type with no reader from the app folder and checks the choice dialog it shows,
 * which offers 打开为图片 and 打开为文本. Choosing text shows the file's content in a ReadAllContentPiece.
 * Once a viewing app is installed, 使用其它应用打开 starts a VIEW intent with a content URI for the file.
 */
package com.brinorix.android.file_ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.brinorix.android.boilerplate.Start;
import com.brinorix.android.text_reader.ReadAllContentPiece;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

/**
 * Alone in its class: FileProvider keeps the folders of the first app it served.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenOptionsTest {

    @After
    public void stop() {
        Start.stop();
    }

    @Test
    public void aTypeWithNoReaderOpensAsTextOrWithAnotherApp() {
        Screen.launch();
        Screen.write("notes.xyz", "第一行".getBytes(StandardCharsets.UTF_8));
        Screen.open("打开应用目录");
        Screen.press("notes.xyz");
        assertNotNull(Screen.find("打开为图片"));
        Screen.press("打开为文本");
        assertTrue(Screen.top() instanceof ReadAllContentPiece);
        assertNotNull(Screen.find("第一行"));
        Screen.press("返回");

        // A viewer registered for the content scheme and any type gives the VIEW intent an
        // activity to resolve to.
        Screen.installViewer("content", "*/*");
        Screen.press("notes.xyz");
        Screen.press("使用其它应用打开");
        Intent view = Screen.started();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content://com.syvotro.provider.FileProvider/files/notes.xyz", view.getDataString());
    }
}
