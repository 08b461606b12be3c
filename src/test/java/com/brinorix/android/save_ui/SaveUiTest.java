/*
 * Drives the saved-values page. Values in two modules are listed under the "Save列表" title. A long
 * press on a row offers delete, and tapping the title filters by module. Edits to a boolean and an
 * int are written back by the save button, which also closes the page. top() reads the top piece
 * of box 0, row() climbs from a key's text to its list row, and choose() picks a dialog option and
 * confirms it.
 */
package com.brinorix.android.save_ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brinorix.android.block.gui.GuiPiece;
import com.brinorix.android.block.gui.singleton.Boxes;
import com.brinorix.android.boilerplate.Start;
import com.brinorix.android.save.ModuleSave;
import com.brinorix.android.save.Save;
import com.brinorix.android.ui.widget.Screen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SaveUiTest {

    @After
    public void stop() {
        Start.stop();
    }

    private static GuiPiece top() {
        return (GuiPiece) Boxes.getInstance().getBox(0).getTopPiece();
    }

    /**
     * The list row that shows this key.
     */
    private static View row(View page, String key) {
        // The key's text view sits directly in its row, so one getParent reaches the row.
        return (View) Start.find(page, key).getParent();
    }

    private static void choose(View root, String option) {
        // The option is looked up in the current top piece, so choose only works while the option
        // dialog is on top; the confirm button is found from the root.
        Screen.clickRow(top().getView(), option);
        root.findViewById(R.id.option_dialog_confirmBt).performClick();
        Start.settle();
    }

    @Test
    public void allSavedValuesAreListedDeletedFilteredByModuleEditedAndSaved() {
        View root = Screen.launch();
        ModuleSave demo = Save.getInstance().create("demo");
        demo.setBool("sound", true);
        demo.setInt("volume", 3);
        demo.setString("motto", "hi");
        ModuleSave other = Save.getInstance().create("other");
        other.setString("city", "杭州");
        Screen.openMenu(root, "查看所有记录");
        View page = top().getView();
        TextView title = page.findViewById(R.id.library_save_show_save_title);
        assertEquals("Save列表", title.getText().toString());
        for (String key : new String[]{"sound", "volume", "motto", "city"}) {
            assertNotNull(key, Start.find(page, key));
        }

        row(page, "motto").performLongClick();
        Start.settle();
        choose(root, "删除");
        assertFalse(demo.has("motto"));
        // Deleting removes the row from the open page as well as the stored value, while the other
        // module's row stays.
        assertNull(Start.find(page, "motto"));
        assertNotNull(Start.find(page, "city"));

        title.performClick();
        Start.settle();
        choose(root, "demo");
        // After choosing demo, keys of the other module are no longer listed.
        assertNull(Start.find(page, "city"));
        // Tapping the boolean value flips sound, which reads back as false once saved.
        row(page, "sound").findViewById(R.id.library_save_show_save_boolean_value).performClick();
        Start.settle();
        EditText volume = row(page, "volume").findViewById(R.id.library_save_show_save_string_edit_value);
        // An int value is edited in a field that accepts numbers.
        assertEquals(InputType.TYPE_CLASS_NUMBER, volume.getInputType());
        volume.setText("7");
        page.findViewById(R.id.library_save_show_save_save).performClick();
        Start.settle();

        assertFalse(top() instanceof ShowSavePiece);
        // The default passed is true, so false here can only come from the stored value.
        assertFalse(demo.getBool("sound", true));
        assertEquals(7, demo.getInt("volume"));
        assertEquals("杭州", other.getString("city"));
        // Saving the filtered page leaves the other module's value in place.
        assertTrue(other.has("city"));
    }
}
