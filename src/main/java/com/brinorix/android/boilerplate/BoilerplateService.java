/*
 * Runs a long-lived foreground service that keeps two GuiBox instances attached to the root views
 * of a main and a vice presentation. Box piece changes, presentation create results, config
 * changes and the floating-view switch button all call sendDataChangeMessage. That method
 * debounces them into handler message 1, which runs updateDisplay and then updateAppHelper on the
 * main looper. updateDisplay turns seven booleans into a Scenario. It then either re-targets the
 * boxes' GuiTables at the stored root views or asks PresentationApp to show or hide a
 * presentation. The service also answers ping broadcasts, gathers library service observers and
 * pieces, forwards lifecycle calls to Applications, and posts its own notification.
 */
package com.brinorix.android.boilerplate;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.ViewGroup;

import androidx.core.app.NotificationCompat;

import com.brinorix.android.app_helper.AppHelper;
import com.brinorix.android.application.Applications;
import com.brinorix.android.application.GatherContextObserversExecutor;
import com.brinorix.android.application.GatherServiceObserversExecutor;
import com.brinorix.android.block.Box;
import com.brinorix.android.block.BoxOutputPort;
import com.brinorix.android.block.OnFloatingViewClickListener;
import com.brinorix.android.block.gui.GuiBox;
import com.brinorix.android.block.gui.GuiTable;
import com.brinorix.android.block.gui.singleton.Boxes;
import com.brinorix.android.broadcast_manager.Broadcast;
import com.brinorix.android.broadcast_manager.BroadcastListener;
import com.brinorix.android.broadcast_manager.BroadcastManager;
import com.brinorix.android.executor.singleton.Executors;
import com.brinorix.android.log.singleton.Logs;
import com.brinorix.android.presentation_util.BasePresentation;
import com.brinorix.android.presentation_util.PresentationApp;
import com.brinorix.android.presentation_util.PresentationListener;
import com.brinorix.android.service.GatherServicePiecesExecutor;
import com.brinorix.android.service.HealthCheckServicePiece;
import com.brinorix.android.service.ServiceManager;

import java.util.concurrent.Future;

/**
 * State is shared between the listeners created in onCreate and the redraw pass. mainRootView and
 * secondRootView are written by presentation callbacks and read by updateDisplay. The handler
 * field is what allows a redraw to be scheduled at all.
 */
public final class BoilerplateService extends Service {
    /**
     * Notification id passed to startForeground; Android rejects an id of zero there, so this must
     * stay non-zero.
     */
    private static final int NOTIFICATION = 2001;
    /**
     * Channel id used only on Android O and later, where the channel is created on each start
     * before the builder is pointed at it; creating it again with the same id reuses the existing
     * channel.
     */
    private static final String NOTIFICATION_CHANNEL_ID_SERVICE = "com.brinorix.android.boilerplate.service.notification.channel";
    /**
     * Action this service registers with BroadcastManager in onCreate; ping requests sent on it
     * are answered by broadcastListener.
     */
    private static final String ACTION = "com.brinorix.android.service.actions";

    /**
     * Root view of the main presentation, set in onPresentationCreated and cleared to null in
     * onPresentationCreateFailed. It stays null until one of these callbacks arrives.
     */
    private ViewGroup mainRootView;
    /**
     * Root view of the vice presentation, maintained by the vice callbacks the same way
     * mainRootView is by the main ones.
     */
    private ViewGroup secondRootView;

    /**
     * Created in onCreate after super.onCreate and set back to null in onDestroy.
     * sendDataChangeMessage checks it, so requests made outside that window are dropped.
     */
    private Handler handler;

    /**
     * Resolves the home intent before starting it, so a device without a home activity gets a
     * false return instead of an ActivityNotFoundException. FLAG_ACTIVITY_NEW_TASK is needed
     * because a Service has no task of its own to start into. The callers in this file ignore the
     * result.
     */
    protected boolean goToHomeScreen() {
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        boolean correctly = false;
        ResolveInfo resolveInfo = getPackageManager().resolveActivity(i, 0);
        if (resolveInfo != null && resolveInfo.activityInfo != null) {
            startActivity(i);
            correctly = true;
        }
        return correctly;
    }

    /**
     * Toggles the persisted switch flag, treating null as false: a first click on a fresh config
     * sets it to true, and the next sets false. The value is written before the redraw is
     * scheduled, so updateDisplay reads the new value from AppConfig data.
     */
    private void switchDisplay() {
        if (AppConfig.getInstance().getSwitchDisplay() == null) {
            AppConfig.getInstance().setSwitchDisplay(true);
        } else {
            AppConfig.getInstance().setSwitchDisplay(!AppConfig.getInstance().getSwitchDisplay());
        }
        AppConfig.getInstance().write();
        sendDataChangeMessage();
    }

    /**
     * Output port for box 0; a piece change schedules a redraw after 50 ms rather than the 250 ms
     * default.
     */
    private BoxOutputPort boxListener;
    /**
     * Output port for box 1, behaving exactly like boxListener.
     */
    private BoxOutputPort viceBoxListener;
    /**
     * Receives main and vice presentation create results. Each result stores or clears the
     * matching root view and schedules a redraw.
     */
    private PresentationListener presentationListener;
    private BroadcastListener broadcastListener;
    /**
     * Registration handle returned by BroadcastManager; onDestroy passes it back to unregister.
     */
    private Broadcast broadcast;
    private AppConfig.DataListener configListener;
    /**
     * Handle of the repeating config read; onDestroy cancels it.
     */
    private Future<?> configReading;

    /**
     * Order matters here. Listeners are built first, two boxes are ensured, and ports and floating
     * listeners are attached. Observers are gathered, then Applications brackets super.onCreate.
     * Only after that is the handler created, so redraw requests made earlier in this method are
     * dropped by sendDataChangeMessage.
     */
    @Override
    public void onCreate() {
        boxListener = new BoxOutputPort() {
            @Override
            public void onPiecesChanged(Box box) {
                // Uses a shorter 50 ms delay, so piece changes are redrawn sooner than config or
                // presentation changes.
                sendDataChangeMessage(50);
            }
        };
        viceBoxListener = new BoxOutputPort() {
            @Override
            public void onPiecesChanged(Box box) {
                sendDataChangeMessage(50);
            }
        };
        presentationListener = new PresentationListener() {
            @Override
            public void onPresentationCreated(BasePresentation presentation) {
                Logs.get().v("Create first box succeed in Service");
                // A callback that arrives before the handler exists still stores the root view;
                // only its redraw request is lost, and the next scheduled pass picks the view up.
                mainRootView = presentation.getRootView();
                sendDataChangeMessage();
            }

            @Override
            public void onPresentationCreateFailed() {
                Logs.get().i("Cannot create first box in Service - "+this);
                // Clearing the view makes updateDisplay see the main presentation as absent on its
                // next pass.
                mainRootView = null;
                sendDataChangeMessage();
            }

            @Override
            public void onVicePresentationCreated(BasePresentation presentation) {
                Logs.get().v("Create second box succeed in Service");
                secondRootView = presentation.getRootView();
                sendDataChangeMessage();
            }

            @Override
            public void onVicePresentationCreateFailed() {
                Logs.get().i("Cannot create second box in Service - "+this);
                secondRootView = null;
                sendDataChangeMessage();
            }
        };
        // Answers only requests whose "method" extra is exactly "ping" (case-sensitive). The reply
        // carries the ServiceManager piece count and the Applications service-observer count. Any
        // other method, a missing extra or a null intent gets no reply.
        broadcastListener = new BroadcastListener() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    if (intent != null && intent.getStringExtra("method") != null && intent.getStringExtra("method").contentEquals("ping")) {
                        Intent response = new Intent();
                        response.putExtra("pieces", ServiceManager.getInstance().getPieces().size());
                        response.putExtra("observers", Applications.getInstance().getServiceObservers().size());
                        // The response goes back through BroadcastManager.callback paired with the
                        // request intent, not as a fresh broadcast.
                        BroadcastManager.getInstance().callback(intent, response);
                    }
                }
            }
        };

        PresentationApp.getInstance().removePresentationListener(presentationListener);
        PresentationApp.getInstance().addPresentationListener(presentationListener);
        // Guarantees that indexes 0 and 1 exist for the getBox calls below and in updateDisplay.
        // With no boxes, this check adds one (size 1), and the next check adds a second (size 2).
        // With two or more boxes, nothing is added.
        if(Boxes.getInstance().getBoxes().size()==0) {
            Boxes.getInstance().addBox(new GuiBox());
        }
        if(Boxes.getInstance().getBoxes().size()==1) {
            Boxes.getInstance().addBox(new GuiBox());
        }
        // Each box gets its own port, and both schedule the same debounced redraw.
        Boxes.getInstance().getBox(0).addOutputPort(boxListener);
        Boxes.getInstance().getBox(1).addOutputPort(viceBoxListener);
        // Floating-view actions for box 0. The library list opens against this box, while switch
        // and home act globally. The listener re-reads the box from Boxes on each click, so it
        // also acts on whatever box then sits at index 0.
        Boxes.getInstance().getBox(0).setFloatingViewListener(new OnFloatingViewClickListener() {
            @Override
            public void onAppHelperClicked() {
                AppHelper.getInstance().showLibraries((GuiBox) Boxes.getInstance().getBox(0));
            }

            @Override
            public void onSwitchDisplayClicked() {
                switchDisplay();
            }

            @Override
            public void onGoToHomeClicked() {
                goToHomeScreen();
            }
        });
        // Same actions as box 0, with the library list shown against box 1.
        Boxes.getInstance().getBox(1).setFloatingViewListener(new OnFloatingViewClickListener() {
            @Override
            public void onAppHelperClicked() {
                AppHelper.getInstance().showLibraries((GuiBox) Boxes.getInstance().getBox(1));
            }

            @Override
            public void onSwitchDisplayClicked() {
                switchDisplay();
            }

            @Override
            public void onGoToHomeClicked() {
                goToHomeScreen();
            }
        });

        // Runs before Applications.beforeCreate, so everything gathered here is already registered
        // when that call is made. The ping reply later reports the observer and piece counts.
        gatherServiceObservers();
        gatherContextObservers();
        gatherServicePieces();

        // Applications is notified on both sides of super.onCreate, and the same bracketing is
        // used for destroy and configuration changes.
        Applications.getInstance().beforeCreate(this);
        super.onCreate();
        Applications.getInstance().afterCreate(this);

        // Bound to the main looper, so the redraw always runs on the UI thread. Only what == 1 is
        // handled. updateDisplay runs before updateAppHelper, so the floating-view checks see the
        // root views as they were just assigned.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    updateDisplay();
                    updateAppHelper();
                }
            }
        };

        // Posted before the broadcast registration; any failure inside is caught there, and
        // onCreate continues.
        startForeground();
        broadcast = BroadcastManager.getInstance().register(ACTION, broadcastListener);

        // Any AppConfig data change leads to a redraw at the default 250 ms. The request is handed
        // to Executors' ui runner rather than made directly in the listener.
        AppConfig.getInstance().addDataListener(configListener = new AppConfig.DataListener() {
            @Override
            public void onDataChanged(AppConfig.Data data) {
                Executors.getInstance().ui(new Runnable() {
                    @Override
                    public void run() {
                        sendDataChangeMessage();
                    }
                });
            }
        });
        // Re-reads AppConfig on a repeating schedule, with arguments 1000 and 5000, until
        // onDestroy cancels it.
        configReading = Executors.getInstance().repeatWithDelay(new Runnable() {
            @Override
            public void run() {
                AppConfig.getInstance().read();
            }
        }, 1000, 5000);

        // Logged both to logcat and through the Logs facade.
        Log.i("BoilerplateService","onCreate");
        Logs.get().i( "BoilerplateService onCreate");
    }

    /**
     * Default delay for config and presentation changes, longer than the 50 ms used for box piece
     * changes.
     */
    private void sendDataChangeMessage() {
        sendDataChangeMessage(250);
    }
    /**
     * Debounces redraws. Any pending message 1 is dropped and a new one is scheduled, so a burst
     * of calls leads to a single updateDisplay/updateAppHelper pass after the last one. For
     * example, calls at 0 ms and 100 ms with the 250 ms default produce one pass at about 350 ms.
     * While handler is null (before onCreate reaches the Handler setup, or once onDestroy has
     * dropped it), calls are silently dropped.
     */
    private void sendDataChangeMessage(long delay) {
        if (handler != null) {
            if (handler.hasMessages(1))
                handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, delay);
        }
    }

    /**
     * Does nothing while showAppHelper is null. When it is true, a box shows its floating view
     * only if it has a table, at least one piece and a table whose root view is attached. For
     * example, box 0 with two pieces and a table whose root view is null stays hidden. When it is
     * false, both boxes hide unconditionally.
     */
    private void updateAppHelper() {
        AppConfig.Data data = AppConfig.getInstance().getData();
        if(data.getShowAppHelper()!=null) {
            if(data.getShowAppHelper()) {
                if(Boxes.getInstance().getBoxes().size()>0) {
                    GuiBox first = (GuiBox) Boxes.getInstance().getBox(0);
                    if (first.getTable() != null &&
                            first.getPieces().size() > 0 &&
                            ((GuiTable) first.getTable()).getRootView() != null) {
                        first.showFloatingView(this);
                    }
                }
                if(Boxes.getInstance().getBoxes().size()>1) {
                    GuiBox second = (GuiBox) Boxes.getInstance().getBox(1);
                    if (second.getTable() != null &&
                            second.getPieces().size() > 0 &&
                            ((GuiTable) second.getTable()).getRootView() != null) {
                        second.showFloatingView(this);
                    }
                }
            } else {
                if(Boxes.getInstance().getBoxes().size()>0) {
                    Boxes.getInstance().getBox(0).hideFloatingView();
                }
                if(Boxes.getInstance().getBoxes().size()>1) {
                    Boxes.getInstance().getBox(1).hideFloatingView();
                }
            }
        }
    }
    /**
     * firstTable and secondTable mean a presentation root view is stored, while firstTableBox and
     * secondTableBox mean the box already owns a GuiTable. The seven flags are passed to
     * Scenario.valueOf in this fixed order.
     */
    private void updateDisplay() {
        AppConfig.Data data = AppConfig.getInstance().getData();

        // Both casts rely on the boxes at indexes 0 and 1 being GuiBox instances; onCreate creates
        // GuiBoxes when they are missing.
        GuiBox first = (GuiBox) Boxes.getInstance().getBox(0);
        GuiBox second = (GuiBox) Boxes.getInstance().getBox(1);

        // A null switch flag counts as not switched, matching how switchDisplay treats null.
        boolean isSwitch = data.getSwitchDisplay() != null && data.getSwitchDisplay();
        boolean firstPiece = first.getPieces().size() > 0;
        boolean secondPiece = second.getPieces().size() > 0;
        boolean firstTable = mainRootView != null;
        boolean secondTable = secondRootView != null;
        boolean firstTableBox = first.getTable() != null;
        boolean secondTableBox = second.getTable() != null;

        Scenario scenario = Scenario.valueOf(isSwitch, firstPiece, secondPiece, firstTable, secondTable, firstTableBox, secondTableBox);
        Logs.get().i("current scenario is " + scenario);

        // When no scenario matches, this pass changes nothing. The handler still calls
        // updateAppHelper afterwards.
        if(scenario==null) {
            Logs.get().e("scenario is null");
            return;
        }

        // Each group either re-targets box tables with removeRootView/setRootView or only calls
        // show/hide on PresentationApp. Groups of the second kind leave the boxes untouched in
        // this pass.
        switch (scenario) {
            case SWITCH_PIECES_PIECES_SHOW_SHOW_TABLE_TABLE:
            case SWITCH_PIECES_PIECES_SHOW_SHOW_TABLE_NO_TABLE:
            case SWITCH_PIECES_PIECES_SHOW_SHOW_NO_TABLE_TABLE:
            case SWITCH_PIECES_PIECES_SHOW_SHOW_NO_TABLE_NO_TABLE: {
                // swapped: the first box shows on the second display and vice versa
                if(!hasCorrectRootView(first, secondRootView) || !hasCorrectRootView(second, mainRootView)) {
                    // Both tables are detached before either is set, so the first setRootView
                    // never targets a root view the other table still holds.
                    removeRootView(first);
                    removeRootView(second);
                    setRootView(first, secondRootView);
                    setRootView(second, mainRootView);
                }
                break;
            }
            case SWITCH_PIECES_PIECES_SHOW_HIDE_TABLE_TABLE:
            case SWITCH_PIECES_PIECES_SHOW_HIDE_TABLE_NO_TABLE:
            case SWITCH_PIECES_PIECES_SHOW_HIDE_NO_TABLE_TABLE:
            case SWITCH_PIECES_PIECES_SHOW_HIDE_NO_TABLE_NO_TABLE: {
                PresentationApp.getInstance().showVice();
                break;
            }
            case SWITCH_PIECES_PIECES_HIDE_SHOW_TABLE_TABLE:
            case SWITCH_PIECES_PIECES_HIDE_SHOW_TABLE_NO_TABLE:
            case SWITCH_PIECES_PIECES_HIDE_SHOW_NO_TABLE_TABLE:
            case SWITCH_PIECES_PIECES_HIDE_SHOW_NO_TABLE_NO_TABLE: {
                PresentationApp.getInstance().show();
                break;
            }
            case SWITCH_PIECES_PIECES_HIDE_HIDE_TABLE_TABLE:
            case SWITCH_PIECES_PIECES_HIDE_HIDE_TABLE_NO_TABLE:
            case SWITCH_PIECES_PIECES_HIDE_HIDE_NO_TABLE_TABLE:
            case SWITCH_PIECES_PIECES_HIDE_HIDE_NO_TABLE_NO_TABLE: {
                PresentationApp.getInstance().show();
                PresentationApp.getInstance().showVice();
                break;
            }
            case SWITCH_PIECES_NO_PIECE_SHOW_SHOW_TABLE_TABLE:
            case SWITCH_PIECES_NO_PIECE_SHOW_SHOW_TABLE_NO_TABLE:
            case SWITCH_PIECES_NO_PIECE_SHOW_SHOW_NO_TABLE_TABLE:
            case SWITCH_PIECES_NO_PIECE_SHOW_SHOW_NO_TABLE_NO_TABLE: {
                PresentationApp.getInstance().hide();
                break;
            }
            case SWITCH_PIECES_NO_PIECE_SHOW_HIDE_TABLE_TABLE:
            case SWITCH_PIECES_NO_PIECE_SHOW_HIDE_TABLE_NO_TABLE:
            case SWITCH_PIECES_NO_PIECE_SHOW_HIDE_NO_TABLE_TABLE:
            case SWITCH_PIECES_NO_PIECE_SHOW_HIDE_NO_TABLE_NO_TABLE: {
                PresentationApp.getInstance().hide();
                PresentationApp.getInstance().showVice();
                break;
            }
            // Detaches the second box's table and moves the first onto secondRootView. If
            // secondRootView is null, hasCorrectRootView returns false and setRootView(first,
            // null) runs.
            case SWITCH_PIECES_NO_PIECE_HIDE_SHOW_TABLE_TABLE: {
                removeRootView(second);
                if(!hasCorrectRootView(first, secondRootView)) {
                    setRootView(first, secondRootView);
                }
                break;
            }
            case SWITCH_PIECES_NO_PIECE_HIDE_SHOW_TABLE_NO_TABLE: {
                if(!hasCorrectRootView(first, secondRootView)) {
                    setRootView(first, secondRootView);
                }
                break;
            }
            // Unlike the case above, the first box is set onto secondRootView without checking
            // whether it already uses it.
            case SWITCH_PIECES_NO_PIECE_HIDE_SHOW_NO_TABLE_TABLE: {
                removeRootView(second);
                setRootView(first, secondRootView);
                break;
            }
            case SWITCH_PIECES_NO_PIECE_HIDE_SHOW_NO_TABLE_NO_TABLE: {
                setRootView(first, secondRootView);
                break;
            }
            case SWITCH_PIECES_NO_PIECE_HIDE_HIDE_TABLE_TABLE:
            case SWITCH_PIECES_NO_PIECE_HIDE_HIDE_TABLE_NO_TABLE:
            case SWITCH_PIECES_NO_PIECE_HIDE_HIDE_NO_TABLE_TABLE:
            case SWITCH_PIECES_NO_PIECE_HIDE_HIDE_NO_TABLE_NO_TABLE: {
                PresentationApp.getInstance().showVice();
                break;
            }
            case SWITCH_NO_PIECE_PIECES_HIDE_SHOW_TABLE_TABLE:
            case SWITCH_NO_PIECE_PIECES_HIDE_SHOW_TABLE_NO_TABLE:
            case SWITCH_NO_PIECE_PIECES_HIDE_SHOW_NO_TABLE_TABLE:
            case SWITCH_NO_PIECE_PIECES_HIDE_SHOW_NO_TABLE_NO_TABLE: {
                PresentationApp.getInstance().hideVice();
                PresentationApp.getInstance().show();
                break;
            }
            case SWITCH_NO_PIECE_PIECES_HIDE_HIDE_TABLE_TABLE:
            case SWITCH_NO_PIECE_PIECES_HIDE_HIDE_TABLE_NO_TABLE:
            case SWITCH_NO_PIECE_PIECES_HIDE_HIDE_NO_TABLE_TABLE:
            case SWITCH_NO_PIECE_PIECES_HIDE_HIDE_NO_TABLE_NO_TABLE: {
                PresentationApp.getInstance().show();
                break;
            }
            case SWITCH_NO_PIECE_PIECES_SHOW_SHOW_TABLE_TABLE:
            case SWITCH_NO_PIECE_PIECES_SHOW_SHOW_TABLE_NO_TABLE:
            case SWITCH_NO_PIECE_PIECES_SHOW_SHOW_NO_TABLE_TABLE:
            case SWITCH_NO_PIECE_PIECES_SHOW_SHOW_NO_TABLE_NO_TABLE: {
                PresentationApp.getInstance().hideVice();
                break;
            }
            // Mirror of the swapped single-box case: box 0 is detached, and box 1 takes
            // mainRootView unless its table already holds it.
            case SWITCH_NO_PIECE_PIECES_SHOW_HIDE_TABLE_TABLE: {
                removeRootView(first);
                if(!hasCorrectRootView(second, mainRootView)) {
                    setRootView(second, mainRootView);
                }
                break;
            }
            case SWITCH_NO_PIECE_PIECES_SHOW_HIDE_TABLE_NO_TABLE: {
                removeRootView(first);
                setRootView(second, mainRootView);
                break;
            }
            case SWITCH_NO_PIECE_PIECES_SHOW_HIDE_NO_TABLE_TABLE: {
                if(!hasCorrectRootView(second, mainRootView)) {
                    setRootView(second, mainRootView);
                }
                break;
            }
            case SWITCH_NO_PIECE_PIECES_SHOW_HIDE_NO_TABLE_NO_TABLE: {
                setRootView(second, mainRootView);
                break;
            }
            case SWITCH_NO_PIECE_NO_PIECE_SHOW_SHOW_TABLE_TABLE:
            case SWITCH_NO_PIECE_NO_PIECE_SHOW_SHOW_TABLE_NO_TABLE:
            case SWITCH_NO_PIECE_NO_PIECE_SHOW_SHOW_NO_TABLE_TABLE:
            case SWITCH_NO_PIECE_NO_PIECE_SHOW_SHOW_NO_TABLE_NO_TABLE:
            case SWITCH_NO_PIECE_NO_PIECE_SHOW_HIDE_TABLE_TABLE:
            case SWITCH_NO_PIECE_NO_PIECE_SHOW_HIDE_TABLE_NO_TABLE:
            case SWITCH_NO_PIECE_NO_PIECE_SHOW_HIDE_NO_TABLE_TABLE:
            case SWITCH_NO_PIECE_NO_PIECE_SHOW_HIDE_NO_TABLE_NO_TABLE:
            case SWITCH_NO_PIECE_NO_PIECE_HIDE_SHOW_TABLE_TABLE:
            case SWITCH_NO_PIECE_NO_PIECE_HIDE_SHOW_TABLE_NO_TABLE:
            case SWITCH_NO_PIECE_NO_PIECE_HIDE_SHOW_NO_TABLE_TABLE:
            case SWITCH_NO_PIECE_NO_PIECE_HIDE_SHOW_NO_TABLE_NO_TABLE: {
                // Both tables are detached and both presentations are hidden; the tables
                // themselves stay on the boxes for reuse.
                removeRootView(first);
                removeRootView(second);
                PresentationApp.getInstance().hide();
                PresentationApp.getInstance().hideVice();
                break;
            }
            case SWITCH_NO_PIECE_NO_PIECE_HIDE_HIDE_TABLE_TABLE:
            case SWITCH_NO_PIECE_NO_PIECE_HIDE_HIDE_TABLE_NO_TABLE:
            case SWITCH_NO_PIECE_NO_PIECE_HIDE_HIDE_NO_TABLE_TABLE:
            case SWITCH_NO_PIECE_NO_PIECE_HIDE_HIDE_NO_TABLE_NO_TABLE: {
                removeRootView(first);
                removeRootView(second);
                break;
            }
            case NO_SWITCH_PIECES_PIECES_SHOW_HIDE_TABLE_TABLE:
            case NO_SWITCH_PIECES_PIECES_SHOW_HIDE_TABLE_NO_TABLE:
            case NO_SWITCH_PIECES_PIECES_SHOW_HIDE_NO_TABLE_TABLE:
            case NO_SWITCH_PIECES_PIECES_SHOW_HIDE_NO_TABLE_NO_TABLE: {
                PresentationApp.getInstance().showVice();
                break;
            }
            case NO_SWITCH_PIECES_PIECES_HIDE_SHOW_TABLE_TABLE:
            case NO_SWITCH_PIECES_PIECES_HIDE_SHOW_TABLE_NO_TABLE:
            case NO_SWITCH_PIECES_PIECES_HIDE_SHOW_NO_TABLE_TABLE:
            case NO_SWITCH_PIECES_PIECES_HIDE_SHOW_NO_TABLE_NO_TABLE: {
                PresentationApp.getInstance().show();
                break;
            }
            case NO_SWITCH_PIECES_PIECES_HIDE_HIDE_TABLE_TABLE:
            case NO_SWITCH_PIECES_PIECES_HIDE_HIDE_TABLE_NO_TABLE:
            case NO_SWITCH_PIECES_PIECES_HIDE_HIDE_NO_TABLE_TABLE:
            case NO_SWITCH_PIECES_PIECES_HIDE_HIDE_NO_TABLE_NO_TABLE: {
                PresentationApp.getInstance().show();
                PresentationApp.getInstance().showVice();
                break;
            }
            case NO_SWITCH_PIECES_NO_PIECE_SHOW_SHOW_TABLE_TABLE:
            case NO_SWITCH_PIECES_NO_PIECE_SHOW_SHOW_TABLE_NO_TABLE:
            case NO_SWITCH_PIECES_NO_PIECE_SHOW_SHOW_NO_TABLE_TABLE:
            case NO_SWITCH_PIECES_NO_PIECE_SHOW_SHOW_NO_TABLE_NO_TABLE: {
                PresentationApp.getInstance().hideVice();
                break;
            }
            case NO_SWITCH_PIECES_NO_PIECE_SHOW_HIDE_TABLE_TABLE:
            case NO_SWITCH_PIECES_NO_PIECE_SHOW_HIDE_TABLE_NO_TABLE:
            case NO_SWITCH_PIECES_NO_PIECE_SHOW_HIDE_NO_TABLE_TABLE:
            case NO_SWITCH_PIECES_NO_PIECE_SHOW_HIDE_NO_TABLE_NO_TABLE: {
                // Only box 0 keeps a view here. Box 1 is detached, and box 0 is put on
                // mainRootView unless already there.
                removeRootView(second);
                if(!hasCorrectRootView(first, mainRootView)) {
                    setRootView(first, mainRootView);
                }
                break;
            }
            case NO_SWITCH_PIECES_NO_PIECE_HIDE_SHOW_TABLE_TABLE:
            case NO_SWITCH_PIECES_NO_PIECE_HIDE_SHOW_TABLE_NO_TABLE:
            case NO_SWITCH_PIECES_NO_PIECE_HIDE_SHOW_NO_TABLE_TABLE:
            case NO_SWITCH_PIECES_NO_PIECE_HIDE_SHOW_NO_TABLE_NO_TABLE: {
                PresentationApp.getInstance().hideVice();
                PresentationApp.getInstance().show();
                break;
            }
            case NO_SWITCH_PIECES_NO_PIECE_HIDE_HIDE_TABLE_TABLE:
            case NO_SWITCH_PIECES_NO_PIECE_HIDE_HIDE_TABLE_NO_TABLE:
            case NO_SWITCH_PIECES_NO_PIECE_HIDE_HIDE_NO_TABLE_TABLE:
            case NO_SWITCH_PIECES_NO_PIECE_HIDE_HIDE_NO_TABLE_NO_TABLE: {
                PresentationApp.getInstance().show();
                break;
            }
            case NO_SWITCH_PIECES_PIECES_SHOW_SHOW_TABLE_TABLE:
            case NO_SWITCH_PIECES_PIECES_SHOW_SHOW_TABLE_NO_TABLE:
            case NO_SWITCH_PIECES_PIECES_SHOW_SHOW_NO_TABLE_TABLE:
            case NO_SWITCH_PIECES_PIECES_SHOW_SHOW_NO_TABLE_NO_TABLE: {
                // Normal layout: the first box goes on the main display and the second on the vice
                // display. Both are detached and reassigned if either one is off.
                if(!hasCorrectRootView(first, mainRootView) || !hasCorrectRootView(second, secondRootView)) {
                    removeRootView(first);
                    removeRootView(second);
                    setRootView(first, mainRootView);
                    setRootView(second, secondRootView);
                }
                break;
            }
            case NO_SWITCH_NO_PIECE_PIECES_SHOW_SHOW_TABLE_TABLE:
            case NO_SWITCH_NO_PIECE_PIECES_SHOW_SHOW_TABLE_NO_TABLE:
            case NO_SWITCH_NO_PIECE_PIECES_SHOW_SHOW_NO_TABLE_TABLE:
            case NO_SWITCH_NO_PIECE_PIECES_SHOW_SHOW_NO_TABLE_NO_TABLE: {
                PresentationApp.getInstance().hide();
                break;
            }
            case NO_SWITCH_NO_PIECE_PIECES_SHOW_HIDE_TABLE_TABLE:
            case NO_SWITCH_NO_PIECE_PIECES_SHOW_HIDE_TABLE_NO_TABLE:
            case NO_SWITCH_NO_PIECE_PIECES_SHOW_HIDE_NO_TABLE_TABLE:
            case NO_SWITCH_NO_PIECE_PIECES_SHOW_HIDE_NO_TABLE_NO_TABLE: {
                PresentationApp.getInstance().hide();
                PresentationApp.getInstance().showVice();
                break;
            }
            case NO_SWITCH_NO_PIECE_PIECES_HIDE_SHOW_TABLE_TABLE:
            case NO_SWITCH_NO_PIECE_PIECES_HIDE_SHOW_TABLE_NO_TABLE:
            case NO_SWITCH_NO_PIECE_PIECES_HIDE_SHOW_NO_TABLE_TABLE:
            case NO_SWITCH_NO_PIECE_PIECES_HIDE_SHOW_NO_TABLE_NO_TABLE: {
                // Box 0 is detached and box 1 is put on secondRootView only if it is not there
                // already.
                removeRootView(first);
                if(!hasCorrectRootView(second, secondRootView)) {
                    setRootView(second, secondRootView);
                }
                break;
            }
            case NO_SWITCH_NO_PIECE_PIECES_HIDE_HIDE_TABLE_TABLE:
            case NO_SWITCH_NO_PIECE_PIECES_HIDE_HIDE_TABLE_NO_TABLE:
            case NO_SWITCH_NO_PIECE_PIECES_HIDE_HIDE_NO_TABLE_TABLE:
            case NO_SWITCH_NO_PIECE_PIECES_HIDE_HIDE_NO_TABLE_NO_TABLE: {
                PresentationApp.getInstance().showVice();
                break;
            }
            case NO_SWITCH_NO_PIECE_NO_PIECE_SHOW_SHOW_TABLE_TABLE:
            case NO_SWITCH_NO_PIECE_NO_PIECE_SHOW_SHOW_TABLE_NO_TABLE:
            case NO_SWITCH_NO_PIECE_NO_PIECE_SHOW_SHOW_NO_TABLE_TABLE:
            case NO_SWITCH_NO_PIECE_NO_PIECE_SHOW_SHOW_NO_TABLE_NO_TABLE: {
                PresentationApp.getInstance().hide();
                PresentationApp.getInstance().hideVice();
                break;
            }
            case NO_SWITCH_NO_PIECE_NO_PIECE_SHOW_HIDE_TABLE_TABLE:
            case NO_SWITCH_NO_PIECE_NO_PIECE_SHOW_HIDE_TABLE_NO_TABLE:
            case NO_SWITCH_NO_PIECE_NO_PIECE_SHOW_HIDE_NO_TABLE_TABLE:
            case NO_SWITCH_NO_PIECE_NO_PIECE_SHOW_HIDE_NO_TABLE_NO_TABLE: {
                PresentationApp.getInstance().hide();
                break;
            }
            case NO_SWITCH_NO_PIECE_NO_PIECE_HIDE_SHOW_TABLE_TABLE:
            case NO_SWITCH_NO_PIECE_NO_PIECE_HIDE_SHOW_TABLE_NO_TABLE:
            case NO_SWITCH_NO_PIECE_NO_PIECE_HIDE_SHOW_NO_TABLE_TABLE:
            case NO_SWITCH_NO_PIECE_NO_PIECE_HIDE_SHOW_NO_TABLE_NO_TABLE: {
                PresentationApp.getInstance().hideVice();
                break;
            }
        }
    }

    /**
     * Reuses an existing table by re-targeting it, and otherwise creates a GuiTable around the
     * view. A null rootView is passed through unchanged in both paths.
     */
    private void setRootView(GuiBox guiBox, ViewGroup rootView) {
        if(guiBox.getTable()!=null) {
            ((GuiTable) guiBox.getTable()).setRootView(rootView);
        } else {
            guiBox.setTable(new GuiTable(rootView));
        }
    }
    /**
     * No-op for a box without a table. The table object is kept, so a later setRootView re-targets
     * it instead of creating a new one.
     */
    private void removeRootView(GuiBox guiBox) {
        if(guiBox.getTable()!=null) {
            ((GuiTable) guiBox.getTable()).removeRootView();
        }
    }

    /**
     * Returns true only when the box has a table, the table has a non-null root view, and that
     * view equals the target. A null target therefore never matches: for a table on view V, a
     * target of V gives true, while a target of null gives false.
     */
    private boolean hasCorrectRootView(GuiBox guiBox, ViewGroup rootView) {
        if(guiBox.getTable()!=null) {
            if(((GuiTable) guiBox.getTable()).getRootView()!=null) {
                if(((GuiTable) guiBox.getTable()).getRootView().equals(rootView))
                    return true;
            }
        }
        return false;
    }

    /**
     * Leaves the foreground, unregisters the broadcast and drops pending redraws before
     * Applications is told about the destroy.
     */
    @Override
    public void onDestroy() {
        stopForeground(true);
        BroadcastManager.getInstance().unregister(broadcast);
        PresentationApp.getInstance().removePresentationListener(presentationListener);
        AppConfig.getInstance().removeDataListener(configListener);
        // Passing false lets a read already in progress finish, but no further repeats are
        // scheduled.
        configReading.cancel(false);
        // Clearing the boxes below notifies their output ports; no redraw may run after the boxes
        // are gone.
        handler.removeCallbacksAndMessages(null);
        // Nulling the handler turns any later sendDataChangeMessage call from listeners into a
        // no-op.
        handler = null;
        Log.i("BoilerplateService","onDestroy");
        // Applications hears about the destroy only after this service's own registrations are
        // removed.
        Applications.getInstance().beforeDestroy(this);
        super.onDestroy();
        Applications.getInstance().afterDestroy(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Configuration changes are bracketed for Applications the same way create and destroy
        // are.
        Applications.getInstance().beforeConfigChange(this, newConfig);
        super.onConfigurationChanged(newConfig);
        Applications.getInstance().afterConfigChange(this, newConfig);
    }

    @Override
    public IBinder onBind(Intent intent) {
        System.out.println("BoilerplateService onBind:"+intent);
        // Whatever Applications returns is handed to the system, null included; a null binder lets
        // no client bind.
        IBinder result = Applications.getInstance().onBind(this, intent);
        System.out.println("BoilerplateService onBind:"+intent+" binder "+result);
        return result;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        System.out.println("BoilerplateService onUnbind:"+intent);
        // Returning true from onUnbind asks Android to call onRebind on the next bind, so
        // Applications decides whether onRebind is used at all.
        return Applications.getInstance().onUnbind(this, intent);
    }

    @Override
    public void onRebind(Intent intent) {
        System.out.println("BoilerplateService onRebind:"+intent);
        Applications.getInstance().onRebind(this, intent);
    }

    /**
     * Collects the launch intent, label and icons, then builds the notification. Any exception is
     * printed and swallowed, so the service keeps running without foreground status.
     */
    private void startForeground() {
        try {
            Intent launchIntent = getLaunchIntent();
            String appName = getName();
            int smallIcon = getSmallIcon();
            Bitmap bitmapId = getLargeIcon();

            // The builder is made without a channel id; on O and later the channel is attached
            // right after the channel is created.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager mNotificationManager =
                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // Importance is high, but sound, lights and vibration are turned off on the
                // channel itself, because on O and later the channel settings govern these rather
                // than the builder.
                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID_SERVICE, appName,
                        NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.setSound(null, null);
                notificationChannel.enableLights(false);
                notificationChannel.enableVibration(false);
                notificationChannel.setVibrationPattern(new long[]{0});
                mNotificationManager.createNotificationChannel(notificationChannel);
                builder.setChannelId(NOTIFICATION_CHANNEL_ID_SERVICE);
                // PendingIntent.FLAG_IMMUTABLE is set in this branch; the pre-O branch below
                // passes no flags.
                builder
                        .setContentIntent(PendingIntent.getActivity(this, 0, launchIntent, PendingIntent.FLAG_IMMUTABLE))
                        .setLargeIcon(bitmapId)
                        .setContentTitle(appName)
                        .setSmallIcon(smallIcon)
                        .setSound(null)
                        .setWhen(System.currentTimeMillis());
            } else {
                builder
                        .setContentIntent(PendingIntent.getActivity(this, 0, launchIntent, 0))
                        .setLargeIcon(bitmapId)
                        .setContentTitle(appName)
                        .setSmallIcon(smallIcon)
                        .setSound(null)
                        .setWhen(System.currentTimeMillis());
            }
            Notification notification = builder.build();
            if(notification!=null) {
                // Uses the fixed NOTIFICATION id, so each call replaces the same notification.
                startForeground(NOTIFICATION, notification);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes the same resource id getSmallIcon picks, read from the app's own resources. Any
     * failure falls back to the bundled service icon. BitmapFactory.decodeResource returns null
     * for a resource it cannot decode as a bitmap, such as an adaptive-icon XML, and setLargeIcon
     * then receives null.
     */
    private Bitmap getLargeIcon() {
        PackageManager pm = getPackageManager();
        if (pm != null) {
            ApplicationInfo applicationInfo = null;
            try {
                applicationInfo = pm.getApplicationInfo(getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (applicationInfo != null) {
                int icId = getSmallIcon();
                if (icId > 0) {
                    try {
                        Resources resources = pm.getResourcesForApplication(applicationInfo);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // ARGB_8888 is requested explicitly only on O and later.
                            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        }
                        return BitmapFactory.decodeResource(resources, icId, options);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return BitmapFactory.decodeResource(getResources(), R.mipmap.boilerplate_service_icon);
    }

    /**
     * Looks up a mipmap named "ic_launcher" in the app's package; Resources.getIdentifier returns
     * 0 when the name is absent. Any lookup failure or a zero id gives the bundled service icon.
     */
    private int getSmallIcon() {
        PackageManager pm = getPackageManager();
        if (pm != null) {
            ApplicationInfo applicationInfo = null;
            try {
                applicationInfo = pm.getApplicationInfo(getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (applicationInfo != null) {
                int icId = 0;
                try {
                    Resources resources = pm.getResourcesForApplication(applicationInfo);
                    icId = resources.getIdentifier("ic_launcher", "mipmap", getPackageName());
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                if (icId > 0) {
                    return icId;
                }
            }
        }
        return R.mipmap.boilerplate_service_icon;
    }

    /**
     * Always returns a non-null intent. Without a launcher entry, a bare intent limited to this
     * package is used, so the notification still gets a content intent.
     */
    private Intent getLaunchIntent() {
        Intent launchIntent = null;
        PackageManager pm = getPackageManager();
        if (pm != null) {
            launchIntent = pm.getLaunchIntentForPackage(getPackageName());
        }
        if (launchIntent == null) {
            launchIntent = new Intent();
            launchIntent.setPackage(getPackageName());
        }
        return launchIntent;
    }

    /**
     * Prefers the application label loaded through PackageManager. The fixed default string is
     * used only when the package manager or application info is unavailable.
     */
    private String getName() {
        String name = "应用服务";
        PackageManager pm = getPackageManager();
        if (pm != null) {
            ApplicationInfo applicationInfo = getApplicationInfo();
            if (applicationInfo != null) {
                String label = applicationInfo.loadLabel(pm).toString();
                if (label != null) {
                    return label;
                }
            }
        }
        return name;
    }


    /**
     * Registers one LibraryServiceObserver from each library module by handing its get() result to
     * the executor in the order listed. The first comes from this package, and a newly added
     * library module needs its own line here.
     */
    private void gatherServiceObservers() {
        GatherServiceObserversExecutor executor = new GatherServiceObserversExecutor();
        executor.shoot(new LibraryServiceObserver().get());
        executor.shoot(new com.brinorix.android.mini_app_js_plugin_manager.LibraryServiceObserver().get());
        executor.shoot(new com.brinorix.android.privacy.LibraryServiceObserver().get());
        executor.shoot(new com.brinorix.android.mini_app_manager.LibraryServiceObserver().get());
        executor.shoot(new com.brinorix.android.company.LibraryServiceObserver().get());
        executor.shoot(new com.brinorix.android.http_ui.LibraryServiceObserver().get());
        executor.shoot(new com.brinorix.android.image_loader.LibraryServiceObserver().get());
        executor.shoot(new com.brinorix.android.okhttp.LibraryServiceObserver().get());
        executor.shoot(new com.brinorix.android.http.LibraryServiceObserver().get());
        executor.shoot(new com.brinorix.android.js_plugin_save.LibraryServiceObserver().get());
        executor.shoot(new com.brinorix.android.js_plugin_manager_ui.LibraryServiceObserver().get());
        executor.shoot(new com.brinorix.android.js_plugin_manager.LibraryServiceObserver().get());
        executor.shoot(new com.brinorix.android.js_plugin.LibraryServiceObserver().get());
        executor.shoot(new com.brinorix.android.mini_app.LibraryServiceObserver().get());
        executor.shoot(new com.brinorix.android.file_log.LibraryServiceObserver().get());
        executor.shoot(new com.brinorix.android.image_reader.LibraryServiceObserver().get());
        executor.shoot(new com.brinorix.android.save_ui.LibraryServiceObserver().get());
        executor.shoot(new com.brinorix.android.sqlite_reader.LibraryServiceObserver().get());
        executor.shoot(new com.brinorix.android.presentation_util.LibraryServiceObserver().get());
        executor.shoot(new com.brinorix.android.text_reader.LibraryServiceObserver().get());
        executor.shoot(new com.brinorix.android.zip_reader.LibraryServiceObserver().get());
        executor.shoot(new com.brinorix.android.file_ui.LibraryServiceObserver().get());
        executor.shoot(new com.brinorix.android.log_ui.LibraryServiceObserver().get());
        executor.shoot(new com.brinorix.android.service_ui.LibraryServiceObserver().get());
        executor.shoot(new com.brinorix.android.app_helper_ui.LibraryServiceObserver().get());
        executor.shoot(new com.brinorix.android.behavior_ui.LibraryServiceObserver().get());
        executor.shoot(new com.brinorix.android.behavior.LibraryServiceObserver().get());
        executor.shoot(new com.brinorix.android.service_client.LibraryServiceObserver().get());
        executor.shoot(new com.brinorix.android.ashmem_client.LibraryServiceObserver().get());
        executor.shoot(new com.brinorix.android.service.LibraryServiceObserver().get());
        executor.shoot(new com.brinorix.android.ashmem_service.LibraryServiceObserver().get());
        executor.shoot(new com.brinorix.android.ashmem_ui.LibraryServiceObserver().get());
        executor.shoot(new com.brinorix.android.library_viewer_ui.LibraryServiceObserver().get());
        executor.shoot(new com.brinorix.android.qr_code.LibraryServiceObserver().get());
        executor.shoot(new com.brinorix.android.camera.LibraryServiceObserver().get());
        executor.shoot(new com.brinorix.android.ui.widget_ui.LibraryServiceObserver().get());
        executor.shoot(new com.brinorix.android.option_dialog.LibraryServiceObserver().get());
        executor.shoot(new com.brinorix.android.calendar.LibraryServiceObserver().get());
        executor.shoot(new com.brinorix.android.confirm_dialog.LibraryServiceObserver().get());
        executor.shoot(new com.brinorix.android.prompt_dialog.LibraryServiceObserver().get());
        executor.shoot(new com.brinorix.android.error_dialog.LibraryServiceObserver().get());
        executor.shoot(new com.brinorix.android.success_dialog.LibraryServiceObserver().get());
        executor.shoot(new com.brinorix.android.double_list.LibraryServiceObserver().get());
        executor.shoot(new com.brinorix.android.slide_control.LibraryServiceObserver().get());
        executor.shoot(new com.brinorix.android.alert_dialog.LibraryServiceObserver().get());
        executor.shoot(new com.brinorix.android.ui.widget.LibraryServiceObserver().get());
        executor.shoot(new com.brinorix.android.ashmem_entity.LibraryServiceObserver().get());
        executor.shoot(new com.brinorix.android.app_helper.LibraryServiceObserver().get());
        executor.shoot(new com.brinorix.android.nfc_reader.LibraryServiceObserver().get());
        executor.shoot(new com.brinorix.android.toast.LibraryServiceObserver().get());
        executor.shoot(new com.brinorix.android.loading_dialog.LibraryServiceObserver().get());
        executor.shoot(new com.brinorix.android.keyboard_view.LibraryServiceObserver().get());
        executor.shoot(new com.brinorix.android.block.LibraryServiceObserver().get());
        executor.shoot(new com.brinorix.android.state_machine.LibraryServiceObserver().get());
        executor.shoot(new com.brinorix.android.system_log.LibraryServiceObserver().get());
        executor.shoot(new com.brinorix.android.log.LibraryServiceObserver().get());
        executor.shoot(new com.brinorix.android.save.LibraryServiceObserver().get());
        executor.shoot(new com.brinorix.android.room.LibraryServiceObserver().get());
        executor.shoot(new com.brinorix.android.file.LibraryServiceObserver().get());
        executor.shoot(new com.brinorix.android.density_util.LibraryServiceObserver().get());
        executor.shoot(new com.brinorix.android.activity.LibraryServiceObserver().get());
        executor.shoot(new com.brinorix.android.permission.LibraryServiceObserver().get());
        executor.shoot(new com.brinorix.android.broadcast_manager.LibraryServiceObserver().get());
        executor.shoot(new com.brinorix.android.cipher.LibraryServiceObserver().get());
        executor.shoot(new com.brinorix.android.database_util.LibraryServiceObserver().get());
        executor.shoot(new com.brinorix.android.keyboard_util.LibraryServiceObserver().get());
        executor.shoot(new com.brinorix.android.web_view.LibraryServiceObserver().get());
        executor.shoot(new com.brinorix.android.executor.LibraryServiceObserver().get());
        executor.shoot(new com.brinorix.android.system_ui_util.LibraryServiceObserver().get());
        executor.shoot(new com.brinorix.android.loading_view.LibraryServiceObserver().get());
        executor.shoot(new com.brinorix.android.ui.switch_view.LibraryServiceObserver().get());
        executor.shoot(new com.brinorix.android.blur_view.LibraryServiceObserver().get());
        executor.shoot(new com.brinorix.android.liandi.LibraryServiceObserver().get());
        executor.shoot(new com.brinorix.android.newland.LibraryServiceObserver().get());
        executor.shoot(new com.brinorix.android.reflect_util.LibraryServiceObserver().get());
        executor.shoot(new com.brinorix.android.yuv_utils.LibraryServiceObserver().get());
        executor.shoot(new com.brinorix.android.pinyin.LibraryServiceObserver().get());
        executor.shoot(new com.brinorix.android.network_util.LibraryServiceObserver().get());
        executor.shoot(new com.brinorix.android.web_view_webkit.LibraryServiceObserver().get());
    }
    /**
     * Unlike the other two gather methods, nothing is passed to shoot here; the executor is only
     * constructed.
     */
    private void gatherContextObservers() {
        new GatherContextObserversExecutor();
    }
    /**
     * Registers the health-check piece, which is counted in ServiceManager's piece list that the
     * ping reply reports.
     */
    private void gatherServicePieces() {
        GatherServicePiecesExecutor executor = new GatherServicePiecesExecutor();
        executor.shoot(new HealthCheckServicePiece().get());
    }
}
