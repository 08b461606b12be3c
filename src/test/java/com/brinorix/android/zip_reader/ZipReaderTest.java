/*
 * Writes a zip built in memory into the app folder and checks how it opens. The file manager shows
 * its entries as a folder, without the operation bar. A nested folder and then a text entry inside
 * it open in turn.
 */
package com.brinorix.android.zip_reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.brinorix.android.boilerplate.Start;
import com.brinorix.android.file_ui.R;
import com.brinorix.android.file_ui.Screen;
import com.brinorix.android.file_ui.manage.ui.FileManagePiece;
import com.brinorix.android.text_reader.ReadAllContentPiece;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ZipReaderTest {

    @After
    public void stop() {
        Start.stop();
    }

    /**
     * Arguments alternate entry name and text, so their count must be even. A name ending in /
     * with empty text makes a folder entry.
     */
    private static byte[] zip(String... namesAndTexts) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            for (int i = 0; i < namesAndTexts.length; i += 2) {
                out.putNextEntry(new ZipEntry(namesAndTexts[i]));
                out.write(namesAndTexts[i + 1].getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    @Test
    public void aZipOpensAsAFolderWhoseEntriesOpenToo() throws IOException {
        Screen.launch();
        Screen.write("bundle.zip", zip("top.txt", "在顶层", "docs/", "", "docs/readme.txt", "说明", "docs/img/", ""));
        Screen.open("打开应用目录");
        Screen.press("bundle.zip");

        assertTrue(Screen.top() instanceof FileManagePiece);
        // At the zip's top level the shown path is the zip file's own path; inside the zip it
        // becomes the entry path, such as docs/.
        assertEquals(Screen.appDir().getPath() + "/bundle.zip", Screen.path());
        assertFalse(((FileManagePiece) Screen.top()).findViewById(R.id.operation_layout).isShown());
        assertNotNull(Screen.find("top.txt"));
        Screen.press("docs/");
        assertEquals("docs/", Screen.path());
        // The subfolder docs/img/ is listed by its name relative to docs/.
        assertNotNull(Screen.find("img/"));
        Screen.press("readme.txt");
        assertTrue(Screen.top() instanceof ReadAllContentPiece);
        assertNotNull(Screen.find("说明"));
    }
}
