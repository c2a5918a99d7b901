/*
 * Runnable that picks its action from a kind code fixed in the constructor. Kind 0 starts the
 * profile installer's delayed install with a context, and kind 1 hands a target and an activity to
 * a static call. Any other kind decides whether to lay a covering view over a place loader's ad
 * container. That path takes a block delay from the loader's config for the ad type's label,
 * applies it with the configured probability, logs it when debug logging is on, and then shows the
 * cover for that delay.
 */
package androidx.profileinstaller;

import android.app.Activity;
import android.content.Context;

import app.rating.AdsBootstrap;

import ads.AdCoverHelper;
import ads.AdLogger;

import ads.admob.AdContainerProvider;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;
import java.util.Random;

import admodel.AdType;

import app.priretra.AdConfig;

import ads.admob.PlaceAdLoader;

public final class e implements Runnable {
   public final int a;
   public final Object b;
   public final Object c;

   public e(int kind, Object target, Object extra) {
      this.a = kind;
      this.b = target;
      this.c = extra;
   }

   @Override
   public final void run() {
      switch (this.a) {
         case 0:
            ((ProfileInstallerInitializer)this.b).installAfterDelay((Context)this.c);
            break;
         case 1:
            com.applovin.impl.mediation.g_2.f((com.applovin.impl.mediation.g_2)this.b, (Activity)this.c);
            break;
         default:
            PlaceAdLoader loader = (PlaceAdLoader)this.b;
            AdType adType = (AdType)this.c;
            Intrinsics.checkNotNullParameter(loader, "this$0");
            Intrinsics.checkNotNullParameter(adType, "$adType");
            AdConfig config = loader.config;
            Intrinsics.checkNotNull(config);
            Map blockConfigs = config.blockConfigs;
            long delay;
            // An empty config map, or no entry for this type's label, leaves the delay at 0, so
            // the cover step below is skipped.
            if (!blockConfigs.isEmpty()) {
               AdConfig.BlockCover cover = (AdConfig.BlockCover)blockConfigs.get(adType.label);
               // The rate works as a percentage: nextInt(100) yields 0 to 99, so a rate of 30
               // picks the delay on about 30 runs in 100, a rate of 0 never picks it, and 100 or
               // more always does.
               if (cover != null && (new Random()).nextInt(100) < cover.rate) {
                  delay = cover.delay;
               } else {
                  delay = 0L;
               }
            } else {
               delay = 0L;
            }

            if (AdsBootstrap.debugLogging) {
               AdLogger.logPlace(loader.place, adType, "show", "blockQuickClickTime->" + delay);
            }

            // A cover needs both a positive delay and a container provider, and the checkNotNull
            // below throws if loader.context yields null.
            if (delay > 0L && loader.getContainerProvider() != null) {
               Object contextRef = loader.context.get();
               Intrinsics.checkNotNull(contextRef);
               Context context = (Context)contextRef;
               AdContainerProvider container = loader.getContainerProvider();
               Intrinsics.checkNotNull(container);
               AdCoverHelper.showCoveringView(context, container.getContainer(), delay);
            }
      }
   }
}
