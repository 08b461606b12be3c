/*
 * A wait request that names several modules fires its callback once, and only after every named
 * module is notified without INITING. A request on modules already notified fires at once, and a
 * fired request does not fire again. destroy is called first because the manager is a shared
 * singleton.
 */
package com.brinorix.android.life_cycle;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicInteger;

public class LifeCycleManagerTest {

    @Test
    public void aRequestOnSeveralModulesFiresOnceAllAreNotified() {
        LifeCycleManager manager = LifeCycleManager.getInstance();
        manager.destroy();
        AtomicInteger fired = new AtomicInteger();
        manager.wait("files").wait("room").then(fired::incrementAndGet);

        manager.notify("files");
        assertEquals(0, fired.get());
        // A notify with INITING does not count as ready.
        manager.notify("room", LifeCycle.INITING);
        assertEquals(0, fired.get());
        manager.notify("room");
        assertEquals(1, fired.get());

        // "files" was already notified, so the new request fires at once and the count reaches 2.
        manager.wait("files").then(fired::incrementAndGet);
        assertEquals(2, fired.get());
    }

    @Test
    public void aFiredRequestDoesNotFireAgainWhenAModuleItWaitedForIsNotifiedAgain() {
        LifeCycleManager manager = LifeCycleManager.getInstance();
        manager.destroy();
        AtomicInteger fired = new AtomicInteger();
        manager.wait("files").wait("room").then(fired::incrementAndGet);
        manager.notify("files");
        manager.notify("room");
        assertEquals(1, fired.get());

        // Setting "files" back to INITING and notifying it again does not re-fire the finished
        // request.
        manager.notify("files", LifeCycle.INITING);
        manager.notify("files");
        assertEquals(1, fired.get());
    }
}
