package com.brinorix.android.mini_app_js_plugin_manager.js_plugin_device;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;

import com.brinorix.android.activity.singleton.Activities;
import com.brinorix.android.http.util.SnUtil;
import com.brinorix.android.network_util.NetworkUtil;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;

/**
 * The device facts that JsPluginDevice reports, each as text; a fact the device does not give is
 * "".
 */
final class DeviceUtils {

    private DeviceUtils() {
    }

    static String getSnNumber() {
        return text(SnUtil.getSnNumber(Activities.getInstance().getContext()));
    }

    /**
     * The first IPv4 address of an interface that is up and not the loopback.
     */
    static String getIpAddress(Context context) {
        try {
            for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (face.isUp() && !face.isLoopback()) {
                    for (InetAddress address : Collections.list(face.getInetAddresses())) {
                        if (address instanceof Inet4Address) {
                            return address.getHostAddress();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    static String getMac(Context context) {
        return text(NetworkUtil.getDeviceInfo(context).get("wifiMac"));
    }

    /**
     * The ethernet (以太网) MAC address.
     */
    static String getYiTaiMacAddress() {
        return text(NetworkUtil.getDeviceInfo(Activities.getInstance().getContext()).get("ethernetMac"));
    }

    /**
     * The whole display, bars included, e.g. "1080x1920".
     */
    static String getWindowPixels(Activity activity) {
        if (activity == null) {
            return "";
        }
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    /**
     * The part of the display the app may use.
     */
    static String getResolution(Activity activity) {
        if (activity == null) {
            return "";
        }
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    static String getCpuCore() {
        return String.valueOf(Runtime.getRuntime().availableProcessors());
    }

    static String getHighestFrequency() {
        return frequency("cpuinfo_max_freq");
    }

    static String getLowestFrequency() {
        return frequency("cpuinfo_min_freq");
    }

    /**
     * The memory the kernel reports in /proc/meminfo (MemTotal, in kB).
     */
    static String getRAM() {
        String line = readLine("/proc/meminfo");
        if (line.startsWith("MemTotal:")) {
            return size(Long.parseLong(line.replaceAll("\\D", "")) * 1024);
        }
        return "";
    }

    /**
     * The size of the data partition, where apps keep their files.
     */
    static String getROM() {
        try {
            return size(new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The first CPU's frequency limit in MHz, from its cpufreq file (which holds kHz).
     */
    private static String frequency(String name) {
        String khz = readLine("/sys/devices/system/cpu/cpu0/cpufreq/" + name).trim();
        return khz.matches("\\d+") ? Long.parseLong(khz) / 1000 + "MHz" : "";
    }

    private static String size(long bytes) {
        return String.format(Locale.ROOT, "%.2fGB", bytes / 1024.0 / 1024.0 / 1024.0);
    }

    private static String readLine(String path) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line = reader.readLine();
            return line == null ? "" : line;
        } catch (Exception e) {
            return "";
        }
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}
