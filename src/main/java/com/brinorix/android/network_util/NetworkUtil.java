/*
 * Static helpers that query Android system services for connectivity and hardware addresses.
 * isOnline scans every network reported by ConnectivityManager. getDeviceInfo gathers four values
 * into one map: the Wi-Fi MAC, the Ethernet address read from a sysfs file, the BSSID of the
 * connected access point and the Bluetooth adapter address. The Wi-Fi and Bluetooth getters return
 * an empty string when their service or adapter is unavailable.
 */
package com.brinorix.android.network_util;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class NetworkUtil {

    public static boolean isOnline(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager == null) {
            return false;
        }

        // Online means at least one network is in the CONNECTED state; networks that are only
        // CONNECTING, or a null array, count as offline.
        NetworkInfo[] networkInfos = connManager.getAllNetworkInfo();
        if (networkInfos != null) {
            for (NetworkInfo info : networkInfos) {
                if (info.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获得wifiMAC
     */
    private static String getMac(Context context) {
        WifiManager wifimanager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifimanager == null) {
            return "";
        }

        return wifimanager.getConnectionInfo().getMacAddress();
    }

    /**
     * 获得热点mac
     */
    private static String getNetMac(Context context) {
        WifiManager wifimanager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifimanager == null) {
            return "";
        }
        // The BSSID identifies the access point the device is joined to, not the device itself.
        return wifimanager.getConnectionInfo().getBSSID();
    }

    /**
     * 获得蓝牙mac
     */
    private static String getBluetoothMac() {
        BluetoothAdapter mBtAdapter=BluetoothAdapter.getDefaultAdapter();
        if(mBtAdapter==null){
            return "";
        }
        return "" + mBtAdapter.getAddress();
    }

    /**
     * 获取内部网mac
     */
    private static String getEthernetMac(){
        String eth0Mac = null;
        BufferedReader p = null;
        try {
            // Only the first line of the file is read. If opening or reading fails, the result
            // becomes an empty string, and the finally block closes the reader whenever it was
            // opened.
            p = new BufferedReader(new FileReader("sys/class/net/eth0/address"));
            eth0Mac = p.readLine();
        } catch (Exception e1) {
            eth0Mac = "";
            if (p != null){
                try {
                    p.close();
                } catch (IOException e3) {
                }
            }
        }finally {
            if (p != null){
                try {
                    p.close();
                } catch (IOException e5) {
                }
            }
        }
        return eth0Mac;


    }

    /**
     * The keys are fixed as wifiMac, ethernetMac, netMac and bluetoothMac, so all four keys are
     * present even when a value is empty.
     */
    public static Map<String, String> getDeviceInfo(Context context) {
        final Map<String,String> info = new HashMap<>();

        //get wifi mac
        String wifiMac = getMac(context);
        info.put("wifiMac", wifiMac);

        // ethernet mac
        String ethernetMac = getEthernetMac();
        info.put("ethernetMac", ethernetMac);

        String netMac = getNetMac(context);
        info.put("netMac", netMac);

        // bluetooth mac
        String bluetoothMac = getBluetoothMac();
        info.put("bluetoothMac", bluetoothMac);
        return info;
    }
}
