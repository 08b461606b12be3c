/*
 * Chooses which source RootFile lists external storage entries from.
 */
package com.brinorix.android.file;

public enum EXTERNAL_MODE {
    // USB模式
    USB_MASS,
    // 文档模式
    DOCUMENT
}
