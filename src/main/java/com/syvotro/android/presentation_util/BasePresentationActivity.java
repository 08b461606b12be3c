/*
 * Base activity that always asks for a secondary-display presentation, builds a BasePresentation
 * with itself as the listener, and sends the presentation's root view to the subclass's
 * onPresentationView. Both onPresentationCreated and onCreate(ViewGroup) forward there, so
 * subclasses build second-screen content in one place.
 */
package com.syvotro.android.presentation_util;

import android.app.Presentation;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.ViewGroup;

public abstract class BasePresentationActivity extends AppCompatActivity implements PresentationActivity, PresentationListener {
    @Override
    public boolean needPresentation() {
        return true;
    }

    @Override
    public Presentation createPresentation(Display display) {
        BasePresentation presentation = new BasePresentation(this, display);
        presentation.setPresentationListener(this);
        return presentation;
    }

    @Override
    public void onPresentationCreated(Presentation presentation) {
        // Presentations of any other type are ignored and onPresentationView is not called.
        if (presentation instanceof BasePresentation) {
            BasePresentation mainPresentation = (BasePresentation) presentation;
            onPresentationView(mainPresentation.getRootView());
        }
    }

    @Override
    public void onCreate(ViewGroup rootView) {
        onPresentationView(rootView);
    }

    protected abstract void onPresentationView(ViewGroup rootView);

    @Override
    public float getDesignWidth() {
        return 720;
    }

    @Override
    public void onPresentationCreateFailed() {

    }
}
