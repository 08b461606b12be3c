/*
 * Declares hooks to show and to remove a download-records user interface.
 */
package com.brinorix.android.http.download_file.ui;

public interface DownloadRecordsUi {
    void showUi();

    void removeUi();
}
