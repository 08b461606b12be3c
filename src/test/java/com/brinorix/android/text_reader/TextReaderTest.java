/*
 * Opens files from the app folder through the file screen and checks the text reader. A .txt and a
 * .json file both open in it, and a long log is split into list items only at line ends. The
 * reader also reads the whole file again once a panel that covered it is closed. One shared helper
 * writes and opens the long log.
 */
package com.brinorix.android.text_reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinorix.android.block.gui.GuiPiece;
import com.brinorix.android.block.gui.GuiTable;
import com.brinorix.android.block.gui.singleton.Boxes;
import com.brinorix.android.boilerplate.Start;
import com.brinorix.android.file_ui.Screen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class TextReaderTest {

    @After
    public void stop() {
        Start.stop();
    }

    @Test
    public void aTextOrJsonFileOpensInTheTextReader() {
        Screen.launch();
        Screen.write("notes.txt", "第一行\n第二行".getBytes(StandardCharsets.UTF_8));
        Screen.write("data.json", "{\"code\":1}".getBytes(StandardCharsets.UTF_8));
        Screen.open("打开应用目录");

        Screen.press("notes.txt");
        assertTrue(Screen.top() instanceof ReadAllContentPiece);
        assertNotNull(Screen.find("第一行\n第二行"));
        // Going back to the folder list lets the second file be pressed.
        Screen.press("返回");
        Screen.press("data.json");
        assertTrue(Screen.top() instanceof ReadAllContentPiece);
        assertNotNull(Screen.find("{\"code\":1}"));
    }

    @Test
    public void aLongFileIsCutAtLineEndsOnly() {
        String text = openLongLog();

        RecyclerView list = ((GuiPiece) Screen.top()).findViewById(R.id.recycler_view);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // The 300 lines come out as two list items, so the file is cut exactly once.
        assertEquals(2, adapter.getItemCount());
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each position gets a fresh holder, bound by hand, so its shown text can be read
            // without laying out the list.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
            adapter.bindViewHolder(holder, i);
            String item = ((TextView) holder.itemView.findViewById(R.id.content)).getText().toString();
            // The first part ends with log because its newline is dropped at the cut, and the last
            // part keeps the file's final newline. Putting that newline back after item 0 must
            // rebuild the file exactly, so no character is lost or repeated at the cut.
            assertTrue(item, item.endsWith("log") || item.endsWith("log\n"));
            shown.append(item).append(i == 0 ? "\n" : "");
        }
        assertEquals(text, shown.toString());
    }

    @Test
    public void theWholeFileIsShownAgainWhenTheReaderIsUncovered() {
        openLongLog();
        GuiPiece reader = (GuiPiece) Screen.top();

        // The helper's panel, shut and opened again, covers the reader; 返回 uncovers it, and it
        // loads the file again.
        View helper = ((GuiTable) Boxes.getInstance().getBox(0).getTable()).getTopView()
                .findViewById(com.brinorix.android.block.R.id.helper);
        Start.tap(helper);
        Start.tap(helper);
        Screen.press("返回");
        // The same reader object is on top again, not a new one.
        assertSame(reader, Screen.top());
        RecyclerView list = reader.findViewById(R.id.recycler_view);
        // Two items after the reload mean the whole file was read again, not just one part.
        assertEquals(2, list.getAdapter().getItemCount());
    }

    /** Writes a 300-line log, opens it from the app folder and returns its text. */
    private static String openLongLog() {
        Screen.launch();
        StringBuilder text = new StringBuilder();
        // The lines are 34 bytes for 0 to 9, 35 for 10 to 99 and 36 for 100 to 299, so the file is
        // 340 + 3150 + 7200 = 10,690 bytes.
        for (int line = 0; line < 300; line++) {
            text.append("line ").append(line).append(" of the supplier's long log\n");
        }
        Screen.write("long.log", text.toString().getBytes(StandardCharsets.UTF_8));
        Screen.open("打开应用目录");
        Screen.press("long.log");
        return text.toString();
    }
}
