/*
 * Binds one attribute of one view to a theme value id. update() fetches the raw value of type K
 * for valueId from the getter, convert() turns it into type T, and set() applies it to the view.
 */
package com.syvotro.android.theme_center.view_attr_setter;

import android.content.Context;
import android.view.View;

import java.lang.ref.WeakReference;

public abstract class AttrValueSetter<V extends View, T, K> {
    private WeakReference<Context> contextReference;
    private AttrValueGetter<K> getter;

    private V view;
    private String valueId;

    public AttrValueSetter(Context context, AttrValueGetter<K> getter, V view, String valueId) {
        this.contextReference = new WeakReference<>(context);
        this.getter = getter;

        this.view = view;
        this.valueId = valueId;
    }

    public void update() {
        set(view, convert(getter.getValue(valueId)));
    }

    /**
     * Can return null once the weakly held context has been collected.
     */
    protected Context getContext() {
        return contextReference.get();
    }

    public abstract T convert(K value);

    public abstract void set(V v, T value);
}
