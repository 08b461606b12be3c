/*
 * Stand-in for the Landi terminal SDK's com.landicorp.android.eptapi.DeviceService, which no
 * registry serves: the members the card reader calls. Logging in only marks this process as
 * logged in; there is no terminal behind it.
 */
package com.landicorp.android.eptapi;

import android.content.Context;

public class DeviceService {
    private static boolean login;

    public static void init(Context context) {
    }

    public static boolean isLogin() {
        return login;
    }

    public static void login(Context context) {
        login = true;
    }

    public static void logout() {
        login = false;
    }
}
