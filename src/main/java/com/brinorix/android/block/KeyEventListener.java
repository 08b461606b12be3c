/*
 * Handles a key event and returns true to stop KeyEventManager passing it on.
 */
package com.brinorix.android.block;

import android.view.KeyEvent;

/**
 * 接收按键事件的接口
 *
 */
public interface KeyEventListener {

    boolean onKeyEvent(KeyEvent event);
}
