/*
 * A level set for a module drops lower messages from that module's logger, and the file logger
 * writes the rest into the day's file. The file lies at log/yyyy/MM/dd/yyyy-MM-dd.log under the
 * files root directory. The test reads the file only after waiting on the log executor.
 */
package com.brinorix.android.log;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brinorix.android.boilerplate.Start;
import com.brinorix.android.file.singleton.Files;
import com.brinorix.android.log.singleton.Logs;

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
public class LogsTest {

    @After
    public void stop() {
        Start.stop();
    }

    @Test
    public void aModuleLevelSavedInSaveFiltersItsLoggerAndTheFileLoggerWritesTheRest() throws Exception {
        Start.launch();
        Logs.get().setModuleLevel("http", Level.WARNING);
        Logger logger = Logs.get().createLogger("http");
        logger.i("quiet request line");
        logger.w("loud request line");
        // An empty task on the log executor is awaited for up to 5 seconds before the file is
        // read, and a TimeoutException fails the test.
        Logs.get().getExecutor().submit(() -> { }).get(5, TimeUnit.SECONDS);

        // Both date patterns format the same current date: one builds the folder path and the
        // other builds the file name.
        String day = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA).format(new Date());
        String name = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()) + ".log";
        File log = new File(Files.getInstance().getRootDirPath(), "log/" + day + "/" + name);
        String content = Files.getInstance().readFile(log);
        assertTrue(content.contains("loud request line"));
        assertTrue(content.contains("http"));
        // The info line is below WARNING for "http", so it is dropped.
        assertFalse(content.contains("quiet request line"));
    }
}
