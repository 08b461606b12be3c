/*
 * A service observer that registers the SystemLog library with LibraryViewer when it is
 * constructed. After each service creation, it asks LifeCycleManager to wait until the Logs
 * library reaches INITED, and then adds a SystemOutputLogger to Logs. The wait means the logger is
 * attached only once the logging library has finished initialising.
 */
package com.brinorix.android.system_log;

import android.app.Service;

import com.brinorix.android.application.observer.ServiceObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.library_viewer.LibraryViewer;
import com.brinorix.android.life_cycle.LifeCycle;
import com.brinorix.android.life_cycle.LifeCycleCallback;
import com.brinorix.android.life_cycle.LifeCycleManager;
import com.brinorix.android.life_cycle.LifeCycleRequest;
import com.brinorix.android.log.singleton.Logs;

public class LibraryServiceObserver extends ServiceObserver implements IAutoArrow<ServiceObserver> {

    /**
     * Registration happens once per observer instance, in the constructor, rather than in a
     * lifecycle callback.
     */
    public LibraryServiceObserver(){
        LibraryViewer.getInstance().add("SystemLog", "1.0.47");
    }

    @Override
    public void afterCreate(Service service) {
        super.afterCreate(service);

        // A new request is built for each created service, and each completed request adds its own
        // SystemOutputLogger to Logs.
        LifeCycleRequest request = LifeCycleRequest.newBuilder()
                .wait(Logs.get().getLibraryName(), LifeCycle.INITED)
                .callback(new LifeCycleCallback() {
                    @Override
                    public void onComplete() {
                        Logs.get().add(new SystemOutputLogger());
                    }
                }).build();
        LifeCycleManager.getInstance().wait(request);
    }

    @Override
    public ServiceObserver get() {
        return this;
    }
}
