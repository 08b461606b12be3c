/*
 * Maps each HttpUi request to a concrete piece. Every show method builds a fresh piece and adds it
 * to the given parent box, so each call opens a new screen rather than reusing one. getDownloadUi
 * differs: it adds nothing itself and returns a records UI bound to the parent.
 */
package com.brinorix.android.http_ui;

import com.brinorix.android.block.Box;
import com.brinorix.android.http.HttpUi;
import com.brinorix.android.http.download_file.ui.DownloadRecordsUi;
import com.brinorix.android.http_ui.download_file.ui.DefaultDownloadRecordsUi;
import com.brinorix.android.http_ui.http_logger.ui.HttpLogPiece;
import com.brinorix.android.http_ui.http_test.ui.HttpTestPiece;
import com.brinorix.android.http_ui.proxy_setting.ui.ProxySettingPiece;
import com.brinorix.android.http_ui.proxy_setting.ui.TimeOutSettingPiece;

/**
 * The screens HttpTools opens, each added to the given parent box.
 */
public class DefaultHttpUi implements HttpUi {
    @Override
    public void showLog(Box parent) {
        parent.add(new HttpLogPiece());
    }

    @Override
    public void showHttpTest(Box parent) {
        parent.add(new HttpTestPiece());
    }

    /**
     * Same as showHttpTest(Box), except that the piece is built with the given baseUrl and api.
     */
    @Override
    public void showHttpTest(String baseUrl, String api, Box parent) {
        parent.add(new HttpTestPiece(baseUrl, api));
    }

    @Override
    public void showProxySetting(Box parent) {
        parent.add(new ProxySettingPiece());
    }

    @Override
    public void showTimeoutSetting(Box parent) {
        parent.add(new TimeOutSettingPiece());
    }

    @Override
    public DownloadRecordsUi getDownloadUi(Box parent) {
        // The parent is only handed to the records UI's constructor, so nothing is added to it
        // here.
        return new DefaultDownloadRecordsUi(parent);
    }
}
