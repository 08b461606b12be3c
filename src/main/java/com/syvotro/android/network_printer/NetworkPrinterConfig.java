/*
 * Holds the IP address and port of a network printer and reports TYPE as its printer type. The
 * port defaults to 9100.
 */
package com.syvotro.android.network_printer;

import com.syvotro.android.printer.entity.PrinterConfig;

public class NetworkPrinterConfig extends PrinterConfig {
    public static final String TYPE = "网络打印机";
    private static final int DEFAULT_PORT = 9100;

    private String ip;
    private int port = DEFAULT_PORT;

    @Override
    public String getType() {
        return TYPE;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPort() {
        // A zero or negative port set through setPort reads back as 9100, so callers always get a
        // positive port.
        if (port <= 0) {
            return DEFAULT_PORT;
        } else {
            return port;
        }
    }

    public void setPort(int port) {
        this.port = port;
    }
}
