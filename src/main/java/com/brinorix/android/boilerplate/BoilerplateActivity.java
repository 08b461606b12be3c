/*
 * Hosts the main screen of a two-display setup and passes its lifecycle, input and result
 * callbacks to the shared Applications hub, with a before hook and an after hook around each
 * framework call. Boxes outlives the activity: box 0 starts on the main display and box 1 on the
 * secondary presentation. AppConfig's switch-display and show-helper flags decide which table
 * draws into which root view and whether the floating helper shows. onCreate gathers the library
 * observers, registers a presentation listener that builds box 1 when the second display appears,
 * and, while the helper flag is off, starts config polling that onDestroy stops. A three-finger
 * pointer release on the second display, or on the main one while the helper flag is off, turns
 * the floating helper on and saves that choice.
 */
package com.brinorix.android.boilerplate;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.brinorix.android.app_helper.AppHelper;
import com.brinorix.android.application.Applications;
import com.brinorix.android.application.GatherActivityObserversExecutor;
import com.brinorix.android.application.GatherContextObserversExecutor;
import com.brinorix.android.block.OnFloatingViewClickListener;
import com.brinorix.android.block.gui.GuiBox;
import com.brinorix.android.block.gui.GuiPiece;
import com.brinorix.android.block.gui.GuiTable;
import com.brinorix.android.block.gui.singleton.Boxes;
import com.brinorix.android.executor.singleton.Executors;
import com.brinorix.android.log.singleton.Logs;
import com.brinorix.android.presentation_util.BasePresentation;
import com.brinorix.android.presentation_util.OnTouchListener;
import com.brinorix.android.presentation_util.PresentationApp;
import com.brinorix.android.presentation_util.PresentationListener;

import java.util.concurrent.Future;

public class BoilerplateActivity extends AppCompatActivity {

    /**
     * Held so onDestroy can unregister the same listener object that onCreate registered.
     */
    private PresentationListener presentationListener;
    /**
     * Set when the vice presentation is created. Its root view becomes the target of box 1's
     * table, or of box 0's table when the displays are switched.
     */
    private BasePresentation presentation;
    /**
     * The main display's root container from the layout. updateDisplay compares each table's root
     * view against it to tell which table currently owns the main display.
     */
    private  ViewGroup mainDisplayRootView;
    /**
     * Assigned only in the polling branch of onCreate, so it is still null in onDestroy when the
     * helper flag was on.
     */
    private AppConfig.DataListener configListener;
    /**
     * Handle of the repeating config read. It is null unless the polling branch ran, which is why
     * onDestroy checks it before cancelling.
     */
    private Future<?> configReading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The helper flag must be set before anything else reads it, because the polling branch
        // below and dispatchTouchEvent both check isEnableHelper. isMobilePhone returns false here
        // unless a subclass overrides it.
        AppConfig.getInstance().setEnableHelper(isMobilePhone());
        // Runs before Applications.beforeCreate, so the observers passed to shoot here are already
        // in place when that hook is called.
        gatherActivityObservers();
        gatherContextObservers();
        // Only the vice callbacks do any work: one builds or re-targets box 1 and one logs a
        // failure. Both primary callbacks have empty bodies.
        presentationListener = new PresentationListener() {
            @Override
            public void onVicePresentationCreated(BasePresentation presentation) {
                Logs.get().v("Create second box succeed.");
                // Stored on the activity so that the box setup below and later updateDisplay calls
                // use this presentation's root view.
                BoilerplateActivity.this.presentation = presentation;
                BoilerplateActivity.this.presentation.setOnTouchEventHandler(new OnTouchListener() {
                    @Override
                    public boolean onTouch(MotionEvent motionEvent) {
                        // This gesture uses three fingers on the second display. Every event with
                        // three pointers is consumed, and the helper is shown only on
                        // ACTION_POINTER_UP of any of the three pointers.
                        if(motionEvent.getPointerCount() == 3){
                            if (motionEvent.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
                                showHelper();
                            }
                            return true;
                        }
                        return false;
                    }
                });
                // A size of 1 means only the main box exists and box 1 has not been built yet. It
                // is created around the presentation root, given its floating-view listener and a
                // starting piece, and then laid out from the current switch flag.
                if (Boxes.getInstance().getSize() == 1) {
                    Boxes.getInstance().addBox(new GuiBox(BoilerplateActivity.this.presentation.getRootView()));

                    // Box 1's helper button opens the library list inside box 1 itself. Its switch
                    // and home buttons act on this activity, the same as box 0's buttons.
                    Boxes.getInstance().getBox(1).setFloatingViewListener(new OnFloatingViewClickListener() {
                        @Override
                        public void onAppHelperClicked() {
                            AppHelper.getInstance().showLibraries((GuiBox) Boxes.getInstance().getBox(1));
                        }

                        @Override
                        public void onSwitchDisplayClicked() {
                            BoilerplateActivity.this.switchDisplay();
                        }

                        @Override
                        public void onGoToHomeClicked() {
                            BoilerplateActivity.this.goToHomeScreen();
                        }
                    });
                    // A start use case for the second display takes priority. Only when loadSecond
                    // returns false is the piece named in metadata added, and a null piece leaves
                    // box 1 with no starting piece.
                    if(!StartUseCaseLoader.loadSecond(getApplicationContext())) {
                        GuiPiece guiPiece = PieceLoader.loadSecondByMetaData(getApplicationContext());
                        if (guiPiece != null) {
                            guiPiece.setBack(false);
                            Boxes.getInstance().getBox(1).add(guiPiece);
                        }
                    }
                    // Applies the stored switch flag at once. For example, if the flag is true,
                    // table0 still holds the main root and table1 the presentation root here, so
                    // updateDisplay swaps them straight away.
                    updateDisplay(AppConfig.getInstance().getData());
                } else if(Boxes.getInstance().getSize() > 1){
                    // Box 1 already exists from an earlier presentation, so only the new
                    // presentation root is handed over. With the flag true, box 0's table draws on
                    // the second display; with the flag false or never set, box 1's table does.
                    if (AppConfig.getInstance().getSwitchDisplay() != null){
                        if (AppConfig.getInstance().getSwitchDisplay()){
                            ((GuiTable)Boxes.getInstance().getBox(0).getTable()).setRootView(BoilerplateActivity.this.presentation.getRootView());
                        }else {
                            ((GuiTable)Boxes.getInstance().getBox(1).getTable()).setRootView(BoilerplateActivity.this.presentation.getRootView());
                        }
                    }else {
                        ((GuiTable)Boxes.getInstance().getBox(1).getTable()).setRootView(BoilerplateActivity.this.presentation.getRootView());
                    }
                }
            }
            @Override
            public void onPresentationCreated(BasePresentation presentation) {

            }

            @Override
            public void onPresentationCreateFailed() {

            }

            @Override
            public void onVicePresentationCreateFailed() {
                // Only logs, so Boxes is left unchanged and box 1 can still be built on a later
                // successful vice callback.
                Logs.get().w("Cannot create second box.");
            }
        };
        // The remove-then-add pair is called with the listener just created, so it affects only
        // this instance. Listeners of earlier activity instances are removed by their own
        // onDestroy.
        PresentationApp.getInstance().removePresentationListener(presentationListener);
        PresentationApp.getInstance().addPresentationListener(presentationListener);

        // The Applications hooks bracket the framework call here and in every lifecycle override
        // below: the before hook, then super, then the after hook.
        Applications.getInstance().beforeCreate(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.boilerplate_activity);
        // Must follow setContentView, because the box setup below uses this view as the main
        // display's root.
        mainDisplayRootView = findViewById(R.id.root_view);

        // Boxes outlives this activity. Box 0 is created only on the first onCreate; later
        // instances reuse it and hand this activity's root view to the main-display table. Its
        // listener is set on every onCreate.
        if(Boxes.getInstance().getSize() == 0) {
            Boxes.getInstance().addBox(new GuiBox(mainDisplayRootView));
        } else {
            // When two boxes exist and the switch flag is exactly TRUE, box 1's table is the one
            // drawing on the main display, so that box is picked. Boolean.TRUE.equals treats a
            // null flag as not switched. Examples: size 2 with flag true gives index 1; size 1, or
            // a null flag, gives index 0.
            GuiBox mainBox = (GuiBox) Boxes.getInstance().getBox(Boxes.getInstance().getSize() > 1 && Boolean.TRUE.equals(AppConfig.getInstance().getSwitchDisplay()) ? 1 : 0);
            // The root view left from the previous activity is removed from the table before this
            // activity's root is set. A box whose table is null is skipped entirely.
            if (mainBox.getTable() != null) {
                ((GuiTable) mainBox.getTable()).removeRootView();
                ((GuiTable) mainBox.getTable()).setRootView(mainDisplayRootView);
            }
        }
            // The listener captures this activity instance. Setting it again therefore sends
            // switch and home clicks to the activity that is now alive, and the helper button
            // opens inside box 0.
            Boxes.getInstance().getBox(0).setFloatingViewListener(new OnFloatingViewClickListener() {
                @Override
                public void onAppHelperClicked() {
                    AppHelper.getInstance().showLibraries((GuiBox) Boxes.getInstance().getBox(0));
                }

                @Override
                public void onSwitchDisplayClicked() {
                    BoilerplateActivity.this.switchDisplay();
                }

                @Override
                public void onGoToHomeClicked() {
                    BoilerplateActivity.this.goToHomeScreen();
                }
            });
        Applications.getInstance().afterCreate(this);

        // The starting piece for box 0 is loaded through the UI executor. A start use case wins,
        // and the metadata piece is added only when StartUseCaseLoader.load returns false.
        Executors.getInstance().ui(new Runnable() {
            @Override
            public void run() {
                // Box 0 is added above if it was missing, so this check guards the getBox(0) call
                // below.
                if(Boxes.getInstance().getBoxes().size() >= 1 ) {
                    if(!StartUseCaseLoader.load(getApplicationContext())) {
                        GuiPiece guiPiece = PieceLoader.loadByMetaData(getApplicationContext());
                        if (guiPiece != null) {
                            // A null piece from loadByMetaData leaves box 0 without a starting
                            // piece.
                            guiPiece.setBack(false);
                            Boxes.getInstance().getBox(0).add(guiPiece);
                        }
                    }
                }
            }
        });

        // Runs only when the helper is not enabled. Config changes arrive through the data
        // listener and are applied on the UI executor, while the repeating task keeps re-reading
        // the config until onDestroy removes the listener and cancels the task.
        if(!AppConfig.getInstance().isEnableHelper()){
            // The listener ignores its data argument and reads AppConfig again on the UI executor,
            // refreshing helper visibility first and then the display layout.
            AppConfig.getInstance().addDataListener(configListener = new AppConfig.DataListener() {
                @Override
                public void onDataChanged(AppConfig.Data data) {
                    Executors.getInstance().ui(new Runnable() {
                        @Override
                        public void run() {
                            updateAppHelper(AppConfig.getInstance().getData());
                            updateDisplay(AppConfig.getInstance().getData());
                        }
                    });
                }
            });
            // The returned Future is kept so onDestroy can stop the repeated reads. The delays
            // passed are 1000 and 3000 milliseconds.
            configReading = Executors.getInstance().repeatWithDelay(new Runnable() {
                @Override
                public void run() {
                    AppConfig.getInstance().read();
                }
            }, 1000L, 3000L);
        }
        Logs.get().i("MainActivity onCreate");
    }

    /**
     * A null flag leaves the floating views as they are, true shows them and false hides them on
     * each box that exists. The size checks protect box 1 until a second display has appeared.
     */
    private void updateAppHelper(AppConfig.Data data){
        if (data.getShowAppHelper() != null){
            if (data.getShowAppHelper()){
                if(Boxes.getInstance().getBoxes().size() > 0){
                    Boxes.getInstance().getBox(0).showFloatingView(BoilerplateActivity.this);
                }
                if(Boxes.getInstance().getBoxes().size() > 1){
                    Boxes.getInstance().getBox(1).showFloatingView(BoilerplateActivity.this);
                }
            }else{
                if(Boxes.getInstance().getBoxes().size() > 0){
                    Boxes.getInstance().getBox(0).hideFloatingView();
                }
                if(Boxes.getInstance().getBoxes().size() > 1){
                    Boxes.getInstance().getBox(1).hideFloatingView();
                }
            }
        }
    }

    /**
     * Swaps which table draws on the main display by exchanging root views. It does nothing unless
     * the flag is set, two boxes exist and both tables have root views. The current state is read
     * from table0's root, so applying the same flag twice does not swap back.
     */
    private void updateDisplay(AppConfig.Data data){
        if (data.getSwitchDisplay() != null && Boxes.getInstance().getBoxes().size() > 1){
            GuiBox box0 = ((GuiBox)Boxes.getInstance().getBox(0));
            GuiBox box1 = ((GuiBox)Boxes.getInstance().getBox(1));
            if(box0.getTable() != null && box1.getTable() != null){
                GuiTable table0 = (GuiTable) box0.getTable();
                GuiTable table1 = (GuiTable) box1.getTable();
                if(table0.getRootView() != null && table1.getRootView() != null){
                    // Switched case: when table0 still holds the main root, the two roots trade
                    // places. Example: table0 on main and table1 on the presentation root P
                    // becomes table0 on P and table1 on main.
                    if (data.getSwitchDisplay()){
                        if (table0.getRootView().equals(mainDisplayRootView)){
                            table0.removeRootView();
                            // removeRootView returns the view it took off table1, and that view
                            // goes straight to table0.
                            table0.setRootView(table1.removeRootView());
                            table1.setRootView(mainDisplayRootView);
                        }
                    }else {
                        // Unswitched case: when table0 is not on the main root, its current view
                        // is saved in temp before both roots are removed. table0 then goes back to
                        // main, and table1 receives temp.
                        if (!table0.getRootView().equals(mainDisplayRootView)){
                            ViewGroup temp = table0.removeRootView();
                            table1.removeRootView();
                            table0.setRootView(mainDisplayRootView);
                            table1.setRootView(temp);
                        }
                    }
                }
            }
        }
    }

    /**
     * Only feeds AppConfig's helper flag in onCreate. A false result keeps the main-display
     * three-finger gesture and config polling active.
     */
    @Deprecated
    protected boolean isMobilePhone(){
        return false;
    }

    @Override
    protected void onResume() {
        Applications.getInstance().beforeResume(this);
        super.onResume();
        Applications.getInstance().afterResume(this);
    }

    @Override
    protected void onPause() {
        Applications.getInstance().beforePause(this);
        super.onPause();
        Applications.getInstance().afterPause(this);
    }

    @Override
    protected void onDestroy() {
        // Unregisters the presentation and config listeners and stops polling before the
        // Applications destroy hooks and super run.
        PresentationApp.getInstance().removePresentationListener(presentationListener);
        AppConfig.getInstance().removeDataListener(configListener);
        if (configReading != null) {
            // Passing false lets a read that is already running finish instead of interrupting its
            // thread.
            configReading.cancel(false);
        }
        Applications.getInstance().beforeDestroy(this);
        super.onDestroy();
        Applications.getInstance().afterDestroy(this);
    }

    @Override
    public void onBackPressed() {
        // Back is first offered to the Applications observers. If none consumes it, the activity
        // tries to open the home screen, and the default back handling runs only when no home
        // activity resolves.
        if(!Applications.getInstance().onBackPressed(this)){
            if(!goToHomeScreen()){
                super.onBackPressed();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Same three-finger rule as on the second display, but only while the helper flag is off.
        // These events never reach the Applications hooks or the view hierarchy.
        if(!AppConfig.getInstance().isEnableHelper()){
            if(ev.getPointerCount() == 3){
                if (ev.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
                    showHelper();
                }
                return true;
            }
        }
        // A true result from the before hook skips super. The after hook receives the result and
        // supplies the final return value.
        boolean result = Applications.getInstance().beforeDispatchTouchEvent(this, ev);
        if(!result){
            result = super.dispatchTouchEvent(ev);
        }
        return Applications.getInstance().afterDispatchTouchEvent(this, ev, result);
    }

    /**
     * Sets and saves the show flag, then applies it directly, because the config listener that
     * would otherwise apply it is registered only when polling runs.
     */
    private void showHelper(){
        AppConfig.getInstance().setShowAppHelper(true);
        AppConfig.getInstance().write();
        updateAppHelper(AppConfig.getInstance().getData());
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Key events follow the same consume-or-forward chain as touch events.
        boolean result = Applications.getInstance().beforeDispatchKeyEvent(this, event);
        if(!result){
            result = super.dispatchKeyEvent(event);
        }
        return Applications.getInstance().afterDispatchKeyEvent(this, event, result);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // If the before hook handles the result, super is skipped. The after hook is still called
        // and is told which path was taken.
        boolean result = Applications.getInstance().beforePermissionResult(this, requestCode,
                permissions, grantResults);
        if(!result){
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        Applications.getInstance().afterPermissionResult(this, requestCode,
                permissions, grantResults, result);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Same chain as for permission results: a true result from the before hook skips super,
        // and the after hook always runs with that result.
        boolean result = Applications.getInstance().beforeActivityResult(this, requestCode,
                resultCode, data);
        if(!result){
            super.onActivityResult(requestCode, resultCode, data);
        }
        Applications.getInstance().afterActivityResult(this, requestCode,
                resultCode, data, result);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Applications.getInstance().beforeConfigChange(this, newConfig);
        super.onConfigurationChanged(newConfig);
        Applications.getInstance().afterConfigChange(this, newConfig);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Applications.getInstance().beforeNewIntent(this, intent);
        super.onNewIntent(intent);
        Applications.getInstance().afterNewIntent(this, intent);
    }

    /**
     * Returns true only when a home activity resolves and the intent is started. False lets
     * onBackPressed fall back to the default handling. The floating-view home buttons call this
     * too and ignore the result.
     */
    protected boolean goToHomeScreen(){
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // Resolving first avoids the ActivityNotFoundException that startActivity would throw when
        // no activity handles the home intent.
        ResolveInfo info = getPackageManager().resolveActivity(intent, 0);
        if(info != null && info.activityInfo != null){
            startActivity(intent);
            return true;
        }
        return false;
    }


    /**
     * A null flag becomes true, and any other value is inverted: null goes to true, true to false,
     * and false to true. The in-memory layout and helper views are updated before the new flag is
     * written.
     */
    private void switchDisplay(){
        if (AppConfig.getInstance().getSwitchDisplay() == null) {
            AppConfig.getInstance().setSwitchDisplay(true);
        } else {
            AppConfig.getInstance().setSwitchDisplay(!AppConfig.getInstance().getSwitchDisplay());
        }
        updateDisplay(AppConfig.getInstance().getData());
        updateAppHelper(AppConfig.getInstance().getData());
        AppConfig.getInstance().write();
    }

    /**
     * Passes the activity observer from each listed library package to one executor through shoot.
     * Only the packages named here are gathered.
     */
    private void gatherActivityObservers(){
        GatherActivityObserversExecutor gatherActivityObserversExecutor = new GatherActivityObserversExecutor();
        gatherActivityObserversExecutor.shoot(new com.brinorix.android.density_util.LibraryActivityObserver().get());
        gatherActivityObserversExecutor.shoot(new com.brinorix.android.boilerplate.LibraryActivityObserver().get());
        gatherActivityObserversExecutor.shoot(new com.brinorix.android.mini_app_js_plugin_manager.LibraryActivityObserver().get());
        gatherActivityObserversExecutor.shoot(new com.brinorix.android.privacy.LibraryActivityObserver().get());
        gatherActivityObserversExecutor.shoot(new com.brinorix.android.mini_app_manager.LibraryActivityObserver().get());
        gatherActivityObserversExecutor.shoot(new com.brinorix.android.company.LibraryActivityObserver().get());
        gatherActivityObserversExecutor.shoot(new com.brinorix.android.http_ui.LibraryActivityObserver().get());
        gatherActivityObserversExecutor.shoot(new com.brinorix.android.image_loader.LibraryActivityObserver().get());
        gatherActivityObserversExecutor.shoot(new com.brinorix.android.okhttp.LibraryActivityObserver().get());
        gatherActivityObserversExecutor.shoot(new com.brinorix.android.http.LibraryActivityObserver().get());
        gatherActivityObserversExecutor.shoot(new com.brinorix.android.js_plugin_save.LibraryActivityObserver().get());
        gatherActivityObserversExecutor.shoot(new com.brinorix.android.js_plugin_manager_ui.LibraryActivityObserver().get());
        gatherActivityObserversExecutor.shoot(new com.brinorix.android.js_plugin_manager.LibraryActivityObserver().get());
        gatherActivityObserversExecutor.shoot(new com.brinorix.android.js_plugin.LibraryActivityObserver().get());
        gatherActivityObserversExecutor.shoot(new com.brinorix.android.mini_app.LibraryActivityObserver().get());
        gatherActivityObserversExecutor.shoot(new com.brinorix.android.file_log.LibraryActivityObserver().get());
        gatherActivityObserversExecutor.shoot(new com.brinorix.android.image_reader.LibraryActivityObserver().get());
        gatherActivityObserversExecutor.shoot(new com.brinorix.android.save_ui.LibraryActivityObserver().get());
        gatherActivityObserversExecutor.shoot(new com.brinorix.android.sqlite_reader.LibraryActivityObserver().get());
        gatherActivityObserversExecutor.shoot(new com.brinorix.android.presentation_util.LibraryActivityObserver().get());
        gatherActivityObserversExecutor.shoot(new com.brinorix.android.text_reader.LibraryActivityObserver().get());
        gatherActivityObserversExecutor.shoot(new com.brinorix.android.zip_reader.LibraryActivityObserver().get());
        gatherActivityObserversExecutor.shoot(new com.brinorix.android.file_ui.LibraryActivityObserver().get());
        gatherActivityObserversExecutor.shoot(new com.brinorix.android.log_ui.LibraryActivityObserver().get());
        gatherActivityObserversExecutor.shoot(new com.brinorix.android.service_ui.LibraryActivityObserver().get());
        gatherActivityObserversExecutor.shoot(new com.brinorix.android.app_helper_ui.LibraryActivityObserver().get());
        gatherActivityObserversExecutor.shoot(new com.brinorix.android.behavior_ui.LibraryActivityObserver().get());
        gatherActivityObserversExecutor.shoot(new com.brinorix.android.behavior.LibraryActivityObserver().get());
        gatherActivityObserversExecutor.shoot(new com.brinorix.android.service_client.LibraryActivityObserver().get());
        gatherActivityObserversExecutor.shoot(new com.brinorix.android.ashmem_client.LibraryActivityObserver().get());
        gatherActivityObserversExecutor.shoot(new com.brinorix.android.service.LibraryActivityObserver().get());
        gatherActivityObserversExecutor.shoot(new com.brinorix.android.ashmem_service.LibraryActivityObserver().get());
        gatherActivityObserversExecutor.shoot(new com.brinorix.android.ashmem_ui.LibraryActivityObserver().get());
        gatherActivityObserversExecutor.shoot(new com.brinorix.android.library_viewer_ui.LibraryActivityObserver().get());
        gatherActivityObserversExecutor.shoot(new com.brinorix.android.qr_code.LibraryActivityObserver().get());
        gatherActivityObserversExecutor.shoot(new com.brinorix.android.camera.LibraryActivityObserver().get());
        gatherActivityObserversExecutor.shoot(new com.brinorix.android.ui.widget_ui.LibraryActivityObserver().get());
        gatherActivityObserversExecutor.shoot(new com.brinorix.android.option_dialog.LibraryActivityObserver().get());
        gatherActivityObserversExecutor.shoot(new com.brinorix.android.calendar.LibraryActivityObserver().get());
        gatherActivityObserversExecutor.shoot(new com.brinorix.android.confirm_dialog.LibraryActivityObserver().get());
        gatherActivityObserversExecutor.shoot(new com.brinorix.android.prompt_dialog.LibraryActivityObserver().get());
        gatherActivityObserversExecutor.shoot(new com.brinorix.android.error_dialog.LibraryActivityObserver().get());
        gatherActivityObserversExecutor.shoot(new com.brinorix.android.success_dialog.LibraryActivityObserver().get());
        gatherActivityObserversExecutor.shoot(new com.brinorix.android.double_list.LibraryActivityObserver().get());
        gatherActivityObserversExecutor.shoot(new com.brinorix.android.slide_control.LibraryActivityObserver().get());
        gatherActivityObserversExecutor.shoot(new com.brinorix.android.alert_dialog.LibraryActivityObserver().get());
        gatherActivityObserversExecutor.shoot(new com.brinorix.android.ui.widget.LibraryActivityObserver().get());
        gatherActivityObserversExecutor.shoot(new com.brinorix.android.ashmem_entity.LibraryActivityObserver().get());
        gatherActivityObserversExecutor.shoot(new com.brinorix.android.app_helper.LibraryActivityObserver().get());
        gatherActivityObserversExecutor.shoot(new com.brinorix.android.nfc_reader.LibraryActivityObserver().get());
        gatherActivityObserversExecutor.shoot(new com.brinorix.android.toast.LibraryActivityObserver().get());
        gatherActivityObserversExecutor.shoot(new com.brinorix.android.loading_dialog.LibraryActivityObserver().get());
        gatherActivityObserversExecutor.shoot(new com.brinorix.android.keyboard_view.LibraryActivityObserver().get());
        gatherActivityObserversExecutor.shoot(new com.brinorix.android.block.LibraryActivityObserver().get());
        gatherActivityObserversExecutor.shoot(new com.brinorix.android.state_machine.LibraryActivityObserver().get());
        gatherActivityObserversExecutor.shoot(new com.brinorix.android.system_log.LibraryActivityObserver().get());
        gatherActivityObserversExecutor.shoot(new com.brinorix.android.log.LibraryActivityObserver().get());
        gatherActivityObserversExecutor.shoot(new com.brinorix.android.save.LibraryActivityObserver().get());
        gatherActivityObserversExecutor.shoot(new com.brinorix.android.room.LibraryActivityObserver().get());
        gatherActivityObserversExecutor.shoot(new com.brinorix.android.file.LibraryActivityObserver().get());
        gatherActivityObserversExecutor.shoot(new com.brinorix.android.activity.LibraryActivityObserver().get());
        gatherActivityObserversExecutor.shoot(new com.brinorix.android.permission.LibraryActivityObserver().get());
        gatherActivityObserversExecutor.shoot(new com.brinorix.android.broadcast_manager.LibraryActivityObserver().get());
        gatherActivityObserversExecutor.shoot(new com.brinorix.android.cipher.LibraryActivityObserver().get());
        gatherActivityObserversExecutor.shoot(new com.brinorix.android.database_util.LibraryActivityObserver().get());
        gatherActivityObserversExecutor.shoot(new com.brinorix.android.keyboard_util.LibraryActivityObserver().get());
        gatherActivityObserversExecutor.shoot(new com.brinorix.android.web_view.LibraryActivityObserver().get());
        gatherActivityObserversExecutor.shoot(new com.brinorix.android.executor.LibraryActivityObserver().get());
        gatherActivityObserversExecutor.shoot(new com.brinorix.android.system_ui_util.LibraryActivityObserver().get());
        gatherActivityObserversExecutor.shoot(new com.brinorix.android.loading_view.LibraryActivityObserver().get());
        gatherActivityObserversExecutor.shoot(new com.brinorix.android.ui.switch_view.LibraryActivityObserver().get());
        gatherActivityObserversExecutor.shoot(new com.brinorix.android.blur_view.LibraryActivityObserver().get());
        gatherActivityObserversExecutor.shoot(new com.brinorix.android.liandi.LibraryActivityObserver().get());
        gatherActivityObserversExecutor.shoot(new com.brinorix.android.newland.LibraryActivityObserver().get());
        gatherActivityObserversExecutor.shoot(new com.brinorix.android.reflect_util.LibraryActivityObserver().get());
        gatherActivityObserversExecutor.shoot(new com.brinorix.android.yuv_utils.LibraryActivityObserver().get());
        gatherActivityObserversExecutor.shoot(new com.brinorix.android.pinyin.LibraryActivityObserver().get());
        gatherActivityObserversExecutor.shoot(new com.syvotro.provider.LibraryActivityObserver().get());
        gatherActivityObserversExecutor.shoot(new com.brinorix.android.network_util.LibraryActivityObserver().get());
        gatherActivityObserversExecutor.shoot(new com.brinorix.android.web_view_webkit.LibraryActivityObserver().get());
    }

    /**
     * Only constructs the executor; no reference is kept and no shoot call is made.
     */
    private void gatherContextObservers(){
        new GatherContextObserversExecutor();
    }
}
