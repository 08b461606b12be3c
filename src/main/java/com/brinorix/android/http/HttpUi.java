/*
 * UI hooks that HttpTools forwards to for showing logs, request testing, proxy and timeout
 * settings, and download records inside a Box.
 */
package com.brinorix.android.http;

import com.brinorix.android.block.Box;
import com.brinorix.android.http.download_file.ui.DownloadRecordsUi;

public interface HttpUi
{
	void showLog(Box parent);

	void showHttpTest(Box parent);

	void showHttpTest(String baseUrl, String api, Box parent);

	void showProxySetting(Box parent);

	void showTimeoutSetting(Box parent);

	DownloadRecordsUi getDownloadUi(Box parent);
}
