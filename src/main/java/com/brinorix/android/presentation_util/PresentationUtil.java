/*
 * Drives the life cycle of a presentation shown either directly on a physical display or on a
 * virtual display whose output is drawn into a SurfaceView on that physical display. The request
 * methods only feed events into a state machine built with this object as its action handler. The
 * overridden action methods do the platform work and answer with further events such as
 * ON_HARDWARE_DISPLAY_FOUND or ON_PRESENTATION_CREATED. A loadTransitions overload must run before
 * requestInitialize, since it installs the transition table; the Service overload also records the
 * service used for the overlay-permission request.
 */
package com.brinorix.android.presentation_util;

import android.app.Activity;
import android.app.Presentation;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.brinorix.android.activity.ActivityResultReceiver;
import com.brinorix.android.activity.singleton.Activities;
import com.brinorix.android.executor.singleton.Executors;
import com.brinorix.android.presentation_util.state_machine.PresentationAction;
import com.brinorix.android.presentation_util.state_machine.PresentationEvent;
import com.brinorix.android.presentation_util.state_machine.PresentationState;
import com.brinorix.android.presentation_util.state_machine.PresentationStateMachine;
import com.brinorix.android.presentation_util.state_machine.PresentationTransitions;

import java.lang.ref.WeakReference;

class PresentationUtil implements PresentationAction {
    /**
     * Starts in Destroyed; loadTransitions sets the transition table later.
     */
    private final PresentationStateMachine stateMachine = new PresentationStateMachine(PresentationState.Destroyed, this);
    private WeakReference<Context> contextReference;
    private Presentation presentation;
    private VirtualDisplayPresentation virtualDisplayPresentation;
    private float designWidth;
    private PresentationListener presentationListener;

    private Display physicalDisplay;
    private SurfaceView surfaceView;
    private VirtualDisplay virtualDisplay;
    /**
     * Fallback virtual display size, used only if no physical display size was read before
     * createVirtualDisplay runs.
     */
    private int virtualDisplayWidth = 800;
    private int virtualDisplayHeight = 600;

    /**
     * Selects the presentation-category display and the vice listener callbacks instead of the
     * default display and the main callbacks.
     */
    private boolean isVice;

    public PresentationUtil() { }

    void loadTransitions(Activity activity, boolean isVirtualDisplayMode, boolean isVice) {
        this.isVice = isVice;

        if(isVirtualDisplayMode) {
            stateMachine.setTransitions(PresentationTransitions.create());
        } else {
            stateMachine.setTransitions(PresentationTransitions.createPhysicalPresentation());
        }
    }

    // #Service
    private Service service;

    void loadTransitions(Service service, boolean isVirtualDisplayMode, boolean isVice) {
        this.isVice = isVice;
        // Kept for its package name, which requestPermission puts into the overlay-settings
        // intent.
        this.service = service;

        if(isVirtualDisplayMode) {
            // #Service
            stateMachine.setTransitions(PresentationTransitions.createServiceVirtualPresentation());
        } else {
            // #Service
            stateMachine.setTransitions(PresentationTransitions.createServicePhysicalPresentation());
        }
    }

    public void requestInitialize(Context context, PresentationListener presentationListener, float designWidth) {
        // The context is held only weakly, and the action methods read it through
        // contextReference.get(), so the caller keeps it alive for the presentation's lifetime.
        this.contextReference = new WeakReference<>(context);
        this.designWidth = designWidth;
        this.presentationListener = presentationListener;

        stateMachine.handleEvent(PresentationEvent.ON_REQUEST_INIT);
    }

    public void requestShowPresentation() {
        stateMachine.handleEvent(PresentationEvent.ON_REQUEST_SHOW_PRESENTATION);
    }

    public void requestDismissPresentation() {
        stateMachine.handleEvent(PresentationEvent.ON_REQUEST_HIDE_PRESENTATION);
    }

    public void requestDestroy() {
        stateMachine.handleEvent(PresentationEvent.ON_REQUEST_DESTROY);
    }

    @Override
    public void findHardwareDisplay() {
        // Below API 17 there is no DisplayManager, so the missing-display event is raised at once.
        if(Build.VERSION.SDK_INT >= 17) {
            DisplayManager displayManager = (DisplayManager) contextReference.get().getSystemService(Context.DISPLAY_SERVICE);
            Display display = findPresentationDisplay(displayManager);

            this.physicalDisplay = display;

            if (physicalDisplay != null) {
                // The display's physical pixel size becomes the virtual display size, so content
                // rendered on the virtual display matches the screen pixel for pixel.
                virtualDisplayWidth = DisplayResolutionUtil.getPhysicalPixelWidth(physicalDisplay);
                virtualDisplayHeight = DisplayResolutionUtil.getPhysicalPixelHeight(physicalDisplay);

                stateMachine.handleEvent(PresentationEvent.ON_HARDWARE_DISPLAY_FOUND);
            } else {
                stateMachine.handleEvent(PresentationEvent.ON_HARDWARE_DISPLAY_NOT_FOUND);
            }
        } else {
            stateMachine.handleEvent(PresentationEvent.ON_HARDWARE_DISPLAY_NOT_FOUND);
        }
    }

    @Override
    public void createVirtualDisplay() {
        if(Build.VERSION.SDK_INT >= 19) {
            DisplayManager displayManager = (DisplayManager) contextReference.get().getSystemService(Context.DISPLAY_SERVICE);

            if (displayManager != null) {
                // 获取虚拟DisplayDPI
                int virtualDisplayDensity = (int)(virtualDisplayWidth / designWidth * 160);

                // The output surface is the one stored by the host's onCreated callback, so this
                // needs surfaceView to be set. The presentation flag lets presentations be placed
                // on the virtual display.
                virtualDisplay = displayManager.createVirtualDisplay(
                        "VirtualDisplay",
                        virtualDisplayWidth,
                        virtualDisplayHeight,
                        virtualDisplayDensity,
                        surfaceView.getHolder().getSurface(),
                        DisplayManager.VIRTUAL_DISPLAY_FLAG_PRESENTATION);

                if (virtualDisplay != null) {
                    stateMachine.handleEvent(PresentationEvent.ON_VIRTUAL_DISPLAY_CREATED);
                } else {
                    stateMachine.handleEvent(PresentationEvent.ON_PRESENTATION_CREATE_FAILED);
                }
            } else {
                stateMachine.handleEvent(PresentationEvent.ON_PRESENTATION_CREATE_FAILED);
            }
        } else {
            stateMachine.handleEvent(PresentationEvent.ON_PRESENTATION_CREATE_FAILED);
        }
    }

    @Override
    public void createPresentation() {
        if(Build.VERSION.SDK_INT >= 19) {
            // Wraps the virtual display's Display in a BasePresentation, so the virtual display
            // must already exist.
            this.presentation = createPresentation(virtualDisplay.getDisplay());

            stateMachine.handleEvent(PresentationEvent.ON_PRESENTATION_CREATED);
        }
    }

    @Override
    public void createServicePresentation() {
        if(Build.VERSION.SDK_INT >= 19) {
            this.presentation = createServicePresentation(virtualDisplay.getDisplay());

            stateMachine.handleEvent(PresentationEvent.ON_PRESENTATION_CREATED);
        } else {
            stateMachine.handleEvent(PresentationEvent.ON_PRESENTATION_CREATE_FAILED);
        }
    }

    @Override
    public void createPresentationFromHardwareDisplay() {
        if(physicalDisplay != null) {
            this.presentation = createPresentation(physicalDisplay);

            stateMachine.handleEvent(PresentationEvent.ON_PRESENTATION_CREATED);
        }
    }

    @Override
    public void createServicePresentationFromHardwareDisplay() {
        if(physicalDisplay != null) {
            this.presentation = createServicePresentation(physicalDisplay);

            stateMachine.handleEvent(PresentationEvent.ON_PRESENTATION_CREATED);
        }
    }

    private Presentation createPresentation(Display display) {
        // Both creators build a BasePresentation, which notifyCallbackPresentationCreated needs in
        // order to hand the presentation to the listener.
        Presentation presentation = new BasePresentation(
                contextReference.get(),
                display);

        return presentation;
    }

    // #Service
    private Presentation createServicePresentation(Display display) {
        Presentation presentation = new BasePresentation(
                contextReference.get(),
                display);

        // An overlay window type is applied because a Service has no activity window for the
        // presentation to attach to.
        int windowFlag = getServiceWindowFlag();
        presentation.getWindow().setType(windowFlag);

        return presentation;
    }

    @Override
    public void showPresentation() {
        // The host window that shows the surface goes up before the presentation drawn into it.
        if(virtualDisplayPresentation != null) {
            virtualDisplayPresentation.show();
        }

        if(presentation != null) {
            presentation.show();
        }
    }

    @Override
    public void hidePresentation() {
        if(virtualDisplayPresentation != null) {
            virtualDisplayPresentation.dismiss();
        }

        if(presentation != null) {
            presentation.dismiss();
        }
    }

    @Override
    public void notifyCallbackPresentationCreated() {
        if(presentationListener != null) {
            // The instanceof check passes only for a non-null presentation, and isVice decides
            // which listener method receives it.
            if (presentation instanceof BasePresentation) {
                BasePresentation basePresentation = (BasePresentation) presentation;

                if(isVice) {
                    presentationListener.onVicePresentationCreated(basePresentation);
                } else {
                    presentationListener.onPresentationCreated(basePresentation);
                }
            }
        }
    }

    @Override
    public void notifyCallbackFailed() {
        if(presentationListener != null) {
            if(isVice) {
                presentationListener.onVicePresentationCreateFailed();
            } else {
                presentationListener.onPresentationCreateFailed();
            }
        }
    }

    @Override
    public void dismissPresentation() {
        if(presentation != null) {
            presentation.dismiss();
        }

        if(virtualDisplayPresentation!= null) {
            virtualDisplayPresentation.dismiss();
        }
    }

    @Override
    public void requestPermission() {
        // Fires ON_PERMISSION_GRANTED at once below API 23 or when overlay drawing is already
        // allowed. Otherwise it opens the overlay-permission settings screen for the stored
        // service's package and fires the event only if the permission is held when that screen
        // returns, so a refusal raises no event.
        Executors.getInstance().tryUi(() -> {
            if(Build.VERSION.SDK_INT>=23){
                if(! Settings.canDrawOverlays(Activities.getInstance().getContext())){
                    Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:"+service.getPackageName()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Activities.getInstance().startForResult(intent, 1, new ActivityResultReceiver() {
                        @Override
                        public void onActivity(int requestCode, int resultCode, Intent data) {
                            if (Settings.canDrawOverlays(Activities.getInstance().getContext())) {
                                stateMachine.handleEvent(PresentationEvent.ON_PERMISSION_GRANTED);
                            }
                        }
                    });
                } else {
                    stateMachine.handleEvent(PresentationEvent.ON_PERMISSION_GRANTED);
                }
            } else {
                stateMachine.handleEvent(PresentationEvent.ON_PERMISSION_GRANTED);
            }
        });

    }

    @Override
    public void createVirtualDisplayPresentation() {
        // The host presentation sits on the physical display; its SurfaceView becomes the virtual
        // display's output once its surface exists.
        virtualDisplayPresentation = new VirtualDisplayPresentation(
                contextReference.get(),
                physicalDisplay);

        virtualDisplayPresentation.setCallback(new VirtualDisplayPresentation.Callback() {
            @Override
            public void onCreated(SurfaceView surfaceView) {
                // Stored before the event is raised, since createVirtualDisplay reads this field
                // for its surface.
                PresentationUtil.this.surfaceView = surfaceView;

                stateMachine.handleEvent(PresentationEvent.ON_SURFACE_VIEW_CREATED);
            }

            @Override
            public void onDestroyed(SurfaceView surfaceView) {
                stateMachine.handleEvent(PresentationEvent.ON_SURFACE_VIEW_DESTROYED);
            }
        });

        virtualDisplayPresentation.setTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(MotionEvent motionEvent) {
                // Touches on the host window are replayed into the presentation on the virtual
                // display with unchanged coordinates; the result is false when no presentation
                // exists.
                return presentation != null && presentation.dispatchTouchEvent(motionEvent);
            }
        });

        virtualDisplayPresentation.show();
    }

    // #Service
    @Override
    public void createServiceVirtualDisplayPresentation() {
        // Unlike the activity path, this builds the host window inside a task passed to
        // Executors.getInstance().ui and gives it the overlay window type.
        Executors.getInstance().ui(() -> {
            virtualDisplayPresentation = new VirtualDisplayPresentation(
                    contextReference.get(),
                    physicalDisplay);

            int windowFlag = getServiceWindowFlag();
            virtualDisplayPresentation.getWindow().setType(windowFlag);

            virtualDisplayPresentation.setCallback(new VirtualDisplayPresentation.Callback() {
                @Override
                public void onCreated(SurfaceView surfaceView) {
                    PresentationUtil.this.surfaceView = surfaceView;

                    stateMachine.handleEvent(PresentationEvent.ON_SURFACE_VIEW_CREATED);
                }

                @Override
                public void onDestroyed(SurfaceView surfaceView) {
                    stateMachine.handleEvent(PresentationEvent.ON_SURFACE_VIEW_DESTROYED);
                }
            });

            virtualDisplayPresentation.setTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(MotionEvent motionEvent) {
                    return presentation != null && presentation.dispatchTouchEvent(motionEvent);
                }
            });

            virtualDisplayPresentation.show();
        });
    }

    @Override
    public void destroyPresentation() {
        // Dismisses only a showing presentation, then drops the reference so a later create starts
        // fresh.
        if(presentation != null) {
            if(presentation.isShowing()) {
                presentation.dismiss();
            }

            presentation = null;
        }

        if(virtualDisplayPresentation != null) {
            if(virtualDisplayPresentation.isShowing()) {
                virtualDisplayPresentation.dismiss();
            }

            // Clearing both hooks stops later surface callbacks and touches from reaching this
            // object once the host is released.
            virtualDisplayPresentation.setCallback(null);
            virtualDisplayPresentation.setTouchListener(null);

            virtualDisplayPresentation = null;
        }
    }

    @Override
    public void destroy() {
        // VirtualDisplay exists only from API 19, matching the guard in createVirtualDisplay.
        if(Build.VERSION.SDK_INT >= 19) {
            if(virtualDisplay != null) {
                virtualDisplay.release();
            }
        }

        // Releases the Surface that backed the virtual display, after the display itself.
        if(surfaceView != null && surfaceView.getHolder() != null && surfaceView.getHolder().getSurface() != null) {
            surfaceView.getHolder().getSurface().release();
        }
    }

    private Display findPresentationDisplay(DisplayManager displayManager) {
        // The vice presentation uses the first display in the presentation category, or null if
        // there is none, which leads to ON_HARDWARE_DISPLAY_NOT_FOUND. The main one uses the
        // WindowManager's default display.
        if(isVice) {
            if (Build.VERSION.SDK_INT >= 17) {
                Display[] displays = displayManager.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION);

                if (displays != null && displays.length > 0) {
                    return displays[0];
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } else {
            WindowManager windowManager = (WindowManager) contextReference.get().getSystemService(Context.WINDOW_SERVICE);
            return windowManager.getDefaultDisplay();
        }

    }

    // #Service
    private int getServiceWindowFlag() {
        // TYPE_APPLICATION_OVERLAY from API 26 and TYPE_SYSTEM_ALERT before it both depend on the
        // overlay permission that requestPermission checks.
        if(Build.VERSION.SDK_INT >= 26) {
            return WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            return WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
    }
}
