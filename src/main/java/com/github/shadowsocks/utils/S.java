package com.github.shadowsocks.utils;

import com.github.shadowsocks.database.*;
import com.wxy.ohmyvpn.R;

public class S {
    /** First-launch setup: saves the default profile, so a new install has one to connect with. */
    public static void s() {
        Profile profile = new Profile();
        profile.name = K.c().getString(R.string.default_profile);
        ProfileManager.Store.save(profile);
    }
}
