/*
 * Notified only by AlertDialog.confirm, never by cancel or stop.
 */
package com.brinorix.android.alert_dialog;

public interface AlertDialogCallback {

    void onConfirmed();
}
