/*
 * Callback for a tapped toast, given its adapter position and model.
 */
package com.brinorix.android.block.toast;

public interface OnToastClickListener {
    void onClickToast(int position, ToastViewModel viewModel);
}
