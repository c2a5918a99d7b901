/*
 * Captures a rewarded-ad presenter and its cached ad, then either reports an earned reward to the
 * presenter's callback or forwards the pair to a_2.j0 as a listener event. The fields are read as
 * presenter and ad only on the reward path, so an instance built for a_2.j0 must not receive
 * reward calls.
 */
package com.applovin.exoplayer2.a;

import adcallback.ShowCallback;

import ads.AdLogger;

import app.rating.AdsBootstrap;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import kotlin.jvm.internal.Intrinsics;

import ads.reward.CachedAd;
import ads.reward.RewardedAdPresenter;

public final class y0_2 implements com.applovin.exoplayer2.l.p_2.a_2, OnUserEarnedRewardListener {

    public final Object a;
    public final Object b;

    public y0_2(final Object owner, final Object cachedAd) {
        this.a = owner;
        this.b = cachedAd;
    }

    @Override
    public final void onUserEarnedReward(final RewardItem rewardItem) {
        final RewardedAdPresenter presenter = (RewardedAdPresenter)this.a;
        final CachedAd cachedAd = (CachedAd)this.b;
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        Intrinsics.checkNotNullParameter(cachedAd, "$cachedAd");
        Intrinsics.checkNotNullParameter(rewardItem, "rewardItem");
        // The reward amount and type are logged only when debug logging is on; the callback fires
        // either way.
        if (AdsBootstrap.debugLogging) {
            AdLogger.logPlace(presenter.place, cachedAd.type, "show",
                    new StringBuilder("rewardAmount: ").append(rewardItem.getAmount()).append("; rewardType: ")
                    .append(rewardItem.getType()).toString());
        }
        final ShowCallback callback = presenter.callback;
        // With no callback set, the reward goes no further than the optional log.
        if (callback != null) {
            callback.onUserRewarded();
        }
    }

    @Override
    public final void invoke(final Object obj) {
        a_2.j0((b_2.a_2)this.a, (com.applovin.exoplayer2.c.e)this.b, (b_2)obj);
    }
}
