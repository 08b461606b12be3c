/*
 * Single-method callback that receives a list of Box objects on order changes.
 */
package com.brinorix.android.block.toast;

import com.brinorix.android.block.Box;

import java.util.List;

public interface ToastOutputPort {
    void onBoxOrderChanged(List<Box> boxList);
}
