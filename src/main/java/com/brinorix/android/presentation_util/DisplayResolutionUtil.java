/*
 * Reports screen size in pixels, dp and inches. It reads either the DisplayMetrics of a context's
 * resources or metrics filled from a given Display, so a secondary display can be measured on its
 * own. Physical sizes come from the real display size, looked up reflectively by API level, while
 * metrics-based sizes can leave out system decorations. A failed reflective lookup yields 0
 * instead of throwing.
 */
package com.brinorix.android.presentation_util;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * 获取屏幕分辨率及尺寸工具类
 */
class DisplayResolutionUtil {

    /**
     * 获取屏幕宽高，单位：像素
     *
     * @param context 上下文
     * @return 宽x高
     */
    @SuppressWarnings("all")
    public static String getWidthHeightInPixel(Context context) {
        return String.format(Locale.CHINA, "%dx%d", getWidthPixels(context), getHeightPixels(context));
    }

    /**
     * 获取屏幕宽高，单位：dp
     *
     * @param context 上下文
     * @return 宽x高
     */
    @SuppressWarnings("ALL")
    public static String getWidthHeightInDp(Context context) {
        // Dividing pixels by density gives dp: 1080x1920 pixels at density 3.0 give "360x640", and
        // %.0f rounds any fraction.
        float density = getDensity(context);
        float dpWidth = getWidthPixels(context) / density;
        float dpHeight = getHeightPixels(context) / density;
        return String.format(Locale.CHINA, "%.0fx%.0f", dpWidth, dpHeight);
    }

    /**
     * 获取有效显示宽高，单位：dp
     *
     * @param context 上下文
     * @return 宽x高
     */
    public static String getAvailableWidthAndHeightInDp(Context context) {
        return getAvailableWidth(context) + "x" + getAvailableHeight(context);
    }

    /**
     * 获取APP可用的显示宽度，单位：dp
     *
     * @param context 上下文
     * @return 宽
     */
    public static int getAvailableWidth(Context context) {
        // screenWidthDp is the configuration's available width, which can be smaller than the full
        // width from getWidthHeightInDp.
        return context.getResources().getConfiguration().screenWidthDp;
    }

    /**
     * 获取APP可用的显示高度，单位：dp
     *
     * @param context 上下文
     * @return 高
     */
    public static int getAvailableHeight(Context context) {
        return context.getResources().getConfiguration().screenHeightDp;
    }

    /**
     * 获取屏幕对角线尺寸，单位：inches
     *
     * @param display 显示器
     * @return 尺寸
     */
    public static double getInches(Display display) {
        // Pixels divided by dots per inch give each side in inches, and the Pythagorean theorem
        // gives the diagonal. For example, 1080 and 1920 pixels at 400 dpi give 2.7 and 4.8
        // inches, about 5.51 inches diagonally. A side whose reflective lookup failed counts as 0.
        DisplayMetrics dm = getDisplayMetrics(display);
        double x = Math.pow(getPhysicalPixelWidth(display) / dm.xdpi, 2);
        double y = Math.pow(getPhysicalPixelHeight(display) / dm.ydpi, 2);
        return Math.sqrt(x + y);
    }

    /**
     * 获取屏幕真实的宽度，单位：像素
     *
     * @param display 显示器
     * @return 宽
     */
    public static int getPhysicalPixelWidth(Display display) {
        int mRealSizeWidth = 0;
        // API 14 to 16 read getRawWidth reflectively, and API 17 and up call getRealSize
        // reflectively. Older versions fall back to the metrics width, which may leave out system
        // decorations.
        if (Build.VERSION.SDK_INT >= 14 && Build.VERSION.SDK_INT < 17) {
            // 4.2以前反射 getRawWidth
            try {
                Method method = Display.class.getMethod("getRawWidth");
                mRealSizeWidth = (Integer) method.invoke(display);
            } catch (Exception e) {
            }
        } else if (Build.VERSION.SDK_INT >= 17) {
            // 4.2及以后反射 getRealSize
            try {
                Point realSize = new Point();
                Method method = Display.class.getMethod("getRealSize", Point.class);
                method.invoke(display, realSize);
                mRealSizeWidth = realSize.x;
            } catch (Exception e) {
            }
        } else {
            mRealSizeWidth = getWidthPixels(display);
        }
        return mRealSizeWidth;

    }

    /**
     * 获取屏幕真实的高度，单位：像素
     *
     * @param display 显示器
     * @return 高
     */
    public static int getPhysicalPixelHeight(Display display) {
        int mRealSizeHeight = 0;
        // Uses the same version split as the width; a failed lookup leaves 0.
        if (Build.VERSION.SDK_INT >= 14 && Build.VERSION.SDK_INT < 17) {
            // 4.2以前反射 getRawHeight
            try {
                Method method = Display.class.getMethod("getRawHeight");
                mRealSizeHeight = (Integer) method.invoke(display);
            } catch (Exception e) {
            }
        } else if (Build.VERSION.SDK_INT >= 17) {
            // 4.2及以后反射 getRealSize
            try {
                Point realSize = new Point();
                Method method = Display.class.getMethod("getRealSize", Point.class);
                method.invoke(display, realSize);
                mRealSizeHeight = realSize.y;
            } catch (Exception e) {
            }
        } else {
            mRealSizeHeight = getHeightPixels(display);
        }
        return mRealSizeHeight;
    }

    // 私有方法
    private static int getWidthPixels(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    private static int getHeightPixels(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    private static int getWidthPixels(Display display) {
        return getDisplayMetrics(display).widthPixels;
    }

    private static int getHeightPixels(Display display) {
        return getDisplayMetrics(display).heightPixels;
    }

    private static float getDensity(Context context) {
        return getDisplayMetrics(context).density;
    }

    private static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * Fills a fresh DisplayMetrics from the given display rather than from resources, so it
     * describes that display and not the context's default one.
     */
    private static DisplayMetrics getDisplayMetrics(Display display) {
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        return dm;
    }
}
