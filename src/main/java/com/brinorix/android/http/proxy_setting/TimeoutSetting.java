/*
 * Stores the read, connect and DNS timeouts as longs in a ModuleSave store named
 * "timeout_setting", shared through a lazily created singleton. Before init, the setters do
 * nothing and the getters return their defaults.
 */
package com.brinorix.android.http.proxy_setting;

import android.content.Context;

import com.brinorix.android.save.ModuleSave;
import com.brinorix.android.save.Save;

public class TimeoutSetting {
    private static TimeoutSetting instance;
    private ModuleSave save;

    public static TimeoutSetting getInstance() {
        if (instance == null) {
            instance = new TimeoutSetting();
        }
        return instance;
    }

    public void init(Context context) {
        if(save == null) {
            // The store is created only once, and later init calls keep the first store.
            save = Save.getInstance().create("timeout_setting");
        }
    }

    public long getReadTimeOut() {
        // Returns 10 * 1000 = 10000 both when nothing has been stored and before init.
        return this.save != null ? this.save.getLong("read_timeout", 10 * 1000) : 10 * 1000;
    }

    public void setReadTimeOut(long readTimeOut) {
        if(this.save != null)
            this.save.setLong("read_timeout", readTimeOut);
    }

    public long getConnectTimeOut() {
        // Returns 3 * 1000 = 3000 when nothing has been stored or before init; DNS uses the same
        // default.
        return this.save != null ? this.save.getLong("connect_timeout", 3 * 1000) : 3 * 1000;
    }

    public void setConnectTimeOut(long connectTimeOut) {
        if(this.save != null)
            this.save.setLong("connect_timeout", connectTimeOut);
    }

    public long getDnsTimeOut() {
        return this.save != null ? this.save.getLong("dns_timeout", 3 * 1000) : 3 * 1000;
    }

    public void setDnsTimeOut(long dnsTimeOut) {
        if(this.save != null)
            this.save.setLong("dns_timeout", dnsTimeOut);
    }
}
