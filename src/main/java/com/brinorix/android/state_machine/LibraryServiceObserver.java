/*
 * Registers the library's name and a version string with LibraryViewer when constructed, and
 * serves itself as the service observer through IAutoArrow.
 */
package com.brinorix.android.state_machine;

import com.brinorix.android.application.observer.ServiceObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryServiceObserver extends ServiceObserver implements IAutoArrow<ServiceObserver> {
    public LibraryServiceObserver() {
        LibraryViewer.getInstance().add("StateMachine", "1.0.18");
    }

    @Override
    public ServiceObserver get() {
        // The observer is this object itself.
        return this;
    }
}
