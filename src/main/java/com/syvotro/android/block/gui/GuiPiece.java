/*
 * Base class for pieces that show an Android view. A table calls onCreateView with its surface,
 * which records the parent and context through weak references and then builds the view. By
 * default the view is inflated from the resource returned by layout(). The view is kept in a field
 * so the table can add and remove it and lookups can search it. Activity starts are delegated to
 * the owning box when there is one.
 */
package com.syvotro.android.block.gui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvotro.android.block.Box;
import com.syvotro.android.block.Piece;
import com.melvenex.canteen.activity.ActivityResultReceiver;

import java.lang.ref.WeakReference;

public abstract class GuiPiece extends Piece<GuiPiece> {

    protected View view;
    /**
     * Weak references let the parent and context be collected even while this piece is still held;
     * the getters then return null.
     */
    private WeakReference<ViewGroup> parentReference;
    private WeakReference<Context> contextReference;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onShown() {
        super.onShown();
    }

    @Override
    public void onHidden() {
        super.onHidden();
    }

    public View getView() {
        return view;
    }

    public void onCreateView(ViewGroup parent, Context context) {
        setParent(parent);
        setContext(context);
        // Parent and context are stored before createView runs, so subclasses can call getParent
        // and getContext from inside it.
        view = createView(parent, context);
    }

    protected View createView(ViewGroup parent, Context context) {
        int layoutRes = layout();
        // Zero or a negative value means there is no layout and produces a null view, which a
        // table treats as nothing to add. attachToRoot is false so that the table decides where
        // the view is added.
        if (layoutRes > 0) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(layoutRes, parent, false);
            return view;
        }
        return null;
    }

    @Override
    protected GuiPiece self() {
        return this;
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

    public abstract int layout();

    public void startActivityForResult(final Intent intent, final int requestCode, final ActivityResultReceiver receiver) {
        Box box = getBox();
        if (box != null) {
            box.startActivityForResult(intent, requestCode, receiver);
        }
    }

    public void startActivity(final Intent intent) {
        Box box = getBox();
        if (box != null) {
            box.startActivity(intent);
        }
    }

    /**
     * The view is cast to whatever type the caller expects, and null is returned before the view
     * exists.
     */
    public <V extends View> V findViewById(int id) {
        if (view != null) {
            return (V) view.findViewById(id);
        }
        return null;
    }

}
