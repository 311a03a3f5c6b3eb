package com.github.shadowsocks.preference;

import android.support.v7.preference.O0000O0o;

public interface PreferenceListener {
    void onPreferenceChanged(O0000O0o store, String key);
}
