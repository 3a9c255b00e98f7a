// Stand-in for Google Mobile Ads, which no registry here serves; an ad service is not rebuilt, so
// there is no ad server behind any of these classes.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context) {
    }
}
