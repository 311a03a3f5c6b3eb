/*
 * c() returns App.instance, which is null until App.onCreate runs.
 */
package com.github.shadowsocks.utils;

import android.content.Context;

import com.github.shadowsocks.App;

public class K {
    public static Context c() {
        return App.instance;
    }
}
