/*
 * Client whose every callback keeps the inherited default answer.
 */
package com.brinorix.android.web_view;

public class StubWebViewClient extends WebViewClient {
}
