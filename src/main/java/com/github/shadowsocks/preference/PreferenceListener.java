/*
 * Callback told the key of each string that PreferenceRegistry.putString writes.
 */
package com.github.shadowsocks.preference;

import android.support.v7.preference.PreferenceDataStore;

public interface PreferenceListener {
    void onPreferenceChanged(PreferenceDataStore store, String key);
}
