/*
 * Drives the SQLite reader through the file page. A database written to the app directory is
 * opened by tapping its name, which shows the goods table's rows. Tapping a column header sorts by
 * that column, and a second tap reverses the order. The column picker refuses an empty choice.
 * Tapping a row opens its detail, and a long press deletes the row from the file. The table picker
 * lists tables and views but not indexes, and a file that is not plain SQLite asks for a password,
 * then goes on to load SQLCipher.
 */
package com.brinorix.android.sqlite_reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinorix.android.block.gui.GuiPiece;
import com.brinorix.android.boilerplate.Start;
import com.brinorix.android.file_ui.Screen;
import com.brinorix.android.sqlite_reader.sqlite_ui.DataPiece;
import com.brinorix.android.sqlite_reader.sqlite_ui.SelectColumnDialogPiece;
import com.brinorix.android.sqlite_reader.sqlite_ui.detail.DataDetailPiece;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SqliteReaderTest {

    @After
    public void stop() {
        Start.stop();
    }

    private static File shop() {
        File file = new File(Screen.appDir(), "shop.db");
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("CREATE TABLE goods (id INTEGER PRIMARY KEY, name TEXT, price INTEGER, createTime INTEGER)");
        // Prices 30, 10 and 20 put 米, 面 and 油 in a different order by price than by id.
        db.execSQL("INSERT INTO goods VALUES (1, '米', 30, 1700000000000), (2, '面', 10, 1700000100000), (3, '油', 20, 1700000200000)");
        db.close();
        return file;
    }

    /**
     * Each shown row as its cells' texts joined by '|'.
     */
    private static List<String> rows() {
        ViewGroup list = ((GuiPiece) Screen.top()).findViewById(R.id.data_recycler_view);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each list item holds its cells in the view with id row, and every cell is a
            // TextView.
            ViewGroup row = list.getChildAt(i).findViewById(R.id.row);
            StringBuilder cells = new StringBuilder();
            for (int cell = 0; cell < row.getChildCount(); cell++) {
                // The separator goes before every cell but the first, so a row with cells 1 and 米
                // gives "1|米".
                cells.append(cell > 0 ? "|" : "").append(((TextView) row.getChildAt(cell)).getText());
            }
            rows.add(cells.toString());
        }
        return rows;
    }

    @Test
    public void aDatabaseShowsItsTablesSortsChoosesColumnsShowsARowAndDeletesOne() {
        Screen.launch();
        File file = shop();
        Screen.open("打开应用目录");
        Screen.press("shop.db");
        assertTrue(Screen.top() instanceof DataPiece);
        assertNotNull(Screen.find("goods"));
        assertEquals(3, rows().size());

        // With all four columns shown, index 1 is name; the first tap puts 米 (price 30) first, so
        // it sorts high to low.
        Screen.press("price");
        assertEquals("米", rows().get(0).split("\\|")[1]);
        // The second tap reverses the order, so 面 (price 10) leads.
        Screen.press("price");
        assertEquals("面", rows().get(0).split("\\|")[1]);

        Screen.press("选择列");
        // Tapping all four columns leaves none chosen, so confirming keeps the dialog open.
        for (String column : new String[]{"id", "name", "price", "createTime"}) {
            Screen.press(column);
        }
        Screen.press("确定");
        assertTrue("at least one column", Screen.top() instanceof SelectColumnDialogPiece);
        // Choosing only id and name leaves two cells per row.
        Screen.press("id");
        Screen.press("name");
        Screen.press("确定");
        assertNull(Screen.find("price"));
        assertEquals("1|米", rows().get(0));

        // Tapping a cell opens the row's detail, which lists every column, including price that
        // the list now hides.
        Screen.press("面");
        assertTrue(Screen.top() instanceof DataDetailPiece);
        assertNotNull(Screen.find("price"));
        assertNotNull(Screen.find("10"));
        Screen.press("返回");

        Screen.longPress("面");
        Screen.press("删除");
        Screen.press("确定");
        assertEquals(2, rows().size());
        // The file is read again, read-only, to show that the delete reached the database and not
        // just the list.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor left = db.rawQuery("SELECT name FROM goods WHERE id = ?", new String[]{"2"});
        assertEquals(0, left.getCount());
        left.close();
        db.close();
    }

    @Test
    public void theTablePickerOffersTablesAndViewsButNotIndexes() {
        Screen.launch();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(shop(), null);
        // An index and a view are added to the file before it is opened, so the picker has one of
        // each to offer or leave out.
        db.execSQL("CREATE INDEX goods_by_price ON goods (price)");
        db.execSQL("CREATE VIEW cheap AS SELECT name FROM goods WHERE price < 25");
        db.close();
        Screen.open("打开应用目录");
        Screen.press("shop.db");

        Screen.press("选择表");
        assertNotNull(Screen.find("cheap"));
        assertNull("an index is not a table", Screen.find("goods_by_price"));
    }

    @Test
    public void anEncryptedDatabaseAsksForItsPassword() {
        Screen.launch();
        // The bytes do not start with a SQLite header, which sends the open to the password
        // prompt.
        Screen.write("secret.db", "not plain SQLite, as SQLCipher writes it".getBytes());
        Screen.open("打开应用目录");
        Screen.press("secret.db");
        assertNotNull(Screen.find("加密数据库密码"));
        assertNotNull(Screen.find("DEFAULT_PASSPHRASE"));
        // SQLCipher's native library does not load on this JVM: the path runs up to loading it.
        UnsatisfiedLinkError missing = assertThrows(UnsatisfiedLinkError.class, () -> Screen.answer("secret"));
        // The message names the sqlcipher library, showing that the failure is the native load and
        // not an earlier step.
        assertTrue(missing.getMessage(), missing.getMessage().contains("sqlcipher in java.library.path"));
    }
}
