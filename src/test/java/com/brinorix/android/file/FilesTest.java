/*
 * Runs the Files singleton over the app's files directory. It writes a note in docs, copies,
 * renames, zips and unzips it, then moves docs into backup and deletes backup. Each step is
 * checked by reading the file back, so text with Chinese characters must survive every copy and
 * archive.
 */
package com.brinorix.android.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brinorix.android.boilerplate.Start;
import com.brinorix.android.file.file.FileWrapper;
import com.brinorix.android.file.singleton.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FilesTest {

    @After
    public void stop() {
        Start.stop();
    }

    @Test
    public void copyMoveRenameDeleteZipAndUnzipUnderTheAppRoot() {
        Start.launch();
        Files files = Files.getInstance();
        FileWrapper root = files.getRootDir();
        assertEquals(RuntimeEnvironment.getApplication().getFilesDir().getPath(), root.getPath());

        FileWrapper docs = files.createDir(root, "docs");
        FileWrapper note = docs.createFile("note.txt");
        files.writeFile(note, "供应商 notes");
        FileWrapper backup = files.createDir(root, "backup");
        files.copy(note, backup);
        assertEquals("供应商 notes", files.readFile(backup.getFile("note.txt")));

        files.rename(backup.getFile("note.txt"), "copy.txt");
        assertTrue(backup.getFile("copy.txt").exists());
        // getFile returns null for a name that no longer exists.
        assertEquals(null, backup.getFile("note.txt"));

        // The archive is written into root as docs.zip. Unzipping keeps docs as its top folder, so
        // the note comes back at unpacked/docs/note.txt.
        files.zip(docs, root);
        FileWrapper archive = root.getFile("docs.zip");
        FileWrapper unpacked = files.createDir(root, "unpacked");
        files.unzip(archive, unpacked);
        assertEquals("供应商 notes", files.readFile(unpacked.getFile("docs").getFile("note.txt")));

        files.move(docs, backup);
        assertFalse(docs.exists());
        assertEquals("供应商 notes", files.readFile(backup.getFile("docs").getFile("note.txt")));

        // backup now holds copy.txt and the moved docs folder, so delete removes a non-empty
        // folder.
        files.delete(backup);
        assertFalse(backup.exists());
    }
}
