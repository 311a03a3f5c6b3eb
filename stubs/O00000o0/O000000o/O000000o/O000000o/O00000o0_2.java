// Stand-in for Fabric's init call: installs each crash report kit once per process.
package O00000o0.O000000o.O000000o.O000000o;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

public class O00000o0_2 {
    public static void O000000o(Context context, Crashlytics... kits) {
        for (Crashlytics kit : kits) {
            if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof Crashlytics)) kit.install();
        }
    }
}
