/*
 * Connects one UI callback to bg.VpnService over a binder. connect binds; onServiceConnected links
 * the callback to binder death, registers its ServiceCallback and replays the stored foreground
 * flag; disconnect unregisters and unbinds. Connection keeps at most one controller per callback,
 * so repeated attach calls return the same controller and detach disconnects it.
 */
package com.github.shadowsocks;

import android.content.*;
import android.os.*;

import com.github.shadowsocks.aidl.*;
import com.github.shadowsocks.bg.VpnService;
import com.github.shadowsocks.utils.K;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Binds one Callback to the background service and keeps its service callback registered. */
public class ServiceController implements ServiceConnection {

    public interface Callback extends IBinder.DeathRecipient {
        void onStateChanged(StateChange stateChange);

        void onServiceDisconnected();

        ServiceCallback getServiceCallback();

        ServiceController serviceController();

        boolean shouldAutoConnect();

        class Connection {
            private static final Map<Callback, ServiceController> controllers = new ConcurrentHashMap<>();

            public static ServiceController attach(Callback callback) {
                // computeIfAbsent calls the private constructor only when the callback has no
                // controller yet.
                return controllers.computeIfAbsent(callback, ServiceController::new);
            }

            public static void detach(Callback callback) {
                ServiceController controller = controllers.remove(callback);
                if (controller != null) controller.disconnect();
            }
        }
    }

    private final Callback callback;
    private ServiceCallback serviceCallback;
    private StateChange service;
    private boolean bound;
    private boolean foreground;

    private ServiceController(Callback callback) {
        this.callback = callback;
    }

    public void connect() {
        // Without BIND_AUTO_CREATE the bind attaches only to a service that is already running;
        // bound records whether bindService accepted, and disconnect checks it before unbinding.
        bound = K.c().bindService(new Intent(K.c(), VpnService.class), this,
                callback.shouldAutoConnect() ? Context.BIND_AUTO_CREATE : 0);
    }

    public void disconnect() {
        if (!bound) return;
        try {
            if (service != null) service.unregisterCallback(serviceCallback);
        } catch (RemoteException ignored) {
            // a dead service keeps no callbacks
        }
        K.c().unbindService(this);
        bound = false;
        service = null;
    }

    public void setForeground(boolean foreground) {
        // The flag is kept even with no service, so onServiceConnected can send it once the binder
        // arrives.
        this.foreground = foreground;
        try {
            if (service != null) service.setForeground(serviceCallback, foreground);
        } catch (RemoteException ignored) {
            // binderDied reconnects
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        service = StateChange.Stub.asInterface(binder);
        // The ServiceCallback is fetched once and reused across reconnects, so unregisterCallback
        // removes the same binder key the service stored.
        if (serviceCallback == null) serviceCallback = callback.getServiceCallback();
        try {
            binder.linkToDeath(callback, 0);
            service.registerCallback(serviceCallback);
        } catch (RemoteException ignored) {
            // binderDied reconnects
        }
        setForeground(foreground);
        callback.onStateChanged(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // bound stays true because the system may restore the binding, and disconnect still has to
        // unbind.
        service = null;
        callback.onServiceDisconnected();
    }
}
