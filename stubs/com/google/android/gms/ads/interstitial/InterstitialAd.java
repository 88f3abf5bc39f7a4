/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: no network, no real ads.
 * Every load succeeds, and show only logs which ad unit it stands for.
 */

package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

public class InterstitialAd {
    private final String adUnitId;

    private InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback callback) {
        // Calls back before load returns, while the real SDK calls back later.
        callback.onAdLoaded(new InterstitialAd(adUnitId));
    }

    public void show(Activity activity) {
        Log.i("InterstitialAd", "shown: " + adUnitId);
    }
}
