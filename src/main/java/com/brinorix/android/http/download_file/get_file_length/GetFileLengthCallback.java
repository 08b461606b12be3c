/*
 * Outcomes of a file-length lookup: start, length found, retry notice, give-up.
 */
package com.brinorix.android.http.download_file.get_file_length;

public interface GetFileLengthCallback {
    void start();
    void success(long length);
    void stop(String error);
    void failed(String error);
}
