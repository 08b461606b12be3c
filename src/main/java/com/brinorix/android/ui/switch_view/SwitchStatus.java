package com.brinorix.android.ui.switch_view;

/**
 * SwitchView 的各个状态
 */
public enum SwitchStatus {
    /**
     * 打开
     */
    ON,
    /**
     * 关闭
     */
    OFF,
    /**
     * 切换中 -> ON
     */
    SWITCHING_TO_ON,
    /**
     * 切换中 -> OFF
     */
    SWITCHING_TO_OFF
}
