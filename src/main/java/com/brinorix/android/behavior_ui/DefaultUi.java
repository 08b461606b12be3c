/*
 * Opens the behavior screen by adding a new BehaviorPiece to the given Box.
 */
package com.brinorix.android.behavior_ui;

import com.brinorix.android.block.Box;

public class DefaultUi implements BehaviorUi {
    @Override
    public void showBehaviors(Box box) {
        box.add(new BehaviorPiece());
    }
}
