/*
 * Cancels the notification VpnService posted under NOTIFICATION_ID, reached through package
 * access; cancelling an id with nothing showing has no effect.
 */
package com.github.shadowsocks.bg;

import android.app.NotificationManager;
import android.content.Context;

import com.github.shadowsocks.utils.K;

public class ServiceTasks {
    public static class Cleanup {
        /** Clears what a dead service left behind. */
        public static void clean() {
            ((NotificationManager) K.c().getSystemService(Context.NOTIFICATION_SERVICE))
                    .cancel(VpnService.NOTIFICATION_ID);
        }
    }
}
