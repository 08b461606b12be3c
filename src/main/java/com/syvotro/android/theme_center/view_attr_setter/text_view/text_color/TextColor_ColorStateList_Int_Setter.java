/*
 * Applies a themed text color to a TextView. convert resolves the Integer from the getter as a
 * color resource id into a ColorStateList through ContextCompat, and set passes it to setTextColor
 * so that per-state colors apply.
 */
package com.syvotro.android.theme_center.view_attr_setter.text_view.text_color;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.syvotro.android.theme_center.view_attr_setter.AttrValueGetter;
import com.syvotro.android.theme_center.view_attr_setter.AttrValueSetter;

public class TextColor_ColorStateList_Int_Setter extends AttrValueSetter<TextView, ColorStateList, Integer> {
    public TextColor_ColorStateList_Int_Setter(Context context, AttrValueGetter<Integer> getter, TextView view, String propertyName) {
        super(context, getter, view, propertyName);
    }

    @Override
    public void set(TextView view, ColorStateList value) {
        view.setTextColor(value);
    }

    @Override
    public ColorStateList convert(Integer colorValue) {
        // The Integer must be a color resource id; an id with no resource throws
        // Resources.NotFoundException.
        return ContextCompat.getColorStateList(getContext(), colorValue);
    }
}
