/*
 * Main activity on the boilerplate base. It makes the soft keyboard resize the window and start
 * hidden, and it reports no presentation and a design width of 360.
 */
package com.syvotro.android.provider;

import android.os.Bundle;
import android.view.WindowManager;

import com.syvotro.android.boilerplate.BoilerplateActivity;

public class MainActivity extends BoilerplateActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public boolean needPresentation() {
        return false;
    }

    @Override
    public float getDesignWidth() {
        return 360f;
    }


}
