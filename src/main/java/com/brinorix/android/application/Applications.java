/*
 * Keeps one shared instance that the application, its activities and its services call at each
 * lifecycle step. Each call fans out to the matching observer list and, for create and destroy, to
 * the context observers as well. beforeCreate(Application) stores the object that getApplication
 * and getContext return, so both give null until it runs. The activity and service counts rise in
 * beforeCreate and fall in afterDestroy, and isService reads them. Each list is a
 * CopyOnWriteArrayList, so a dispatch loop walks a snapshot even while observers are added or
 * removed.
 */
package com.brinorix.android.application;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.brinorix.android.application.observer.ActivityObserver;
import com.brinorix.android.application.observer.ApplicationObserver;
import com.brinorix.android.application.observer.ContextObserver;
import com.brinorix.android.application.observer.ServiceObserver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide dispatcher of the application, activity, service and context lifecycles to the
 * gathered observers, in the order they were added. Each observer class is held once.
 */
public class Applications {

    /**
     * Created when the class loads; the private constructor keeps it the only instance.
     */
    private static final Applications instance = new Applications();

    /**
     * One list per kind of callback; an observer added to two kinds is called from both.
     */
    private final List<ApplicationObserver> applicationObservers = new CopyOnWriteArrayList<>();
    private final List<ActivityObserver> activityObservers = new CopyOnWriteArrayList<>();
    private final List<ServiceObserver> serviceObservers = new CopyOnWriteArrayList<>();
    private final List<ContextObserver> contextObservers = new CopyOnWriteArrayList<>();

    private Application application;
    /**
     * Counts activities between beforeCreate and afterDestroy; with serviceCount it decides
     * isService. Example: one running service and one activity give 1 and 1, so isService is false
     * until that activity's afterDestroy brings activityCount to 0.
     */
    private int activityCount;
    private int serviceCount;

    private Applications() {
    }

    public static Applications getInstance() {
        return instance;
    }

    public Application getApplication() {
        return application;
    }

    /**
     * The same object as getApplication, typed as Context.
     */
    public Context getContext() {
        return application;
    }

    /**
     * True while a service runs and no activity does.
     */
    public boolean isService() {
        return serviceCount > 0 && activityCount == 0;
    }

    public void addApplicationObserver(ApplicationObserver observer) {
        add(applicationObservers, observer);
    }

    public void addActivityObserver(ActivityObserver observer) {
        add(activityObservers, observer);
    }

    public void addServiceObserver(ServiceObserver observer) {
        add(serviceObservers, observer);
    }

    public void addContextObserver(ContextObserver observer) {
        add(contextObservers, observer);
    }

    /**
     * Returns the live list, not a copy. Anything added through it skips the one-per-class check
     * in add, and dispatch sees it from the next call.
     */
    public List<ServiceObserver> getServiceObservers() {
        return serviceObservers;
    }

    /**
     * Null is ignored. The class test is exact, so an instance of a subclass of an added
     * observer's class is still added. A second instance of the same class is dropped and does not
     * replace the first.
     */
    private static <T> void add(List<T> observers, T observer) {
        if (observer == null) {
            return;
        }
        // Locking the list makes the scan and the add one step, so two threads adding the same
        // class can't both pass the scan.
        synchronized (observers) {
            for (T item : observers) {
                if (item.getClass() == observer.getClass()) {
                    return;
                }
            }
            observers.add(observer);
        }
    }

    // Application

    public void beforeCreate(Application application) {
        // Stored before any observer runs, so observers that call getContext here already get this
        // application.
        this.application = application;
        // In every beforeCreate, context observers hear of the creation before the type-specific
        // observers do.
        beforeCreateContext(application);
        for (ApplicationObserver observer : applicationObservers) {
            observer.beforeCreate(application);
        }
    }

    public void afterCreate(Application application) {
        for (ApplicationObserver observer : applicationObservers) {
            observer.afterCreate(application);
            // Removing inside the loop works because the iterator walks a snapshot of the list; a
            // removed observer gets no later callbacks. Context observers are told last, after the
            // type-specific ones.
            if (observer.isRemoveObserverAfterNotifyCreate()) {
                applicationObservers.remove(observer);
            }
        }
        afterCreateContext(application);
    }

    // Activity

    public void beforeCreate(Activity activity) {
        // Counted before any observer runs, so isService is already false while a first activity
        // starts beside a running service.
        activityCount++;
        beforeCreateContext(activity);
        for (ActivityObserver observer : activityObservers) {
            observer.beforeCreate(activity);
        }
    }

    public void afterCreate(Activity activity) {
        for (ActivityObserver observer : activityObservers) {
            observer.afterCreate(activity);
            if (observer.isRemoveObserverAfterNotifyCreate()) {
                activityObservers.remove(observer);
            }
        }
        afterCreateContext(activity);
    }

    public void beforeResume(Activity activity) {
        for (ActivityObserver observer : activityObservers) {
            observer.beforeResume(activity);
        }
    }

    public void afterResume(Activity activity) {
        for (ActivityObserver observer : activityObservers) {
            observer.afterResume(activity);
        }
    }

    public void beforePause(Activity activity) {
        for (ActivityObserver observer : activityObservers) {
            observer.beforePause(activity);
        }
    }

    public void afterPause(Activity activity) {
        for (ActivityObserver observer : activityObservers) {
            observer.afterPause(activity);
        }
    }

    public void beforeDestroy(Activity activity) {
        // Destroy nests the other way round: context observers run first here and last in
        // afterDestroy.
        beforeDestroyContext(activity);
        for (ActivityObserver observer : activityObservers) {
            observer.beforeDestroy(activity);
        }
    }

    public void afterDestroy(Activity activity) {
        for (ActivityObserver observer : activityObservers) {
            observer.afterDestroy(activity);
        }
        afterDestroyContext(activity);
        // Decremented only after every observer has run, so the activity still counts throughout
        // afterDestroy.
        activityCount--;
    }

    public void beforeConfigChange(Activity activity, Configuration newConfig) {
        for (ActivityObserver observer : activityObservers) {
            observer.beforeConfigChange(activity, newConfig);
        }
    }

    public void afterConfigChange(Activity activity, Configuration newConfig) {
        for (ActivityObserver observer : activityObservers) {
            observer.afterConfigChange(activity, newConfig);
        }
    }

    public void beforeNewIntent(Activity activity, Intent intent) {
        for (ActivityObserver observer : activityObservers) {
            observer.beforeNewIntent(activity, intent);
        }
    }

    public void afterNewIntent(Activity activity, Intent intent) {
        for (ActivityObserver observer : activityObservers) {
            observer.afterNewIntent(activity, intent);
        }
    }

    /**
     * The first observer that takes the back press ends the dispatch.
     */
    public boolean onBackPressed(Activity activity) {
        // Unlike the event methods below, this stops at the first true, so later observers are not
        // asked. Example: with observers answering false, true, a third observer is never called.
        for (ActivityObserver observer : activityObservers) {
            if (observer.onBackPressed(activity)) {
                return true;
            }
        }
        return false;
    }

    public boolean beforeDispatchTouchEvent(Activity activity, MotionEvent event) {
        boolean result = false;
        for (ActivityObserver observer : activityObservers) {
            // The non-short-circuit |= still calls every observer after one returns true. Example:
            // answers false, true, false give true, and all three observers see the event.
            result |= observer.beforeDispatchTouchEvent(activity, event);
        }
        return result;
    }

    /**
     * Returns whether the event was handled, by the activity or by any observer.
     */
    public boolean afterDispatchTouchEvent(Activity activity, MotionEvent event, boolean handle) {
        // Starts from the activity's own answer. Every observer gets that same handle, not the
        // running result.
        boolean result = handle;
        for (ActivityObserver observer : activityObservers) {
            result |= observer.afterDispatchTouchEvent(activity, event, handle);
        }
        return result;
    }

    public boolean beforeDispatchKeyEvent(Activity activity, KeyEvent event) {
        boolean result = false;
        for (ActivityObserver observer : activityObservers) {
            result |= observer.beforeDispatchKeyEvent(activity, event);
        }
        return result;
    }

    public boolean afterDispatchKeyEvent(Activity activity, KeyEvent event, boolean handle) {
        boolean result = handle;
        for (ActivityObserver observer : activityObservers) {
            result |= observer.afterDispatchKeyEvent(activity, event, handle);
        }
        return result;
    }

    public boolean beforeActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        boolean result = false;
        for (ActivityObserver observer : activityObservers) {
            result |= observer.beforeActivityResult(activity, requestCode, resultCode, data);
        }
        return result;
    }

    public boolean afterActivityResult(Activity activity, int requestCode, int resultCode, Intent data, boolean handle) {
        boolean result = handle;
        for (ActivityObserver observer : activityObservers) {
            result |= observer.afterActivityResult(activity, requestCode, resultCode, data, handle);
        }
        return result;
    }

    public boolean beforePermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        boolean result = false;
        for (ActivityObserver observer : activityObservers) {
            result |= observer.beforePermissionResult(activity, requestCode, permissions, grantResults);
        }
        return result;
    }

    public boolean afterPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults, boolean handle) {
        boolean result = handle;
        for (ActivityObserver observer : activityObservers) {
            result |= observer.afterPermissionResult(activity, requestCode, permissions, grantResults, handle);
        }
        return result;
    }

    // Service

    public void beforeCreate(Service service) {
        // Counted first, as for activities, so isService turns true from the first service's
        // beforeCreate when no activity is counted.
        serviceCount++;
        beforeCreateContext(service);
        for (ServiceObserver observer : serviceObservers) {
            observer.beforeCreate(service);
        }
    }

    public void afterCreate(Service service) {
        for (ServiceObserver observer : serviceObservers) {
            observer.afterCreate(service);
            if (observer.isRemoveObserverAfterNotifyCreate()) {
                serviceObservers.remove(observer);
            }
        }
        afterCreateContext(service);
    }

    public void beforeDestroy(Service service) {
        beforeDestroyContext(service);
        for (ServiceObserver observer : serviceObservers) {
            observer.beforeDestroy(service);
        }
    }

    public void afterDestroy(Service service) {
        for (ServiceObserver observer : serviceObservers) {
            observer.afterDestroy(service);
        }
        afterDestroyContext(service);
        // Decremented after the observers, so the service stays counted throughout its
        // afterDestroy.
        serviceCount--;
    }

    public void beforeConfigChange(Service service, Configuration newConfig) {
        for (ServiceObserver observer : serviceObservers) {
            observer.beforeConfigChange(service, newConfig);
        }
    }

    public void afterConfigChange(Service service, Configuration newConfig) {
        for (ServiceObserver observer : serviceObservers) {
            observer.afterConfigChange(service, newConfig);
        }
    }

    /**
     * Returns the first binder an observer gives.
     */
    public IBinder onBind(Service service, Intent intent) {
        // Once one observer returns a binder, later observers are not asked; the result is null
        // when none returns one.
        for (ServiceObserver observer : serviceObservers) {
            IBinder binder = observer.onBind(service, intent);
            if (binder != null) {
                return binder;
            }
        }
        return null;
    }

    public boolean onUnbind(Service service, Intent intent) {
        boolean result = false;
        for (ServiceObserver observer : serviceObservers) {
            // Every observer is called, and the result is true if any of them returns true.
            result |= observer.onUnbind(service, intent);
        }
        return result;
    }

    public boolean onRebind(Service service, Intent intent) {
        boolean result = false;
        for (ServiceObserver observer : serviceObservers) {
            result |= observer.onRebind(service, intent);
        }
        return result;
    }

    // Context: every application, activity and service

    private void beforeCreateContext(Context context) {
        // Called from every beforeCreate, for the application, activities and services alike.
        for (ContextObserver observer : contextObservers) {
            observer.beforeCreate(context);
        }
    }

    private void afterCreateContext(Context context) {
        for (ContextObserver observer : contextObservers) {
            observer.afterCreate(context);
            // One list serves all three kinds, so an observer removed after its first creation
            // notice also misses later activities and services.
            if (observer.isRemoveObserverAfterNotifyCreate()) {
                contextObservers.remove(observer);
            }
        }
    }

    private void beforeDestroyContext(Context context) {
        for (ContextObserver observer : contextObservers) {
            observer.beforeDestroy(context);
        }
    }

    private void afterDestroyContext(Context context) {
        for (ContextObserver observer : contextObservers) {
            observer.afterDestroy(context);
        }
    }
}
