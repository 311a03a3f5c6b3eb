package com.github.shadowsocks.aidl;

oneway interface ServiceCallback {
    void onStateChanged(int state, String profileName, String msg);
    void onTrafficUpdated(int profileId, long txRate, long rxRate, long txTotal, long rxTotal);
    void onProfileSelected(int profileId);
}
