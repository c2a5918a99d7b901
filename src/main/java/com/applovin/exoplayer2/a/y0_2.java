package com.applovin.exoplayer2.a;

import adcallbacks.ShowCallback;

import ads.AdLogger;

import app.rating.AdsBootstrap;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import ge.m_2;

import rewardedads.CachedAd;
import ads.reward.RewardedAdPresenter;

/**
 * Holds two captured values shared by two interfaces; each method casts a and b to its own types.
 */
public final class y0_2 implements com.applovin.exoplayer2.l.p_2.a_2, OnUserEarnedRewardListener {

    public final Object a;
    public final Object b;

    public y0_2(final Object owner, final Object adCache) {
        this.a = owner;
        this.b = adCache;
    }

    @Override
    public final void onUserEarnedReward(final RewardItem rewardItem) {
        final RewardedAdPresenter presenter = (RewardedAdPresenter)this.a;
        final CachedAd adCache = (CachedAd)this.b;
        m_2.f(presenter, "this$0");
        m_2.f(adCache, "$adCache");
        m_2.f(rewardItem, "rewardItem");
        // Amount and type are logged only when debug logging is on.
        if (AdsBootstrap.debugLogging) {
            AdLogger.logPlace(presenter.place, adCache.type, "show",
                    android.support.v4.media.e.c("rewardAmount: ").append(rewardItem.getAmount()).append("; rewardType: ")
                    .append(rewardItem.getType()).toString());
        }
        final ShowCallback callback = presenter.callback;
        // With no callback registered, the reward is dropped with no other effect.
        if (callback != null) {
            callback.onRewarded();
        }
    }

    @Override
    public final void invoke(final Object obj) {
        a_2.j0((b_2.a_2)this.a, (com.applovin.exoplayer2.c.e)this.b, (b_2)obj);
    }
}
