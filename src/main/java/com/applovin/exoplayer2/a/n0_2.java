/*
 * Captures two objects and serves as one of three callbacks: it logs and tracks a paid MAX ad's
 * revenue, continues a task into b_2.b with a zero first argument and a map, or forwards a
 * listener event to a_2.h0. What a and b must hold depends on the callback the instance was built
 * for. A mismatch fails with ClassCastException when the callback runs.
 */
package com.applovin.exoplayer2.a;

import callbacks.AdRevenueTracker;

import ads.AdLogger;

import admodel.AdRevenue;
import admodel.AdType;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

import ad.display.AdShowController;
import ad.display.CachedAd;

public final class n0_2 implements com.applovin.exoplayer2.l.p_2.a_2, MaxAdRevenueListener, Continuation {

    public final Object a;
    public final Object b;

    public n0_2(final Object owner, final Object cachedAd) {
        this.a = owner;
        this.b = cachedAd;
    }

    @Override
    public void onAdRevenuePaid(final MaxAd maxAd) {
        final AdShowController controller = (AdShowController)this.a;
        final CachedAd cachedAd = (CachedAd)this.b;
        Intrinsics.checkNotNullParameter(controller, "this$0");
        Intrinsics.checkNotNullParameter(cachedAd, "$cachedAd");
        Intrinsics.checkNotNullParameter(maxAd, "it");
        AdLogger.logAd(AdType.MAX_OPEN, "paid", "onAdRevenuePaid");
        final AdRevenueTracker tracker = controller.tracker;
        // Without a tracker the event is only logged, and no AdRevenue is built.
        if (tracker != null) {
            final AdType adType = cachedAd.type;
            Intrinsics.checkNotNullParameter(adType, "adType");
            final AdRevenue hit = new AdRevenue();
            try {
                hit.currency = "USD";
                // Multiplying by a million, truncating to int and dividing by 1000 gives the
                // revenue times 1000, cut to three decimals: 0.0012345 becomes 1234.5, then 1234,
                // then 1.234. Revenues above about 2147 saturate at the int maximum.
                hit.revenue = (int)(maxAd.getRevenue() * 1000.0 * 1000.0) / 1000.0f;
                hit.setType(adType.label);
            }
            catch (final Exception ex) {}
            // A failure while filling the fields is caught, so the hit is still tracked with
            // whatever was set before the failure.
            tracker.track(hit);
        }
    }

    @Override
    public Object then(final Task task) {
        return ((com.google.firebase.remoteconfig.internal.b_2)this.a).b(0L, task, (Map)this.b);
    }

    @Override
    public void invoke(final Object obj) {
        a_2.h0((b_2.a_2)this.a, (com.applovin.exoplayer2.h.m_2)this.b, (b_2)obj);
    }
}
