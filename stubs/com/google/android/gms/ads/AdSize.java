// Stand-in for Mobile Ads' ad size; O0000O0o is the smart banner.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize O0000O0o = new AdSize();
}
