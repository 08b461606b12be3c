/*
 * Binds to the device's printer service and keeps the resulting IWoyouService for other code to
 * fetch. init starts and binds the service once. The connection callback fills or clears the
 * stored interface, and getService returns null until the bind completes and again after a
 * disconnect.
 */
package com.syvotro.android.printer_sunmi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

public class SunmiPrinterService {

    // 商米打印机专用常量，商米打印机服务的信息
    private static final String SERVICE_PACKAGE = "woyou.aidlservice.jiuiv5";
    private static final String SERVICE_ACTION = "woyou.aidlservice.jiuiv5.IWoyouService";

    private static SunmiPrinterService instance;

    public static SunmiPrinterService getInstance() {
        if (instance == null) {
            instance = new SunmiPrinterService();
        }
        return instance;
    }

    private IWoyouService service;

    public void init(Context context) {
        // After the first call InitialUtils reports initialized, so later calls neither restart
        // nor rebind. The flag is set before binding.
        if (InitialUtils.getInstance(this).isInitialized()) {
            return;
        }
        InitialUtils.getInstance(this).init();
        // 商米打印机初始化
        Intent intent = new Intent();
        intent.setPackage(SERVICE_PACKAGE);
        intent.setAction(SERVICE_ACTION);
        context.startService(intent);
        context.bindService(intent, connService, Context.BIND_AUTO_CREATE);
    }

    public void unbindService(Context context) {
        context.unbindService(connService);
    }

    private ServiceConnection connService = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The parameter named service shadows the field, so the field is reached through the
            // outer instance.
            SunmiPrinterService.this.service = IWoyouService.Stub.asInterface(service);
        }
    };

    public IWoyouService getService() {
        return service;
    }
}
