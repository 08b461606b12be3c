/*
 * Process-wide registry of web view factories kept in insertion order. Null and already-contained
 * factories are skipped, getLastFactory returns the most recently added one, and getDefaultFactory
 * picks by engine type for the running Android version. Its init and destroy hooks add nothing
 * beyond toggling the inherited flag.
 */
package com.brinorix.android.web_view;

import android.content.Context;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class WebViewFactoryCenter extends InitializableObject {
    private static final WebViewFactoryCenter instance = new WebViewFactoryCenter();

    public static WebViewFactoryCenter getInstance() {
        return instance;
    }

    private WebViewFactoryCenter() {

    }

    private final List<WebViewFactory> factories = new ArrayList<>();

    public List<WebViewFactory> getFactories() {
        // Returns the live list, so changes made through it bypass the null and duplicate checks
        // in addFactory.
        return this.factories;
    }

    public void addFactory(WebViewFactory factory) {
        if (factory != null && !factories.contains(factory)) {
            System.out.println("添加WebViewFactory:" + factory.getClass().getSimpleName());
            this.factories.add(factory);
        }
    }

    public WebViewFactory getLastFactory() {
        if (this.factories.size() > 0)
            return this.factories.get(this.factories.size() - 1);

        return null;
    }

    /**
     * On API 24 and above the first factory typed Webkit wins, below it the first typed X5; with
     * no match it falls back to the last added, or null when the list is empty.
     */
    public WebViewFactory getDefaultFactory() {
        if (Build.VERSION.SDK_INT >= 24) {
            for (WebViewFactory factory : this.factories) {
                if (factory.getType().contentEquals("Webkit"))
                    return factory;
            }
        } else {
            for (WebViewFactory factory : this.factories) {
                if (factory.getType().contentEquals("X5"))
                    return factory;
            }
        }

        return getLastFactory();
    }

    @Override
    protected void doInitialWork(Context context) {

    }

    @Override
    protected void doDestroyWork(Context context) {

    }
}
