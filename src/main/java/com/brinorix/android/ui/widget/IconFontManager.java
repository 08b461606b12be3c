/*
 * Process-wide registry that loads the icon typeface and a name-to-glyph map from the app's
 * assets. init must run first so that a context is stored. doInitialWork then loads
 * fonts/iconfont.ttf and parses fonts/iconfont.json. get resolves names against the resulting map,
 * building the map on demand if it is still absent. Both the typeface and the map are kept for the
 * life of the instance.
 */
package com.brinorix.android.ui.widget;

import android.content.Context;
import android.graphics.Typeface;

import com.brinorix.android.file.singleton.Files;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 将iconfont图标库引入项目
 * {@link <a href="https://www.iconfont.cn/">阿里巴巴图标库</a>}
 */
public class IconFontManager extends InitializableObject {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final IconFontManager instance = new IconFontManager();

    private Typeface typeface;
    private Map<String, IconFont> iconFonts;

    private IconFontManager() {

    }

    public static IconFontManager getInstance() {
        return instance;
    }

    @Override
    protected void doInitialWork(Context ctx) {
        // Only the first initialisation loads the typeface; a later init after destroy reuses it.
        if (typeface == null) {
            typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/iconfont.ttf");
        }
        this.getValueMap(ctx);
    }

    @Override
    protected void doDestroyWork(Context ctx) {

    }

    /**
     * 获取icon
     *
     * @param name 名称
     */
    public IconFont get(String name) {
        // Once the map exists, lookups go straight to it and return null for unknown names.
        if (iconFonts != null) {
            return iconFonts.get(name);
        }
        Context ctx = this.getContext();
        if (ctx != null) {
            return getValueMap(ctx).get(name);
        }
        return null;
    }

    /**
     * 获取键值对映射
     *
     * @param ctx context
     * @return 键值对
     */
    public Map<String, IconFont> getValueMap(Context ctx) {

        // The map is assigned before the file is read, so a missing, empty or unparseable file
        // leaves an empty map that is never read again.
        if (iconFonts == null) {
            iconFonts = new HashMap<>();
            String content = Files.getInstance().readAsset(ctx, "fonts/iconfont.json");
            if (content != null && content.length() > 0) {
                try {
                    JSONObject json = new JSONObject(content);

                    JSONArray array = json.optJSONArray("glyphs");
                    if (array != null && array.length() > 0) {
                        for (int index = 0; index < array.length(); index++) {
                            JSONObject fontObj = array.getJSONObject(index);
                            if (fontObj != null) {
                                String name = fontObj.optString("name");
                                int unicode_decimal = fontObj.optInt("unicode_decimal");
                                // Entries without a name, or with a zero or negative code, are
                                // skipped. For a repeated name a warning is printed and the later
                                // entry replaces the earlier one.
                                if (name.length() > 0 && unicode_decimal > 0) {
                                    if (iconFonts.containsKey(name)) {
                                        System.out.println("WARNING!!! There are multiple icon with name:\"" + name + "\"");
                                    }
                                    iconFonts.put(name, new IconFont(name, unicode_decimal));
                                }
                            }
                        }
                    }
                }
                catch (Exception e) {
                    // A failure part-way through keeps the glyphs added before it.
                    e.printStackTrace();
                }
            }
        }
        return iconFonts;
    }

    public Typeface getTypeFace() {
        return typeface;
    }
}
