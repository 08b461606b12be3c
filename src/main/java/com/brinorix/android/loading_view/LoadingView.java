/*
 * Start and stop control shared by loading animation views.
 */
package com.brinorix.android.loading_view;

public interface LoadingView {

    void stopLoading();

    void startLoading();
}
