/*
 * Rescales Android display density so that the screen's pixel width always maps to a fixed design
 * width in dp, picking the portrait or landscape width from the current orientation. One lazily
 * created instance holds the widths per orientation: a width set through a setter wins, otherwise
 * the default loaded from manifest meta-data by updateDefaultDesignWidth, otherwise the built-in
 * constants. update reads the real density once into static fields, then overwrites density,
 * scaled density, densityDpi and the dp sizes of the configuration in both the application and the
 * given activity resources. The observers in this package call it when an activity resumes and
 * before a configuration change.
 */
package com.brinorix.android.density_util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.brinorix.android.activity.singleton.Activities;
import com.brinorix.android.application.Applications;

public class DensityUtil extends InitializableObject
{
    /**
     * Manifest中配置的竖屏设计稿宽度标识
     * <p>
     * 示例配置：<meta-data android:name="com.brinorix.android.density.portrait" android:value="888" /></p>
     */
    private static final String MANIFEST_PORTRAIT_DENSITY = "com.brinorix.android.density.portrait";

    /**
     * Manifest中配置的横屏设计稿宽度标识
     * <p>
     * 示例配置：<meta-data android:name="com.brinorix.android.density.landscape" android:value="888" /></p>
     */
    private static final String MANIFEST_LANDSCAPE_DENSITY = "com.brinorix.android.density.landscape";

    /**
     * 默认使用的竖屏设计稿宽度 dp
     */
    private static final int PORTRAIT_DEFAULT_WIDTH = 360;

    /**
     * 默认使用的横屏设计稿宽度 dp
     */
    private static final int LANDSCAPE_DEFAULT_WIDTH = 720;

    /**
     * 输出独一无二的实例对象
     */
    private static DensityUtil instance;

    /**
     * 原始屏幕密度
     */
    private static float originDensity;

    /**
     * 原始文字密度
     */
    private static float originScaledDensity;

    /**
     * 横屏设计稿宽度 dp，如果为null则使用默认配置
     */
    private Integer designWidthLandscape = null;

    /**
     * 竖屏设计稿宽度 dp，如果为null则使用默认配置
     */
    private Integer designWidthPortrait = null;

    /**
     * 默认的横屏设计稿宽度
     */
    private int defaultLandscapeDesignWidth = LANDSCAPE_DEFAULT_WIDTH;

    /**
     * 默认的竖屏设计稿宽度
     */
    private int defaultPortraitDesignWidth = PORTRAIT_DEFAULT_WIDTH;

    /**
     * 初始化工具实例
     */
    private DensityUtil()
    {
        // 没有初始化工作
    }

    /**
     * 获取唯一实例
     *
     * @return 唯一实例
     */
    public static DensityUtil getInstance()
    {
        // The null check sits inside the class lock, so concurrent first calls create only one
        // instance; every call pays for the lock.
        synchronized(DensityUtil.class)
        {
            if(instance == null)
            {
                instance = new DensityUtil();
            }
        }
        return instance;
    }

    /**
     * Nothing is set up or torn down, so init and destroy from the base class only flip its
     * initialized flag.
     */
    @Override
    protected void doInitialWork(Context context)
    {

    }

    @Override
    protected void doDestroyWork(Context context)
    {

    }

    /**
     * 使用当前Activity刷新屏幕密度，Application和Activity的最小宽度都会更新
     * <p>
     * 需要在Activity恢复及配置变化的时候都执行一次</p>
     */
    public void update()
    {
        // Uses whatever context the activity singleton returns; if that is null the overload below
        // returns without changing anything.
        update(Activities.getInstance().getContext());
    }

    /**
     * 刷新屏幕密度，Application和Activity的最小宽度都会更新
     * <p>
     * 需要在Activity恢复及配置变化的时候都执行一次</p>
     *
     * @param baseActivity 需要更新的Activity上下文
     */
    public void update(Context baseActivity)
    {
        // Any null on the chain from activity to display metrics ends the call early, leaving
        // every density and configuration value as it was.
        if(baseActivity == null)
        {
            return;
        }
        //先取App的DisplayMetrics，再取Activity的DisplayMetrics
        Context applicationContext = baseActivity.getApplicationContext();
        if(applicationContext == null)
        {
            return;
        }
        Resources applicationResources = applicationContext.getResources();
        if(applicationResources == null)
        {
            return;
        }
        //widthPixels/heightPixels为设备本身的物理像素，densityDpi = 160 * density
        DisplayMetrics applicationDisplayMetrics = applicationResources.getDisplayMetrics();
        Resources resources = baseActivity.getResources();
        if(resources == null)
        {
            return;
        }
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        if(applicationDisplayMetrics == null)
        {
            return;
        }
        if(displayMetrics == null)
        {
            return;
        }
        // The real values are captured only on the first successful call, before the application
        // metrics are overwritten below; reading them on later calls would return the already
        // scaled values.
        if(originDensity == 0)
        {
            originDensity = applicationDisplayMetrics.density;
        }
        if(originScaledDensity == 0)
        {
            originScaledDensity = applicationDisplayMetrics.scaledDensity;
        }
        //按设计稿宽度计算目标密度，文字密度保持原有的缩放比例
        float scaleX = (float) applicationDisplayMetrics.widthPixels / getDesignWidth();
        // Scaled density keeps the original font ratio: with original density 2.0 and scaled
        // density 2.4 (ratio 1.2), a 1080-pixel-wide screen against a 360 dp design gives scaleX
        // 3.0 and scaled density 3.6.
        float scaleXf = originScaledDensity / originDensity * scaleX;
        // Based on 160 dpi and truncated: scale 3.0 gives 480, scale 3.25 gives 520.
        int densityDpi = (int) (160.0f * scaleX);
        //设置目标的密度
        displayMetrics.density = scaleX;
        displayMetrics.scaledDensity = scaleXf;
        displayMetrics.densityDpi = densityDpi;
        // The same values go into the application metrics, so resources resolved through either
        // the application or the activity context scale alike.
        applicationDisplayMetrics.density = scaleX;
        applicationDisplayMetrics.scaledDensity = scaleXf;
        applicationDisplayMetrics.densityDpi = densityDpi;
        //重新更新配置,计算屏幕DP宽度
        //父级上下文
        Configuration configuration = applicationResources.getConfiguration();
        // Dividing the pixel sizes by the new density makes the dp width equal the design width,
        // e.g. 1080 / 3.0 = 360, and a 1920-pixel height gives 640; the cast drops any fraction.
        configuration.screenWidthDp = (int) (applicationDisplayMetrics.widthPixels / scaleX);
        configuration.screenHeightDp = (int) (applicationDisplayMetrics.heightPixels / scaleX);
        configuration.densityDpi = densityDpi;
        // Set to the width rather than the smaller of width and height, so in landscape it takes
        // the landscape design width.
        configuration.smallestScreenWidthDp = configuration.screenWidthDp;
        //子级上下文
        Configuration baseActivityConfiguration = resources.getConfiguration();
        // The activity configuration copies the values computed from the application metrics above
        // rather than recomputing them from its own.
        baseActivityConfiguration.screenWidthDp = configuration.screenWidthDp;
        baseActivityConfiguration.screenHeightDp = configuration.screenHeightDp;
        baseActivityConfiguration.densityDpi = densityDpi;
        baseActivityConfiguration.smallestScreenWidthDp = configuration.screenWidthDp;
    }

    /**
     * 获取当前的设计稿的宽度
     *
     * @return Dp单位的宽度
     */
    public int getDesignWidth()
    {
        // Orientation is read through the application context, not the activity passed to update.
        int result;
        //获取当前屏幕方向
        if(getScreenOrientation(Applications.getInstance().getContext()) == Configuration.ORIENTATION_PORTRAIT)
        {
            result = designWidthPortrait == null ? defaultPortraitDesignWidth : designWidthPortrait;
        }
        else
        {
            // Any orientation other than portrait, including an undefined one or an unreadable
            // configuration, selects the landscape width.
            result = designWidthLandscape == null ? defaultLandscapeDesignWidth : designWidthLandscape;
        }
        return result;
    }

    /**
     * 设置设计图的宽度
     *
     * @param designWidth 一般是宽的值
     */
    public void setDesignWidth(int designWidth)
    {
        // With both set to the same value, the orientation no longer changes what getDesignWidth
        // returns.
        setPortraitDesignWidth(designWidth);
        setLandscapeDesignWidth(designWidth);
    }

    /**
     * 设置竖屏设计图的宽度
     *
     * @param designWidth 竖屏设计稿宽度 dp
     */
    public void setPortraitDesignWidth(int designWidth)
    {
        designWidthPortrait = designWidth;
    }

    /**
     * 设置横屏设计图的宽度
     *
     * @param designWidth 横屏设计稿宽度 dp
     */
    public void setLandscapeDesignWidth(int designWidth)
    {
        designWidthLandscape = designWidth;
    }

    /**
     * 获取横屏设计稿宽度 dp，如果为null则使用默认配置
     *
     * @return 横屏设计稿宽度 dp
     */
    public Integer getDesignWidthLandscape()
    {
        return designWidthLandscape;
    }

    /**
     * 获取竖屏设计稿宽度 dp，如果为null则使用默认配置
     *
     * @return 竖屏设计稿宽度 dp
     */
    public Integer getDesignWidthPortrait()
    {
        return designWidthPortrait;
    }

    /**
     * 从Manifest配置更新默认横屏/竖屏的设计稿宽度
     *
     * @param baseApplication 用于读取Manifest配置的上下文
     */
    public void updateDefaultDesignWidth(Context baseApplication)
    {
        // Rereads the manifest on each call; widths set through the setters are left as they are
        // and still take precedence.
        defaultPortraitDesignWidth = getManifestDesign(baseApplication, true);
        defaultLandscapeDesignWidth = getManifestDesign(baseApplication, false);
    }

    /**
     * 获取当前屏幕方向
     *
     * @param context 上下文
     * @return 当前屏幕方向，无法获取时按横屏处理
     * @see Configuration#ORIENTATION_PORTRAIT
     * @see Configuration#ORIENTATION_LANDSCAPE
     */
    private int getScreenOrientation(Context context)
    {
        int result = Configuration.ORIENTATION_LANDSCAPE;
        if(context != null)
        {
            Resources resources = context.getResources();
            if(resources != null)
            {
                Configuration configuration = resources.getConfiguration();
                if(configuration != null)
                {
                    result = configuration.orientation;
                }
            }
        }
        return result;
    }

    /**
     * 获取Manifest中配置的设计稿宽度
     *
     * @param context    上下文
     * @param isPortrait 是否为竖屏的配置
     * @return 返回竖屏/横屏配置的设计稿宽度dp
     */
    private int getManifestDesign(Context context, boolean isPortrait)
    {
        try
        {
            if(context != null)
            {
                PackageManager packageManager = context.getPackageManager();
                if(packageManager != null)
                {
                    // Android fills ApplicationInfo.metaData only when GET_META_DATA is requested.
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                    if(applicationInfo != null)
                    {
                        if(applicationInfo.metaData != null)
                        {
                            // Bundle.getInt returns 0 for a missing key, which the check below
                            // treats as unset, as it does any negative value.
                            int result = applicationInfo.metaData.getInt(isPortrait ? MANIFEST_PORTRAIT_DENSITY : MANIFEST_LANDSCAPE_DENSITY);
                            if(result > 0)
                            {
                                return result;
                            }
                        }
                    }
                }
            }
        }
        catch(Exception exception)
        {
            // A failed package lookup is only printed, and the built-in constant below is returned
            // instead.
            exception.printStackTrace();
        }
        // Reached when the context, package info or meta-data is missing or the configured value
        // is not positive.
        return isPortrait ? PORTRAIT_DEFAULT_WIDTH : LANDSCAPE_DEFAULT_WIDTH;
    }
}
