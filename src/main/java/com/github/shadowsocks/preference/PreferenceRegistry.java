/*
 * Stores string settings in the "settings" shared preferences and notifies registered listeners
 * after each write. INSTANCE holds one shared registry, and listeners sit in a copy-on-write set,
 * so registering or unregistering during a notification does not disturb the loop.
 */
package com.github.shadowsocks.preference;

import android.content.*;
import android.support.v7.preference.PreferenceDataStore;

import com.github.shadowsocks.utils.K;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicReference;

public class PreferenceRegistry extends PreferenceDataStore {
    public static final AtomicReference<PreferenceRegistry> INSTANCE = new AtomicReference<>(new PreferenceRegistry());

    private final Set<PreferenceListener> listeners = new CopyOnWriteArraySet<>();

    public void register(PreferenceListener listener) {
        listeners.add(listener);
    }

    public void unregister(PreferenceListener listener) {
        listeners.remove(listener);
    }

    private SharedPreferences preferences() {
        return K.c().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        // apply writes to disk later, but reads through the same SharedPreferences see the new
        // value at once, so listeners can read it right away.
        preferences().edit().putString(key, value).apply();
        for (PreferenceListener listener : listeners) {
            listener.onPreferenceChanged(this, key);
        }
    }
}
