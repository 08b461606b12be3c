/*
 * Holds a lazily created single instance that forwards showBehaviors to whichever BehaviorUi was
 * set last, through the Executors ui runner.
 */
package com.brinorix.android.behavior_ui;

import com.brinorix.android.block.Box;
import com.brinorix.android.executor.singleton.Executors;

public class BehaviorsUi {

    private BehaviorUi ui;

    public void setUi(BehaviorUi ui) {
        this.ui = ui;
    }

    /**
     * Does nothing while no BehaviorUi is set, so calls made before an observer's afterCreate are
     * dropped.
     */
    public void showBehaviors(Box box) {
        if (ui != null) Executors.getInstance().ui(new Runnable() {
            @Override
            public void run() {
                ui.showBehaviors(box);
            }
        });
    }

    private static BehaviorsUi instance;

    public static BehaviorsUi getInstance() {
        if (instance == null) instance = new BehaviorsUi();
        return instance;
    }
}
