/*
 * Runnable where kind 0 forwards an invalidation client and a string array to PrivateLambda.run.
 * Any other kind decides whether to put a cover over the current full-screen ad activity. The
 * delay comes from the controller's block-cover map, keyed by the cached ad type's label, and is
 * applied with a probability of rate out of 100.
 */
package androidx.room;

import android.app.Activity;

import app.rating.AdsBootstrap;

import ads.AdActivityManager;
import ads.AdCoverHelper;
import ads.AdLogger;

import kotlin.jvm.internal.Intrinsics;

import java.util.Random;


import app.priretra.AdConfig;

import ad.display.AdShowController;
import ad.display.CachedAd;

public final class g_2 implements Runnable {
   public final int a;
   public final Object b;
   public final Object c;

   public g_2(int kind, Object target, Object extra) {
      this.a = kind;
      this.b = target;
      this.c = extra;
   }

   @Override
   public final void run() {
      switch (this.a) {
         case 0:
            PrivateLambda.run(MultiInstanceInvalidationClient$callback$1.class, "onInvalidation$lambda$0", (MultiInstanceInvalidationClient)this.b, (String[])this.c);
            break;
         default:
            AdShowController controller = (AdShowController)this.b;
            CachedAd adCache = (CachedAd)this.c;
            Intrinsics.checkNotNullParameter(controller, "this$0");
            Intrinsics.checkNotNullParameter(adCache, "$adCache");
            boolean noConfigs = controller.blockCovers.isEmpty();
            long delay;
            if (!noConfigs) {
               AdConfig.BlockCover cover = controller.blockCovers.get(adCache.type.label);
               delay = 0L;
               if (cover != null) {
                  delay = 0L;
                  // With a rate of 25, nextInt(100) returns 0 to 99 and only 0 to 24 pass, so
                  // about one run in four uses cover.delay. A missing entry leaves the delay at 0.
                  if ((new Random()).nextInt(100) < cover.rate) {
                     delay = cover.delay;
                  }
               }
            } else {
               delay = 0L;
            }

            if (AdsBootstrap.debugLogging) {
               AdLogger.logPlace(controller.place, adCache.type, "show", "blockQuickClickTime->" + delay);
            }

            // The cover is added only when the delay is positive, an activity is current and that
            // activity is a full-screen ad activity. Any Throwable from that check or from adding
            // the cover is swallowed, so run does not fail here.
            if (delay > 0L) {
               Activity activity = AdActivityManager.getInstance().activity;
               if (activity != null) {
                  try {
                     if (AdActivityManager.isFullScreenAdActivity(activity)) {
                        AdCoverHelper.addCoverToActivity(activity, delay);
                     }
                  } catch (Throwable ignored) {
                  }
               }
            }
      }
   }
}
