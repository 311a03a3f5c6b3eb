/*
 * Supplies no-op defaults for traffic updates and an unlocked state, so subclasses override only
 * what they use.
 */
package com.github.shadowsocks;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
    public void updateTraffic(int profileId, long txRate, long rxRate, long txTotal, long rxTotal) {
    }

    public boolean isLocked() {
        return false;
    }
}
