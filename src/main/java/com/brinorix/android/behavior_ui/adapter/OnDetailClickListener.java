/*
 * Callback that BehaviorAdapter invokes with the Action of a tapped row.
 */
package com.brinorix.android.behavior_ui.adapter;

import com.brinorix.android.behavior.Action;

public interface OnDetailClickListener {

    void clickOrder(Action action);
}
