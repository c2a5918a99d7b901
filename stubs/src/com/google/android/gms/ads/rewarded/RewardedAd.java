// Stand-in for Google Mobile Ads (not served): called members only.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd extends FullScreenAd {
    private OnUserEarnedRewardListener rewardListener;

    private RewardedAd(String adUnitId) { super(adUnitId); }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        deliver(callback, new RewardedAd(adUnitId));
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        rewardListener = listener;
        showPlaceholder(activity);
    }

    /**
     * Grants a fixed 1 "reward" on show, unlike the SDK, which grants the ad unit's reward once
     * earned.
     */
    @Override
    protected void onShown() {
        if (rewardListener == null) return;
        rewardListener.onUserEarnedReward(new RewardItem() {
            @Override public int getAmount() { return 1; }
            @Override public String getType() { return "reward"; }
        });
    }
}
