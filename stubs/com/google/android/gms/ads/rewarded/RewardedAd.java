/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: no network, no real ads.
 * Every load succeeds. An ad shows once, and rewards at once the 10 coins that Game's dialog offers,
 * unless a test sets closedBeforeReward: the player closes the video before its end.
 */

package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    public boolean closedBeforeReward;
    private boolean shown;

    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadCallback callback) {
        // Calls back before load returns, not later as the real SDK does.
        callback.onAdLoaded(new RewardedAd());
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        if (shown) {
            return;
        }
        shown = true;
        if (!closedBeforeReward) {
            listener.onUserEarnedReward(new RewardItem(10));
        }
    }
}
