/*
 * Stores app settings, a URL and a privacy-policy consent flag, in a SharedPreferences file named
 * app_config through a lazily created singleton. init must run before any getter or setter,
 * because it is what assigns sharedPreferences.
 */
package com.syvotro.android.provider;

import android.content.Context;
import android.content.SharedPreferences;

public class AppConfig {

    private static final String KEY_URL = "url";
    private static final String KEY_AUTH = "auth";

    private  static AppConfig instance;

    private AppConfig() {

    }

    public static AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public String getUrl() {
        return sharedPreferences.getString(KEY_URL, "");
    }

    public void setUrl(String url) {
        // apply writes in the background, while authPrivacyPolicy uses commit, which writes
        // synchronously.
        sharedPreferences.edit().putString(KEY_URL, url).apply();
    }

    private SharedPreferences sharedPreferences;

    public void init(Context context) {
        sharedPreferences = context.getSharedPreferences("app_config", 32768);
    }

    public void authPrivacyPolicy(boolean isAuth) {
        sharedPreferences.edit()
                .putBoolean(KEY_AUTH, isAuth)
                .commit();
    }

    public boolean isAuthPrivacyPolicy() {
        // Reads false until consent has been stored.
        boolean isAuth = sharedPreferences.getBoolean(KEY_AUTH, false);
        return isAuth;
    }

}
