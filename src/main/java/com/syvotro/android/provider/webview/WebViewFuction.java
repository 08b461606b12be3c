/*
 * Callback for one named bridge function, given the pager and raw args.
 */
package com.syvotro.android.provider.webview;

public interface WebViewFuction {
    void onFuctionCalled(DynamicWebViewPager piece, String args);
}
