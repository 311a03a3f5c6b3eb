/*
 * Runs the connection lifecycle for bound clients. onStartCommand either stops on ACTION_STOP or
 * connects with the first saved profile, posting a foreground notification and recording
 * TrafficStats baselines, and every changeState pushes the new state to all registered callbacks.
 * The binder keeps two maps keyed by each client's binder: one of all registered callbacks and one
 * of those marked foreground, and only the second gets traffic. sendTraffic reschedules itself
 * each second on the main looper while the state is CONNECTED and some client is in the
 * foreground.
 */
package com.github.shadowsocks.bg;

import android.app.*;
import android.content.Intent;
import android.net.TrafficStats;
import android.os.*;

import com.github.shadowsocks.MainActivity2;
import com.github.shadowsocks.aidl.*;
import com.github.shadowsocks.database.Profile;
import com.github.shadowsocks.utils.K;
import com.wxy.ohmyvpn.R;

import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

/** The connection's state, profile, notification and traffic; a phone build's packet tunnel is not here. */
public class VpnService extends android.net.VpnService implements BaseService {
    public static final String ACTION_STOP = "com.github.shadowsocks.STOP";
    static final int NOTIFICATION_ID = 1;

    private interface Call {
        void to(ServiceCallback cb) throws RemoteException;
    }

    /**
     * Keyed by asBinder, so a client that registers twice replaces its entry rather than adding a
     * second one.
     */
    private final Map<IBinder, ServiceCallback> callbacks = new ConcurrentHashMap<>();
    private final Map<IBinder, ServiceCallback> foreground = new ConcurrentHashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable traffic = this::sendTraffic;
    private int state = IDLE;
    private Profile profile;
    private long startTx, startRx, lastTx, lastRx, lastTime;

    private final StateChange.Stub binder = new StateChange.Stub() {
        @Override
        public int getState() {
            return state;
        }

        @Override
        public void registerCallback(ServiceCallback cb) {
            callbacks.put(cb.asBinder(), cb);
        }

        @Override
        public void unregisterCallback(ServiceCallback cb) {
            callbacks.remove(cb.asBinder());
            setForeground(cb, false);
        }

        @Override
        public void setForeground(ServiceCallback cb, boolean visible) {
            // Every foreground change posts traffic, so updates start at once or stop on the next
            // run.
            if (visible) foreground.put(cb.asBinder(), cb);
            else foreground.remove(cb.asBinder());
            handler.post(traffic);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // A bind with SERVICE_INTERFACE gets the platform VpnService binder; every other intent,
        // including the app's own bind, gets the state interface.
        return SERVICE_INTERFACE.equals(intent.getAction()) ? super.onBind(intent) : binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_STOP.equals(intent.getAction())) {
            changeState(STOPPING, null);
            stopForeground(true);
            changeState(STOPPED, null);
            stopSelf();
        } else if (state != CONNECTING && state != CONNECTED) {
            changeState(CONNECTING, null);
            List<Profile> profiles = Profile.Query.query(K.c());
            if (profiles.isEmpty()) {
                changeState(STOPPED, getString(R.string.no_profile));
                stopSelf();
                return START_NOT_STICKY;
            }
            // Profiles come back ordered by id, so the lowest id is used.
            profile = profiles.get(0);
            send(callbacks.values(), cb -> cb.onProfileSelected(profile.id));
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            Notification.Builder builder = new Notification.Builder(this);
            if (Build.VERSION.SDK_INT >= 26) {
                manager.createNotificationChannel(new NotificationChannel("service",
                        getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
                builder.setChannelId("service");
            }
            startForeground(NOTIFICATION_ID, builder.setSmallIcon(R.drawable.bw).setContentTitle(profile.name)
                    .setContentText(getString(R.string.f0)).setContentIntent(MainActivity2.createPendingIntent(this)).build());
            // Totals and rates are measured from these device-wide counters taken at connect time.
            startTx = lastTx = Math.max(0, TrafficStats.getTotalTxBytes());
            startRx = lastRx = Math.max(0, TrafficStats.getTotalRxBytes());
            lastTime = SystemClock.elapsedRealtime();
            changeState(CONNECTED, null);
        }
        return START_NOT_STICKY;
    }

    private void changeState(int newState, String msg) {
        state = newState;
        // profile is null until the first connect, so the name sent is null in that case.
        send(callbacks.values(), cb -> cb.onStateChanged(state, profile == null ? null : profile.name, msg));
        handler.post(traffic);
    }

    /** Once a second while connected and watched; TrafficStats answers -1 where unsupported. */
    private void sendTraffic() {
        // Removing pending runs first keeps a single scheduled loop however many posts arrive.
        handler.removeCallbacks(traffic);
        if (state != CONNECTED || foreground.isEmpty()) return;
        long tx = Math.max(0, TrafficStats.getTotalTxBytes()), rx = Math.max(0, TrafficStats.getTotalRxBytes());
        // time is at least 1 ms, so the division below never divides by zero. Example: 3000 more
        // bytes over 1500 ms gives 3000*1000/1500 = 2000 B/s.
        long now = SystemClock.elapsedRealtime(), time = Math.max(1, now - lastTime);
        send(foreground.values(), cb -> cb.onTrafficUpdated(profile.id, (tx - lastTx) * 1000 / time,
                (rx - lastRx) * 1000 / time, tx - startTx, rx - startRx));
        lastTx = tx;
        lastRx = rx;
        lastTime = now;
        handler.postDelayed(traffic, 1000);
    }

    private static void send(Collection<ServiceCallback> to, Call call) {
        for (ServiceCallback cb : to) {
            try {
                call.to(cb);
            } catch (RemoteException ignored) {
                // the client's binder died
            }
        }
    }
}
