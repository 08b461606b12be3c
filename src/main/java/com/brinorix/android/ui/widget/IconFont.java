/*
 * Holds one icon's name together with its code turned into a one-character string.
 */
package com.brinorix.android.ui.widget;

public class IconFont {

    private final String name;
    private final String unicode;

    public IconFont(String name, int decimal) {
        this.name = name;
        // The int is narrowed to a single char, so 65 gives the string "A".
        char ch = (char) decimal;
        this.unicode = String.valueOf(ch);
    }

    public String getName() {
        return name;
    }

    public String getUnicode() {
        return unicode;
    }
}
