/*
 * Holds the process-wide application instance, read by K.c() and therefore needed before any code
 * that uses it, plus a main-thread Handler and start and stop helpers that both go through
 * startService to bg.VpnService.
 */
package com.github.shadowsocks;

import android.app.Application;
import android.content.Intent;
import android.os.*;

import com.github.shadowsocks.bg.VpnService;

public class App extends Application {
    public static App instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public Handler getHandler() {
        return handler;
    }

    public void startService() {
        startService(new Intent(this, VpnService.class));
    }

    /** A bound service would not end on Context.stopService. */
    public void stopService() {
        startService(new Intent(this, VpnService.class).setAction(VpnService.ACTION_STOP));
    }
}
