/*
 * Does nothing on every call: the set* methods and the theme and observer methods leave views and
 * state untouched, and getCurrentTheme() and removeTheme() return null. Themes uses it as its
 * delegate until init() swaps in a ThemeCenter, so calls made before then are dropped silently.
 */
package com.syvotro.android.theme_center;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class StubThemeController implements ThemeController {
    @Override
    public void setTextColor(TextView textView, String textColorId) {

    }

    @Override
    public void setTextColorResource(TextView textView, String textColorId) {

    }

    @Override
    public void setTextColorStateList(TextView textView, String textColorId) {

    }

    @Override
    public void setHintTextColor(TextView textView, String hintTextColorId) {

    }

    @Override
    public void setHintTextColorResource(TextView textView, String hintTextColorId) {

    }

    @Override
    public void setBackgroundColor(View view, String backgroundColorId) {

    }

    @Override
    public void setBackgroundColorResource(View view, String backgroundColorId) {

    }

    @Override
    public void setBackgroundDrawable(View view, String backgroundDrawableId) {

    }

    @Override
    public void setImageResource(ImageView imageView, String imageResourceId) {

    }

    @Override
    public void changeTheme(String themeId) {

    }

    @Override
    public Theme getCurrentTheme() {
        // Callers reading the theme through this controller must handle a null result.
        return null;
    }

    @Override
    public void addThemeObserver(ThemeChangeObserver observer) {

    }

    @Override
    public void removeThemeObserver(ThemeChangeObserver observer) {

    }

    @Override
    public void addTheme(Theme theme) {

    }

    @Override
    public Theme removeTheme(String themeId) {
        // Returns null just as ThemeCenter does for an id that is not in its map.
        return null;
    }
}
