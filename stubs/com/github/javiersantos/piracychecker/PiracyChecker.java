// Stand-in for the licence check library; its licence server always refuses, whatever is set.
package com.github.javiersantos.piracychecker;

import android.content.*;
import android.os.*;

import com.github.javiersantos.piracychecker.enums.*;

public class PiracyChecker {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SharedPreferences preferences;
    private String preferenceKey;
    private PiracyCheckerCallback callback;
    private final Runnable verdict = () -> {
        if (preferences != null) preferences.edit().putBoolean(preferenceKey, false).apply();
        if (callback != null) callback.O000000o(PiracyCheckerError.NOT_LICENSED, null);
    };
    public PiracyChecker(Context context) {}
    /**
     * These option setters ignore their arguments and only return this, while the library records
     * each option for its checks.
     */
    public PiracyChecker O00000Oo(boolean enable) { return this; }
    public PiracyChecker O000000o(boolean enable) { return this; }
    public PiracyChecker O00000o0(boolean enable) { return this; }
    public PiracyChecker enableInstallerId(InstallerID[] installerIds) { return this; }
    public PiracyChecker O00000Oo(String signature) { return this; }

    public PiracyChecker O000000o(String licenceKey) { return this; }
    public PiracyChecker callback(PiracyCheckerCallback callback) { this.callback = callback; return this; }

    public PiracyChecker O000000o(SharedPreferences preferences, String key) {
        this.preferences = preferences;
        this.preferenceKey = key;
        return this;
    }

    public void O00000Oo() { handler.post(verdict); }
    public void O000000o() { handler.removeCallbacks(verdict); }
}
