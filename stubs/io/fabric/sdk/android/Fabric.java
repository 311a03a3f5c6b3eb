// Stand-in for Fabric's init call: installs each crash report kit once per process.
package io.fabric.sdk.android;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

public class Fabric {
    public static void with(Context context, Crashlytics... kits) {
        for (Crashlytics kit : kits) {
            if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof Crashlytics)) kit.install();
        }
    }
}
