/*
 * Holds the service state numbers and a mode check that treats only "vpn" as VPN mode, with a
 * missing serviceMode value counting as vpn.
 */
package com.github.shadowsocks.bg;

import com.github.shadowsocks.preference.PreferenceRegistry;

/** The service states, numbered as MainActivity2.updateState reads them. */
public interface BaseService {
    int IDLE = 0;
    int CONNECTING = 1;
    int CONNECTED = 2;
    int STOPPING = 3;
    int STOPPED = 4;

    class Mode {
        public static boolean isVpn() {
            return "vpn".equals(PreferenceRegistry.INSTANCE.get().getString("serviceMode", "vpn"));
        }
    }
}
