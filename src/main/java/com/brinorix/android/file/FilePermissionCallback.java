/*
 * Receives the outcome of a file permission request, either granted or denied.
 */
package com.brinorix.android.file;

public interface FilePermissionCallback {
    // 已授权时回调
    void onGranted();

    // 被拒绝时回调
    void onDenied();
}
