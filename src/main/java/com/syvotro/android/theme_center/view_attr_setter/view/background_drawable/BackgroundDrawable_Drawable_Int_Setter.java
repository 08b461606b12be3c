/*
 * Applies a themed background to a View. convert resolves the Integer from the getter as a
 * drawable resource id through ContextCompat, and set installs the resulting Drawable with
 * setBackgroundDrawable.
 */
package com.syvotro.android.theme_center.view_attr_setter.view.background_drawable;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.syvotro.android.theme_center.view_attr_setter.AttrValueGetter;
import com.syvotro.android.theme_center.view_attr_setter.AttrValueSetter;

public class BackgroundDrawable_Drawable_Int_Setter extends AttrValueSetter<View, Drawable, Integer> {
    public BackgroundDrawable_Drawable_Int_Setter(Context context, AttrValueGetter<Integer> getter, View sourceValue, String propertyName) {
        super(context, getter, sourceValue, propertyName);
    }

    @Override
    public void set(View viewFromId, Drawable value) {
        // setBackgroundDrawable is the older form of setBackground and accepts null, which removes
        // the background.
        viewFromId.setBackgroundDrawable(value);
    }

    @Override
    public Drawable convert(Integer drawableId) {
        return ContextCompat.getDrawable(getContext(), drawableId);
    }
}
