/*
 * Drives the file manager through this package's Screen helper: files are written under the app
 * directory, the manager is opened from a menu entry, and labels are pressed. Each step is checked
 * against the shown path, the listed names and the files on disk. The pages keep state between
 * presses: a copy or move chosen for one file is carried to another folder and finished from the
 * edit menu there. Multi-select stays on until an operation ends it.
 */
package com.brinorix.android.file_ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brinorix.android.boilerplate.Start;
import com.brinorix.android.file_ui.manage.ui.FileManagePiece;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FileManagerTest {

    @After
    public void stop() {
        Start.stop();
    }

    @Test
    public void appDirectoryOpensAtTheAppRootFoldersOpenAsPagesAndUpAndHomeGoBack() {
        Screen.launch();
        Screen.write("docs/inner/deep.txt", "x".getBytes());
        Screen.write("docs/a.txt", "a".getBytes());
        Screen.open("打开应用目录");
        assertTrue(Screen.top() instanceof FileManagePiece);
        String app = Screen.appDir().getPath();
        // Opening the app directory shows its absolute path as the current path.
        assertEquals(app, Screen.path());

        Screen.press("docs");
        assertEquals(app + "/docs", Screen.path());
        assertNotNull(Screen.find("a.txt"));
        Screen.press("inner");
        assertEquals(app + "/docs/inner", Screen.path());
        assertNotNull(Screen.find("deep.txt"));

        // 上级 goes up one folder; 主页 leaves the file system for the home page, which lists internal
        // storage.
        Screen.press("上级");
        assertEquals(app + "/docs", Screen.path());
        assertNotNull(Screen.find("a.txt"));
        Screen.press("主页");
        assertEquals("主页", Screen.path());
        assertNotNull(Screen.find("内部存储"));

        Screen.press("关闭");
        assertFalse(Screen.top() instanceof FileManagePiece);
    }

    @Test
    public void createRenameCopyPasteMoveDeleteAndMultiSelect() {
        Screen.launch();
        Screen.write("a.txt", "a".getBytes());
        Screen.write("docs/c.txt", "c".getBytes());
        Screen.open("打开应用目录");
        File app = Screen.appDir();
        Screen.press("编辑");
        // With nothing chosen, the edit menu has no operation to offer.
        assertNotNull(Screen.find("无可用操作"));

        Screen.press("新建");
        // answer fills in the name dialog, so the folder is created on disk and listed.
        Screen.answer("new");
        assertTrue(new File(app, "new").isDirectory());
        assertNotNull(Screen.find("new"));

        Screen.operate("a.txt");
        Screen.press("重命名");
        Screen.answer("b.txt");
        assertTrue(new File(app, "b.txt").exists());
        assertFalse(new File(app, "a.txt").exists());

        Screen.operate("b.txt");
        Screen.press("复制");
        Screen.press("new");
        Screen.press("编辑");
        // A pending copy offers paste, not the move-here entry.
        assertNull(Screen.find("移动到此处"));
        Screen.press("粘贴");
        assertTrue(new File(app, "new/b.txt").exists());
        assertNotNull(Screen.find("b.txt"));

        Screen.press("上级");
        Screen.operate("b.txt");
        Screen.press("移动");
        Screen.press("docs");
        Screen.press("编辑");
        Screen.press("移动到此处");
        assertTrue(new File(app, "docs/b.txt").exists());
        assertFalse(new File(app, "b.txt").exists());

        Screen.press("多选");
        assertTrue(Screen.find("多选").isSelected());
        Screen.press("b.txt");
        Screen.press("c.txt");
        Screen.press("编辑");
        // With two files chosen, rename is not offered.
        assertNull("rename needs one file", Screen.find("重命名"));
        Screen.press("删除");
        assertFalse(new File(app, "docs/b.txt").exists());
        assertFalse(new File(app, "docs/c.txt").exists());
        // Deleting ends multi-select and leaves docs empty.
        assertFalse(Screen.find("多选").isSelected());
        assertNotNull(Screen.find("空文件夹"));

        Screen.press("上级");
        Screen.press("new");
        Screen.operate("b.txt");
        Screen.press("删除");
        assertFalse(new File(app, "new/b.txt").exists());
    }

    @Test
    public void movingToHomeKeepsTheSourceFile() {
        Screen.launch();
        Screen.write("a.txt", "a".getBytes());
        Screen.open("打开应用目录");
        File app = Screen.appDir();

        Screen.operate("a.txt");
        Screen.press("移动");
        // The move target is the home page rather than a folder.
        Screen.press("主页");
        Screen.press("编辑");
        Screen.press("移动到此处");
        // Nothing can be created under 主页, so the move fails and the file stays.
        assertTrue(new File(app, "a.txt").exists());
    }

    @Test
    public void rootDirectoryOpensAtHomeWithInternalStorageListed() {
        Screen.launch();
        Screen.open("打开根目录");
        assertEquals("主页", Screen.path());
        // Internal storage on the home page opens at the app directory.
        Screen.press("内部存储");
        assertEquals(Screen.appDir().getPath(), Screen.path());
    }
}
