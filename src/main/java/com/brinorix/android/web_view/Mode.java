/*
 * Records which load path a WebView last used; File and Data enable local-asset interception.
 */
package com.brinorix.android.web_view;

enum Mode {
    Web,
    File,
    Data
}
