/*
 * Base for pieces that are shown as Android views. The box side calls onCreateView, which records
 * the parent and context through weak references and stores the result of createView in view; by
 * default createView inflates the layout() resource without attaching it. Lifecycle overrides must
 * call super, and two hooks, both null by default, let a subclass choose its background.
 */
package com.brinorix.android.block.gui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brinorix.android.application.Applications;
import com.brinorix.android.block.OverridingMethodsMustInvokeSuper;
import com.brinorix.android.block.Piece;

import java.lang.ref.WeakReference;

public abstract class GuiPiece extends Piece {
    protected View view;
    /**
     * Weak references let the parent and context be collected while this piece is still held;
     * getParent and getContext then return null, as they also do before onCreateView.
     */
    private WeakReference<ViewGroup> parentReference;
    private WeakReference<Context> contextReference;


    @OverridingMethodsMustInvokeSuper
    @Override
    public void onCreate() {
        super.onCreate();

    }

    @OverridingMethodsMustInvokeSuper
    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @OverridingMethodsMustInvokeSuper
    @Override
    public void onShown() {
        super.onShown();
    }

    @OverridingMethodsMustInvokeSuper
    @Override
    public void onHidden() {
        super.onHidden();
    }

    public View getView() {
        return view;
    }


    @OverridingMethodsMustInvokeSuper
    public void onCreateView(ViewGroup parent, Context context) {
        setParent(parent);
        setContext(context);
        view = createView(parent, context);
    }


    /**
     * Inflates with attachToRoot false, so parent only supplies layout params; a layout() of 0 or
     * below gives a null view.
     */
    protected View createView(ViewGroup parent, Context context) {
        View inflate = null;
        int layout = layout();
        if (layout > 0) {
            inflate = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        return inflate;
    }

    protected ViewGroup getParent() {
        if (parentReference != null) {
            return parentReference.get();
        }
        return null;
    }

    private void setParent(ViewGroup parent) {
        parentReference = new WeakReference<>(parent);
    }

    protected Context getContext() {
        if (contextReference != null) {
            return contextReference.get();
        }
        return null;
    }

    private void setContext(Context context) {
        contextReference = new WeakReference<>(context);
    }

    protected Context getApplication() {
        return Applications.getInstance().getApplication();
    }


    //返回R.layout.xxxx
    public abstract int layout();

    /**
     * Returns null until onCreateView has set view, or when createView returned null.
     */
    public <V extends View> V findViewById(int id) {
        if (view != null) {
            return view.findViewById(id);
        }
        return null;
    }

    /**
     * A null result here makes CompositeBackgroundProvider turn to getBackgroundType, and a null
     * type there falls back to blur.
     */
    public GuiPiece getBackgroundPiece(GuiBox box) {
        return null;
    }

    public BackgroundType getBackgroundType(GuiBox box) {
        return null;
    }
}
