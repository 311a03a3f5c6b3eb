// Stand-in for Mobile Ads' banner view: no network; a plain placeholder once loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

public class AdView extends TextView {
    private AdListener listener;
    public AdView(Context context) { super(context); }
    public void setAdUnitId(String adUnitId) {}
    public void setAdSize(AdSize adSize) {}
    public void setAdListener(AdListener listener) { this.listener = listener; }

    /**
     * Always succeeds at once; onAdFailedToLoad is never called, unlike the networked library.
     */
    public void loadAd(AdRequest request) {
        setText("Ad");
        setTextColor(Color.WHITE);
        setBackgroundColor(0xFF6A1B9A);
        if (listener != null) listener.onAdLoaded();
    }
}
