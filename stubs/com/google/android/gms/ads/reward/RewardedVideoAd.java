// Stand-in for Mobile Ads' rewarded video: no network; loading marks it loaded, showing uses it up.
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private boolean loaded;
    public void loadAd(String adUnitId, AdRequest request) { loaded = true; }
    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {}
    public boolean isLoaded() { return loaded; }
    public void show() { loaded = false; }
    public void pause(Context context) {}
    public void resume(Context context) {}
    public void destroy(Context context) { loaded = false; }
}
