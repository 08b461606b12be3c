/*
 * Keeps a map of themes keyed by id and applies the current theme's values to views. Each set*
 * method builds a setter bound to one view and one value id, runs its update() at once, and then
 * hands it to the ViewRepository. changeTheme() switches the current id, has the repository update
 * the stored setters, and then tells the observers. Both getters look up the current theme at the
 * moment they are called, so a theme must be added before any set* call. Otherwise
 * getCurrentTheme() is null and getValue() throws a NullPointerException.
 */
package com.syvotro.android.theme_center;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvotro.android.theme_center.view_attr_setter.AttrValueGetter;
import com.syvotro.android.theme_center.view_attr_setter.image_view.image_resource.ImageResource_Int_Int_Setter;
import com.syvotro.android.theme_center.view_attr_setter.text_view.hint_text_color.HintTextColor_Int_Int_Setter;
import com.syvotro.android.theme_center.view_attr_setter.text_view.hint_text_color.HintTextColor_Int_String_Setter;
import com.syvotro.android.theme_center.view_attr_setter.text_view.text_color.TextColor_ColorStateList_Int_Setter;
import com.syvotro.android.theme_center.view_attr_setter.text_view.text_color.TextColor_Int_Int_Setter;
import com.syvotro.android.theme_center.view_attr_setter.text_view.text_color.TextColor_Int_String_Setter;
import com.syvotro.android.theme_center.view_attr_setter.view.background_color.BackgroundColor_Int_Int_Setter;
import com.syvotro.android.theme_center.view_attr_setter.view.background_color.BackgroundColor_Int_String_Setter;
import com.syvotro.android.theme_center.view_attr_setter.view.background_drawable.BackgroundDrawable_Drawable_Int_Setter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThemeCenter implements ThemeController {
    /**
     * Held weakly, so getContext() can return null once the context has been collected. That null
     * is then passed on to every setter built afterwards.
     */
    private WeakReference<Context> contextReference;

    /**
     * Receives every setter built by the set* methods. changeTheme() calls its update() so those
     * setters run again against the new theme.
     */
    private ViewRepository views;
    /**
     * Stays null until the first addTheme() call. HashMap.get(null) then returns null, so
     * getCurrentTheme() is null as well.
     */
    private String currentThemeId;
    /**
     * Both getters resolve against whichever theme is current when they are called. One setter
     * therefore picks up a new theme's value without being rebuilt.
     */
    private AttrValueGetter<String> valueGetter;
    private AttrValueGetter<Integer> resourceGetter;
    /**
     * Observers are called in the order they were added. The ArrayList keeps duplicates, so an
     * observer added twice is notified twice.
     */
    private List<ThemeChangeObserver> themeObservers;
    private Map<String, Theme> themes;

    public ThemeCenter(Context context) {
        contextReference = new WeakReference<>(context);

        this.views = new ViewRepository();
        // Feeds the string-valued setters (the *_String_Setter classes) with Theme.getValue() for
        // an id.
        this.valueGetter = new AttrValueGetter<String>() {
            @Override
            public String getValue(String themeValueId) {
                return getCurrentTheme().getValue(themeValueId);
            }
        };
        // Feeds the resource-based setters with Theme.getResource() for an id.
        this.resourceGetter = new AttrValueGetter<Integer>() {
            @Override
            public Integer getValue(String themeValueId) {
                return getCurrentTheme().getResource(themeValueId);
            }
        };

        this.themeObservers = new ArrayList<>();
        this.themes = new HashMap<>();
    }

    @Override
    public void setTextColor(TextView textView, String textColorId) {
        // The attribute is applied right away with the current theme, then registered so that
        // later theme switches apply it again.
        TextColor_Int_String_Setter setter = new TextColor_Int_String_Setter(getContext(), this.valueGetter, textView, textColorId);
        setter.update();

        views.put(textView, setter);
    }

    @Override
    public void setTextColorResource(TextView textView, String textColorId) {
        // Same flow as setTextColor(), but the value comes from resourceGetter instead of
        // valueGetter.
        TextColor_Int_Int_Setter setter = new TextColor_Int_Int_Setter(getContext(), this.resourceGetter, textView, textColorId);
        setter.update();

        views.put(textView, setter);
    }

    @Override
    public void setTextColorStateList(TextView textView, String textColorId) {
        TextColor_ColorStateList_Int_Setter setter = new TextColor_ColorStateList_Int_Setter(getContext(), this.resourceGetter, textView, textColorId);
        setter.update();

        views.put(textView, setter);
    }

    @Override
    public void setHintTextColor(TextView textView, String hintTextColorId) {
        HintTextColor_Int_String_Setter setter = new HintTextColor_Int_String_Setter(getContext(), this.valueGetter, textView, hintTextColorId);
        setter.update();

        views.put(textView, setter);
    }

    @Override
    public void setHintTextColorResource(TextView textView, String hintTextColorId) {
        HintTextColor_Int_Int_Setter setter = new HintTextColor_Int_Int_Setter(getContext(), this.resourceGetter, textView, hintTextColorId);
        setter.update();

        views.put(textView, setter);
    }

    @Override
    public void setBackgroundColor(View view, String backgroundColorId) {
        BackgroundColor_Int_String_Setter setter = new BackgroundColor_Int_String_Setter(getContext(), this.valueGetter, view, backgroundColorId);
        setter.update();

        views.put(view, setter);
    }

    @Override
    public void setBackgroundColorResource(View view, String backgroundColorId) {
        BackgroundColor_Int_Int_Setter setter = new BackgroundColor_Int_Int_Setter(getContext(), this.resourceGetter, view, backgroundColorId);
        setter.update();

        views.put(view, setter);
    }

    @Override
    public void setBackgroundDrawable(View view, String backgroundDrawableId) {
        BackgroundDrawable_Drawable_Int_Setter setter = new BackgroundDrawable_Drawable_Int_Setter(getContext(), this.resourceGetter, view, backgroundDrawableId);
        setter.update();

        views.put(view, setter);
    }

    @Override
    public void setImageResource(ImageView imageView, String imageResourceId) {
        // Like every other set* method, it relies on the current theme being non-null when
        // update() runs.
        ImageResource_Int_Int_Setter setter = new ImageResource_Int_Int_Setter(getContext(), resourceGetter, imageView, imageResourceId);
        setter.update();

        views.put(imageView, setter);
    }


    /**
     * Can return null after garbage collection, because only a WeakReference is kept.
     */
    private Context getContext() {
        return contextReference.get();
    }

    @Override
    public void changeTheme(String themeId) {
        // A null id, or an id never added with addTheme(), is ignored. Re-selecting the current id
        // does nothing: no view update and no observer call.
        if (themeId != null && this.themes.containsKey(themeId)
                && (this.currentThemeId == null || !themeId.contentEquals(this.currentThemeId))) {
            this.currentThemeId = themeId;
            this.views.update();
            // Observers run only after every registered view has been updated.
            notifyThemeObservers();
        }
    }

    /**
     * getCurrentTheme() is looked up again for each observer. An observer that adds or removes
     * observers from inside themeChanged() makes the for-each iterator throw
     * ConcurrentModificationException.
     */
    private void notifyThemeObservers() {
        for (ThemeChangeObserver themeChangeObserver : this.themeObservers) {
            themeChangeObserver.themeChanged(getCurrentTheme());
        }
    }

    @Override
    public Theme getCurrentTheme() {
        return this.themes.get(this.currentThemeId);
    }

    @Override
    public void addThemeObserver(ThemeChangeObserver observer) {
        this.themeObservers.add(observer);
    }

    @Override
    public void removeThemeObserver(ThemeChangeObserver observer) {
        this.themeObservers.remove(observer);
    }

    @Override
    public void addTheme(Theme theme) {
        // A null theme, or a theme with a null id, is ignored without any error. A duplicate id
        // throws and leaves the existing theme in place.
        if (theme != null && theme.getId() != null) {
            if (themes.containsKey(theme.getId())) {
                throw new IllegalArgumentException("Theme With ID \"" + theme.getId() + "\" Already Exist!");
            } else {
                themes.put(theme.getId(), theme);
                // Only the theme that makes the map's size 1 becomes current. For example,
                // addTheme("light") makes "light" current, and a later addTheme("dark") leaves it
                // current. The same rule applies after every theme has been removed and one is
                // added again.
                if (themes.size() == 1) {
                    this.currentThemeId = theme.getId();
                }
            }
        }
    }

    @Override
    public Theme removeTheme(String themeId) {
        // currentThemeId is left as it is. Removing the current theme makes getCurrentTheme()
        // return null until a theme with that id is added again or changeTheme() selects another
        // one.
        return themes.remove(themeId);
    }

    public List<Theme> getThemes() {
        // Returns a new list, so callers can change it without touching the map. Its order follows
        // the HashMap iteration order and is not defined.
        return new ArrayList<>(themes.values());
    }

    public Theme getTheme(String themeId) {
        return themes.get(themeId);
    }
}
