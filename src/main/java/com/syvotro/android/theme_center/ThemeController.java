/*
 * The operations a theme controller offers: the set* methods bind a view attribute to a value id
 * of the current theme, changeTheme() and getCurrentTheme() select and read the theme, observers
 * hear of each switch, and addTheme() and removeTheme() maintain the themes.
 */
package com.syvotro.android.theme_center;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public interface ThemeController {
    void setTextColor(TextView tv, String textColorId);
    void setTextColorResource(TextView tv, String textColorId);
    void setTextColorStateList(TextView textView, String textColorId);
    void setHintTextColor(TextView tv, String hintTextColorId);
    void setHintTextColorResource(TextView tv, String hintTextColorId);

    void setBackgroundColor(View view, String backgroundColorId);
    void setBackgroundColorResource(View view, String backgroundColorId);
    void setBackgroundDrawable(View view, String backgroundDrawableId);

    void setImageResource(ImageView imageView, String imageResourceId);

    /**
     * Takes the id of a theme already added through addTheme().
     */
    void changeTheme(String themeId);
    Theme getCurrentTheme();

    void addThemeObserver(ThemeChangeObserver observer);
    void removeThemeObserver(ThemeChangeObserver observer);

    void addTheme(Theme theme);
    Theme removeTheme(String themeId);
}
