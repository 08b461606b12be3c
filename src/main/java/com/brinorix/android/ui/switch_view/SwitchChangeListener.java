package com.brinorix.android.ui.switch_view;

/**
 * SwitchView 的状态切换监听
 */
public interface SwitchChangeListener {
    /**
     * 状态切换时出发
     * @param status true-打开 false-关闭
     */
    void switchChanged(boolean status);
}
