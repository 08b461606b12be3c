/*
 * Process-wide singleton that forwards every ThemeController call unchanged to a delegate. The
 * delegate starts as a StubThemeController, so calls made before init() have no effect and its
 * queries return null. init() replaces the delegate with a ThemeCenter built on the given context.
 * After that, themes, observers and views are held by that ThemeCenter.
 */
package com.syvotro.android.theme_center.singleton;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvotro.android.theme_center.StubThemeController;
import com.syvotro.android.theme_center.Theme;
import com.syvotro.android.theme_center.ThemeCenter;
import com.syvotro.android.theme_center.ThemeChangeObserver;
import com.syvotro.android.theme_center.ThemeController;

public class Themes implements ThemeController {
    /**
     * Created eagerly when the class loads, so getInstance() never returns null and needs no lazy
     * set-up.
     */
    private static final Themes ourInstance = new Themes();

    private ThemeController themeController;

    private Themes() {
        themeController = new StubThemeController();
    }

    public static Themes getInstance() {
        return ourInstance;
    }

    /**
     * Each call builds a new ThemeCenter, and the themes, observers and views registered with the
     * previous one are dropped. ThemeCenter keeps only a weak reference to the context, so pass a
     * context that lives as long as the singleton. Views bound before the first call went to the
     * stub and will not follow theme changes.
     */
    public void init(Context applicationContext) {
        this.themeController = new ThemeCenter(applicationContext);
    }

    @Override
    public void setTextColor(TextView tv, String textColorId) {
        this.themeController.setTextColor(tv, textColorId);
    }

    @Override
    public void setTextColorResource(TextView tv, String textColorId) {
        this.themeController.setTextColorResource(tv, textColorId);
    }

    @Override
    public void setTextColorStateList(TextView textView, String textColorId) {
        this.themeController.setTextColorStateList(textView, textColorId);
    }

    @Override
    public void setHintTextColor(TextView tv, String hintTextColorId) {
        this.themeController.setHintTextColor(tv, hintTextColorId);
    }

    @Override
    public void setHintTextColorResource(TextView tv, String hintTextColorId) {
        this.themeController.setHintTextColorResource(tv, hintTextColorId);
    }

    @Override
    public void setBackgroundColor(View view, String backgroundColorId) {
        this.themeController.setBackgroundColor(view, backgroundColorId);
    }

    @Override
    public void setBackgroundColorResource(View view, String backgroundColorId) {
        this.themeController.setBackgroundColorResource(view, backgroundColorId);
    }

    @Override
    public void setBackgroundDrawable(View view, String backgroundDrawableId) {
        this.themeController.setBackgroundDrawable(view, backgroundDrawableId);
    }

    @Override
    public void setImageResource(ImageView imageView, String imageResourceId) {
        this.themeController.setImageResource(imageView, imageResourceId);
    }

    @Override
    public void changeTheme(String themeId) {
        // This has an effect only after init() has set up a ThemeCenter. Before that, the stub
        // ignores it.
        this.themeController.changeTheme(themeId);
    }

    @Override
    public Theme getCurrentTheme() {
        return this.themeController.getCurrentTheme();
    }

    @Override
    public void addThemeObserver(ThemeChangeObserver observer) {
        this.themeController.addThemeObserver(observer);
    }

    @Override
    public void removeThemeObserver(ThemeChangeObserver observer) {
        this.themeController.removeThemeObserver(observer);
    }

    @Override
    public void addTheme(Theme theme) {
        // A theme added before init() is dropped by the stub and must be added again afterwards.
        this.themeController.addTheme(theme);
    }

    @Override
    public Theme removeTheme(String themeId) {
        return this.themeController.removeTheme(themeId);
    }
}
