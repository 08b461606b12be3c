/*
 * Process-wide holder of up to two PresentationUtil instances, a main and a vice presentation,
 * created when the first init runs with an Activity or Service. Two boolean manifest meta-data
 * entries read at init decide whether the vice presentation is built and which display mode goes
 * to loadTransitions. The observers drive the order: init; show and showVice on resume; hide and
 * hideVice; then destroy() to drop the instances and destroy(context) to clear the init flag. One
 * forwarding listener passes creation outcomes from every PresentationUtil to the registered
 * listeners.
 */
package com.brinorix.android.presentation_util;

import android.app.Activity;
import android.app.Service;
import android.content.Context;

import com.brinorix.android.boilerplate.MetaDataUtil;
import com.brinorix.android.density_util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class PresentationApp extends InitializableObject {

    /**
     * Both flags default to true and change only through the setters or through non-empty
     * meta-data at init. virtualDisplay is read only when a new PresentationUtil is created, so
     * later changes affect only new instances. needPresentation gates each create call.
     */
    private boolean virtualDisplay = true;
    private boolean needPresentation = true;
    private PresentationUtil presentation;
    private PresentationUtil vicePresentation;
    private final List<PresentationListener> listeners = new ArrayList<>();
    /**
     * Passed to every requestInitialize call, so listeners registered at any time before a
     * callback fires receive it, in registration order.
     */
    private final PresentationListener presentationListener = new PresentationListener() {
        @Override
        public void onPresentationCreated(BasePresentation presentation) {
            for (PresentationListener listener : listeners) {
                listener.onPresentationCreated(presentation);
            }
        }

        @Override
        public void onPresentationCreateFailed() {
            for (PresentationListener listener : listeners) {
                listener.onPresentationCreateFailed();
            }
        }

        @Override
        public void onVicePresentationCreated(BasePresentation presentation) {
            for (PresentationListener listener : listeners) {
                listener.onVicePresentationCreated(presentation);
            }
        }

        @Override
        public void onVicePresentationCreateFailed() {
            for (PresentationListener listener : listeners) {
                listener.onVicePresentationCreateFailed();
            }
        }
    };

    private static PresentationApp instance;

    private PresentationApp() {
    }

    /**
     * 获取PresentationApp实例
     *
     * @return PresentationApp
     */
    public static PresentationApp getInstance() {
        // The lock covers only creation, so concurrent first calls share one instance.
        synchronized (PresentationApp.class) {
            if (instance == null) {
                instance = new PresentationApp();
            }
        }
        return instance;
    }

    public void setVirtualDisplay(boolean virtualDisplay) {
        this.virtualDisplay = virtualDisplay;
    }

    public void setNeedPresentation(boolean needPresentation) {
        this.needPresentation = needPresentation;
    }

    public boolean doesNeedPresentation() {
        return needPresentation;
    }

    private void setPresentation(PresentationUtil presentation) {
        this.presentation = presentation;
    }

    private PresentationUtil getPresentation() {
        return presentation;
    }

    private void setVicePresentation(PresentationUtil vicePresentation) {
        this.vicePresentation = vicePresentation;
    }

    private PresentationUtil getVicePresentation() {
        return vicePresentation;
    }

    /**
     * Drops both references without destroying them; destroy() requests destruction first.
     */
    private void removePresentation() {
        presentation = null;
        vicePresentation = null;
    }

    /**
     * Null listeners and ones already registered, compared by equals, are ignored.
     */
    public void addPresentationListener(PresentationListener listener) {
        if (listener != null) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void removePresentationListener(PresentationListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    /**
     * An activity gets only the vice presentation, and none when needPresentation is false. An
     * existing instance is reused and asked to initialize again.
     */
    private void create(Activity activity) {
        if (needPresentation) {
            PresentationUtil vicePresentation = getVicePresentation();
            if (vicePresentation == null) {
                vicePresentation = new PresentationUtil();
                vicePresentation.loadTransitions(activity, virtualDisplay, true);
                setVicePresentation(vicePresentation);
            }
            vicePresentation.requestInitialize(activity, presentationListener, DensityUtil.getInstance().getDesignWidth());
        }
    }

    private void create(Service service) {
        if (needPresentation) {
            PresentationUtil vicePresentation = getVicePresentation();
            if (vicePresentation == null) {
                vicePresentation = new PresentationUtil();
                vicePresentation.loadTransitions(service, virtualDisplay, true);
                setVicePresentation(vicePresentation);
            }
            vicePresentation.requestInitialize(service, presentationListener, DensityUtil.getInstance().getDesignWidth());
        }
        // A service always gets the main presentation, whatever needPresentation says.
        PresentationUtil presentation = getPresentation();
        if (presentation == null) {
            presentation = new PresentationUtil();
            presentation.loadTransitions(service, virtualDisplay, false);
            setPresentation(presentation);
        }
        presentation.requestInitialize(service, presentationListener, DensityUtil.getInstance().getDesignWidth());
    }

    /**
     * 请求显示
     */
    public void show() {
        // Does nothing when no main presentation exists, as after an activity-only init or after
        // destroy().
        PresentationUtil presentation = getPresentation();
        if (presentation != null) {
            presentation.requestShowPresentation();
        }
    }

    /**
     * 请求隐藏
     */
    public void hide() {
        PresentationUtil presentation = getPresentation();
        if (presentation != null) {
            presentation.requestDismissPresentation();
        }
    }

    public void showVice() {
        PresentationUtil vicePresentation = getVicePresentation();
        if (vicePresentation != null) {
            vicePresentation.requestShowPresentation();
        }
    }

    public void hideVice() {
        PresentationUtil vicePresentation = getVicePresentation();
        if (vicePresentation != null) {
            vicePresentation.requestDismissPresentation();
        }
    }

    /**
     * 请求销毁
     */
    public void destroy() {
        // Requests destruction of both presentations, then clears the references so the next
        // create builds new instances. The init flag stays set, so destroy(Context) must follow
        // for a later init to run create again.
        PresentationUtil presentation = getPresentation();
        if (presentation != null) {
            presentation.requestDestroy();
        }
        PresentationUtil vicePresentation = getVicePresentation();
        if (vicePresentation != null) {
            vicePresentation.requestDestroy();
        }
        removePresentation();
    }

    @Override
    protected void doInitialWork(Context context) {
        // Boolean.parseBoolean gives true only for "true" in any letter case, so a value such as
        // "yes" turns the feature off. A missing or empty entry keeps the current setting, and
        // getInstance() is this same object.
        String presentationStr = MetaDataUtil.get(context.getApplicationContext(), "com.brinorix.android.boilerplate.presentation");
        if (presentationStr != null && presentationStr.length() > 0) {
            boolean needPresentation = Boolean.parseBoolean(presentationStr);
            getInstance().setNeedPresentation(needPresentation);
        }

        String virtualDisplayStr = MetaDataUtil.get(context.getApplicationContext(), "com.brinorix.android.boilerplate.virtual_display");
        if (virtualDisplayStr != null && virtualDisplayStr.length() > 0) {
            boolean virtualDisplay = Boolean.parseBoolean(virtualDisplayStr);
            getInstance().setVirtualDisplay(virtualDisplay);
        }

        // Any other context, such as an Application, creates nothing but still leaves the init
        // flag set.
        if (context instanceof Activity) {
            create((Activity) context);
        } else if (context instanceof Service) {
            create((Service) context);
        }
    }

    /**
     * Nothing to undo here: the presentations are released by destroy(), which the observers call
     * first.
     */
    @Override
    protected void doDestroyWork(Context context) {
    }
}
