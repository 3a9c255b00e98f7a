// Stand-in for Google Mobile Ads (no ad server): every load fails with no fill, reported on the
// main looper after the call returns, so the app goes on without an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private AdListener adListener = new AdListener() {
    };

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(() -> adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL));
    }

    public void show() {
    }
}
