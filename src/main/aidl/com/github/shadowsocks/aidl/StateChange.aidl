package com.github.shadowsocks.aidl;

import com.github.shadowsocks.aidl.ServiceCallback;

interface StateChange {
    int getState();
    void registerCallback(ServiceCallback cb);
    void unregisterCallback(ServiceCallback cb);
    void setForeground(ServiceCallback cb, boolean foreground);
}
