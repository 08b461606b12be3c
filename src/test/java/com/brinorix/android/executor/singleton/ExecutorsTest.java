/*
 * Exercises the Executors singleton. Main-thread tasks are run by idling Robolectric's main
 * looper, and background, delayed and repeating tasks are awaited through a future or latch capped
 * at 5 seconds. The singleton outlives each test, so the throwable handler is reset after use.
 */
package com.brinorix.android.executor.singleton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ExecutorsTest {

    private final Executors executors = Executors.getInstance();

    @Test
    public void uiBackgroundDelayAndRepeatRunTheirTasks() throws Exception {
        AtomicInteger ui = new AtomicInteger();
        executors.ui(ui::incrementAndGet);
        executors.ui(ui::incrementAndGet, 500);
        // Neither task has run; posted work waits until the looper is idled.
        assertEquals(0, ui.get());
        shadowOf(Looper.getMainLooper()).idle();
        // idle runs only what is due now, so the 500 ms task waits until the clock advances by 500
        // ms.
        assertEquals(1, ui.get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(2, ui.get());

        AtomicReference<String> thread = new AtomicReference<>();
        executors.background(() -> thread.set(Thread.currentThread().getName())).get(5, TimeUnit.SECONDS);
        assertTrue(thread.get().startsWith("BackgroundThread-"));

        CountDownLatch delayed = new CountDownLatch(1);
        executors.delay(delayed::countDown, 10);
        assertTrue(delayed.await(5, TimeUnit.SECONDS));

        CountDownLatch repeated = new CountDownLatch(3);
        // Starts at once and repeats every 10 ms. The latch needs three runs, and cancel stops the
        // repetition so it does not keep running after the test.
        Future<?> repeat = executors.repeatWithDelay(repeated::countDown, 0, 10);
        assertTrue(repeated.await(5, TimeUnit.SECONDS));
        repeat.cancel(true);
    }

    @Test
    public void aThrowingTaskGoesToTheThrowableHandler() throws Exception {
        CountDownLatch handled = new CountDownLatch(1);
        AtomicReference<Throwable> caught = new AtomicReference<>();
        executors.setThrowableHandler(t -> {
            caught.set(t);
            handled.countDown();
        });
        executors.background(() -> {
            throw new IllegalStateException("boom");
        });
        assertTrue(handled.await(5, TimeUnit.SECONDS));
        assertEquals("boom", caught.get().getMessage());
        // Cleared so that later tests on the shared singleton do not report into this test's
        // latch.
        executors.setThrowableHandler(null);
    }

    @Test
    public void aNamedMessageReplacesThePendingOneOfThatName() {
        AtomicInteger runs = new AtomicInteger();
        AtomicInteger replaced = new AtomicInteger();
        executors.sendMessage("save", 100, replaced::incrementAndGet);
        // Same name, so the second message replaces the still-pending first; after 200 ms, past
        // the 100 ms delay, only the second has run.
        executors.sendMessage("save", 100, runs::incrementAndGet);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(0, replaced.get());
        assertEquals(1, runs.get());
    }
}
