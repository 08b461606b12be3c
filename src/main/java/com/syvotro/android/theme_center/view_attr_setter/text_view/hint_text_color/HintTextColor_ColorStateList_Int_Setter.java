/*
 * Applies a themed hint color to a TextView. convert treats the Integer from the getter as a color
 * resource id and resolves it through ContextCompat into a ColorStateList, which set passes to
 * setHintTextColor.
 */
package com.syvotro.android.theme_center.view_attr_setter.text_view.hint_text_color;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.syvotro.android.theme_center.view_attr_setter.AttrValueGetter;
import com.syvotro.android.theme_center.view_attr_setter.AttrValueSetter;

public class HintTextColor_ColorStateList_Int_Setter extends AttrValueSetter<TextView, ColorStateList, Integer> {
    public HintTextColor_ColorStateList_Int_Setter(Context context, AttrValueGetter<Integer> colorGetter, TextView view, String propertyName) {
        super(context, colorGetter, view, propertyName);
    }

    @Override
    public void set(TextView view, ColorStateList colorStateList) {
        view.setHintTextColor(colorStateList);
    }

    @Override
    public ColorStateList convert(Integer colorValue) {
        // An id that names no resource, such as a raw ARGB value, makes the lookup throw
        // Resources.NotFoundException.
        return ContextCompat.getColorStateList(getContext(), colorValue);
    }
}
