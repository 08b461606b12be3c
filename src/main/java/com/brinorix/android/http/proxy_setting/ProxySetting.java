/*
 * Stores the proxy IP, port, account and password as strings in a ModuleSave store named
 * "proxy_setting", shared through a lazily created singleton. init must run first: before it, the
 * setters do nothing and the getters return an empty string.
 */
package com.brinorix.android.http.proxy_setting;

import android.content.Context;

import com.brinorix.android.save.ModuleSave;
import com.brinorix.android.save.Save;

public class ProxySetting {
    private static ProxySetting instance;
    private ModuleSave save;

    public static ProxySetting getInstance() {
        if(instance == null) {
            instance = new ProxySetting();
        }
        return instance;
    }

    public void init(Context context) {
        if(save == null) {
            // The store is created only once, and later init calls keep the first store.
            save = Save.getInstance().create("proxy_setting");
        }
    }

    public String getIp() {
        // Returns "" both when nothing has been stored and before init.
        return this.save != null ? this.save.getString("ip", "") : "";
    }

    public void setIp(String ip) {
        if(this.save != null)
            this.save.setString("ip", ip);
    }

    public String getPort() {
        return this.save != null ? this.save.getString("port", "") : "";
    }

    public void setPort(String port) {
        if(this.save != null)
            this.save.setString("port", port);
    }

    public String getAccount() {
        return this.save != null ? this.save.getString("account", "") : "";
    }

    public void setAccount(String account) {
        if(this.save != null)
            this.save.setString("account", account);
    }

    public String getPassWord() {
        return this.save != null ? this.save.getString("passWord", "") : "";
    }

    public void setPassWord(String passWord) {
        if(this.save != null)
            this.save.setString("passWord", passWord);
    }
}
