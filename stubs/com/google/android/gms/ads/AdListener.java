// Stand-in for Mobile Ads' ad listener: loaded, failed to load, closed.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void O000000o() {}
    public void O000000o(int errorCode) {}
    public void O00000Oo() {}
}
