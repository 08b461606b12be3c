/*
 * Sets up the application hooks on a 411dp-wide xxhdpi device, then lets
 * LibraryActivityObserver.afterResume rescale the activity's display metrics to a 360-wide design
 * width, so the configuration reports 360dp.
 */
package com.brinorix.android.density_util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.brinorix.android.application.Applications;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-port-xxhdpi")
public class DensityUtilTest {

    @Test
    public void displayMetricsAreScaledToTheDesignWidth() {
        Applications.getInstance().beforeCreate(RuntimeEnvironment.getApplication());
        new LibraryApplicationObserver().beforeCreate(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Read before afterResume, because the expected density is this pixel width divided by
        // 360; for example, 1233 px gives about 3.425.
        int widthPixels = metrics.widthPixels;

        new LibraryActivityObserver().afterResume(activity);

        assertEquals(360, DensityUtil.getInstance().getDesignWidth());
        assertEquals(widthPixels / 360f, metrics.density, 0.001f);
        assertEquals(360, activity.getResources().getConfiguration().screenWidthDp);
    }
}
