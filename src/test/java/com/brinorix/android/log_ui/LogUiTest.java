/*
 * Opens the level editor from the menu and checks that it lists each module with its level. The
 * test changes Camera from INFO to ERROR through the option dialog and saves. It then checks that
 * the editor closes, that only Camera changed, that a behavior record was written, and that
 * Camera's new logger drops warnings.
 */
package com.brinorix.android.log_ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.brinorix.android.behavior.Action;
import com.brinorix.android.behavior.Behaviors;
import com.brinorix.android.block.gui.GuiPiece;
import com.brinorix.android.block.gui.singleton.Boxes;
import com.brinorix.android.boilerplate.Start;
import com.brinorix.android.file.singleton.Files;
import com.brinorix.android.log.Level;
import com.brinorix.android.log.Logger;
import com.brinorix.android.log.singleton.Logs;
import com.brinorix.android.ui.widget.Screen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LogUiTest {

    @After
    public void stop() {
        Start.stop();
    }

    /**
     * The top piece of box 0 is the page currently shown.
     */
    private static GuiPiece top() {
        return (GuiPiece) Boxes.getInstance().getBox(0).getTopPiece();
    }

    @Test
    public void theModulesLevelsAreListedOneIsChangedAndSavedAndItsLoggerUsesIt() throws Exception {
        View root = Screen.launch();
        Logs.get().setModuleLevel("Camera", Level.INFO);
        Logs.get().setModuleLevel("File", Level.VERBOSE);
        Screen.openMenu(root, "修改配置");
        // Kept as the editor's view, which is still checked after the option dialog closes.
        View list = top().getView();
        assertNotNull(Start.find(list, "Camera"));
        assertNotNull(Start.find(list, "File"));
        assertNotNull(Start.find(list, "VERBOSE"));

        // Clicking Camera's current level "INFO" opens the option list; ERROR is picked and then
        // confirmed.
        Start.click(list, "INFO");
        Screen.clickRow(top().getView(), "ERROR");
        root.findViewById(R.id.option_dialog_confirmBt).performClick();
        Start.settle();
        // The list already shows ERROR before it is saved.
        assertNotNull(Start.find(list, "ERROR"));
        list.findViewById(R.id.log_level_edit_show_save_save).performClick();
        Start.settle();

        // Saving closes the editor, so it is no longer the top piece.
        assertFalse(top() instanceof LogLevelEditPiece);
        assertEquals(Level.ERROR, Logs.get().getModuleLevel("Camera"));
        assertEquals(Level.VERBOSE, Logs.get().getModuleLevel("File"));
        boolean recorded = false;
        // The range runs from time zero to one millisecond past now, so it covers every record
        // made so far.
        for (Action action : Behaviors.getInstance().getRecords(0, System.currentTimeMillis() + 1)) {
            // The |= keeps the flag true once any record matches.
            recorded |= "日志等级修改, 模块: Camera, 等级: INFO -> ERROR".equals(action.getBehaviorContent());
        }
        assertTrue(recorded);
        Logger logger = Logs.get().createLogger("Camera");
        logger.w("camera warning line");
        logger.e("camera error line");
        Logs.get().getExecutor().submit(() -> { }).get(5, TimeUnit.SECONDS);
        String day = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA).format(new Date());
        String name = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()) + ".log";
        String content = Files.getInstance().readFile(new File(Files.getInstance().getRootDirPath(), "log/" + day + "/" + name));
        assertTrue(content.contains("camera error line"));
        // WARNING is below Camera's new ERROR level, so the warning line is dropped.
        assertFalse(content.contains("camera warning line"));
    }
}
