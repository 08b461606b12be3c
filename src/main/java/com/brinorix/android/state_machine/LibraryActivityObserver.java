/*
 * Registers the library's name and a version string with LibraryViewer when constructed, and
 * serves itself as the activity observer through IAutoArrow.
 */
package com.brinorix.android.state_machine;

import com.brinorix.android.application.observer.ActivityObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryActivityObserver extends ActivityObserver implements IAutoArrow<ActivityObserver> {
    public LibraryActivityObserver() {
        LibraryViewer.getInstance().add("StateMachine", "1.0.18");
    }

    @Override
    public ActivityObserver get() {
        // The observer is this object itself.
        return this;
    }
}
