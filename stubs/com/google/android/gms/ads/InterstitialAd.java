// Stand-in for Mobile Ads' interstitial: no network; loading marks it loaded, showing closes it.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private AdListener listener;
    private boolean loaded;
    public InterstitialAd(Context context) {}
    public void setAdUnitId(String adUnitId) {}
    public void setAdListener(AdListener listener) { this.listener = listener; }
    public void loadAd(AdRequest request) { loaded = true; }
    public boolean isLoaded() { return loaded; }

    public void show() {
        Log.i("Ads", "interstitial shown");
        loaded = false;
        if (listener != null) listener.onAdClosed();
    }
}
