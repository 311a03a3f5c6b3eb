// Stand-in for Mobile Ads' rewarded video: no network; loading marks it loaded, showing uses it up.
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private boolean loaded;
    public void loadAd(String adUnitId, AdRequest request) { loaded = true; }
    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {}
    public boolean O000000o() { return loaded; }
    public void O00000Oo() { loaded = false; }
    public void O000000o(Context context) {}
    public void O00000Oo(Context context) {}
    public void O00000o0(Context context) { loaded = false; }
}
