// Stand-in for the Crashlytics kit: logs an uncaught exception, then hands it on.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics implements Thread.UncaughtExceptionHandler {
    private Thread.UncaughtExceptionHandler previous;

    public void install() {
        previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        Log.e("Crashlytics", "uncaught exception", e);
        if (previous != null) previous.uncaughtException(thread, e);
    }
}
