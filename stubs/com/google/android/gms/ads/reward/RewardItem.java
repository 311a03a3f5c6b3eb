// Stand-in for Mobile Ads' reward item.
package com.google.android.gms.ads.reward;

public interface RewardItem {}
