/*
 * Hooks into each activity's lifecycle to style the status bar and to start the app's launch flow.
 * After an activity is created, the status bar is made transparent with the content drawn behind
 * it, the system UI helper is enabled, and StartUseCase.start is handed the activity's intent
 * through the executor's ui runner. A new intent delivered to an existing activity goes down the
 * same start path, and get returns this instance for the auto-inject interface.
 */
package com.syvotro.provider;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.brinorix.android.application.observer.ActivityObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.executor.singleton.Executors;
import com.brinorix.android.system_ui_util.SystemUiUtil;

public class LibraryActivityObserver extends ActivityObserver implements IAutoArrow<ActivityObserver> {

    @Override
    public void afterCreate(final Activity activity) {
        super.afterCreate(activity);

        Window window = activity.getWindow();
        // Translucent status must be cleared and system bar backgrounds enabled for
        // setStatusBarColor to take effect. The layout flag lets content extend under the bar, and
        // the light flag asks for dark status icons.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);

        SystemUiUtil.getInstance().setEnabled(true);

        Executors.getInstance().ui(new Runnable() {
            @Override
            public void run() {
                StartUseCase.getInstance().start(activity.getIntent());
            }
        });
    }

    @Override
    public void beforeCreate(Activity activity) {
        super.beforeCreate(activity);
    }

    @Override
    public void afterNewIntent(final Activity activity, final Intent newIntent) {
        super.afterNewIntent(activity, newIntent);
        // The newly delivered intent is passed rather than activity.getIntent(), which still
        // returns the original launch intent.
        Executors.getInstance().ui(new Runnable() {
            @Override
            public void run() {
                StartUseCase.getInstance().start(newIntent);
            }
        });
    }

    @Override
    public ActivityObserver get() {
        return this;
    }
}
