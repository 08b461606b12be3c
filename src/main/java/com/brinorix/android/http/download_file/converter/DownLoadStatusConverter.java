/*
 * Converts between download statuses and integer codes. Each code equals the enum constant's
 * ordinal, so getStatus(getStatusIndex(s)) returns s for every constant, and null becomes 0 and
 * then UNKNOW.
 */
package com.brinorix.android.http.download_file.converter;

import com.brinorix.android.http.download_file.converter.entity.DownloadStatus;

public class DownLoadStatusConverter {

    /**
     * Codes outside 0 to 6, such as 7 or -1, fall to the default branch and give UNKNOW.
     */
    public static DownloadStatus getStatus(int downloadStatus) {
        switch (downloadStatus) {
            case 1:
                return DownloadStatus.PENDING;
            case 2:
                return DownloadStatus.RUNNING;
            case 4:
                return DownloadStatus.SUCCESS;
            case 3:
                return DownloadStatus.FAILED;
            case 5:
                return DownloadStatus.PAUSE;
            case 6:
                return DownloadStatus.STOP;
            case 0:
            default:
                return DownloadStatus.UNKNOW;
        }
    }

    public static int getStatusIndex(DownloadStatus status) {
        if (status != null) {
            return status.ordinal();
        } else {
            return 0;
        }
    }
}
