/*
 * Declares the hook that opens the behavior screen inside a given Box; the observers install
 * DefaultUi as its implementation.
 */
package com.brinorix.android.behavior_ui;

import com.brinorix.android.block.Box;

public interface BehaviorUi {
    void showBehaviors(Box box);
}
