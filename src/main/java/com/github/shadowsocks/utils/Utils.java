/*
 * Device and locale checks: isRooted looks for a test-keys build tag or an su binary in three
 * system folders, and isChina matches only the default locale's country code CN.
 */
package com.github.shadowsocks.utils;

import android.content.Context;
import android.net.*;
import android.os.Build;

import java.io.File;
import java.util.Locale;

public class Utils {
    public static boolean isRooted() {
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) return true;
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/"}) {
            if (new File(dir + "su").exists()) return true;
        }
        return false;
    }

    public static boolean isChina() {
        return "CN".equals(Locale.getDefault().getCountry());
    }

    /** Rating opens the store, so it needs a connected network. */
    public static boolean shouldShowRating(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        // No active network gives null, which counts as offline.
        return info != null && info.isConnected();
    }
}
