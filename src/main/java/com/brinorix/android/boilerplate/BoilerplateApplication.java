package com.brinorix.android.boilerplate;

import android.app.Application;

import com.brinorix.android.application.Applications;
import com.brinorix.android.application.GatherApplicationObserversExecutor;
import com.brinorix.android.density_util.LibraryApplicationObserver;

public class BoilerplateApplication extends Application {

    /**
     * Observers are gathered in the constructor so they are registered before onCreate calls
     * beforeCreate.
     */
    public BoilerplateApplication() {
        gatherApplicationObservers();
    }

    @Override
    public void onCreate() {
        Applications.getInstance().beforeCreate(this);

        super.onCreate();

        Applications.getInstance().afterCreate(this);
    }

    private void gatherApplicationObservers(){
        GatherApplicationObserversExecutor applicationObserversExecutor = new GatherApplicationObserversExecutor();
        // Only these two application observers receive the application callbacks.
        applicationObserversExecutor.shoot(new LibraryApplicationObserver().get());
        // not built yet: applicationObserversExecutor.shoot(new com.syvotro.provider.LibraryApplicationObserver().get());
    }
}
