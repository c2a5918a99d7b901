/*
 * Runnable that for kind 0 passes a RoomTrackingLiveData and its invalidation method name to
 * PrivateLambda.run. Kind 1 passes the target to static method n, and any other kind hands a
 * NativeAd to a static callback method.
 */
package androidx.room;

import com.vungle.ads.NativeAd;
import com.vungle.ads.NativeAd$adPlayCallback$1;

public final class y_2 implements Runnable {
   public final int a;
   public final Object b;

   public y_2(Object target, int kind) {
      this.a = kind;
      this.b = target;
   }

   @Override
   public final void run() {
      switch (this.a) {
         case 0:
            PrivateLambda.run(RoomTrackingLiveData.class, "invalidationRunnable$lambda$1", (RoomTrackingLiveData)this.b);
            break;
         case 1:
            com.applovin.impl.adview.activity.b.e.n((com.applovin.impl.adview.activity.b.e)this.b);
            break;
         default:
            NativeAd$adPlayCallback$1.e((NativeAd)this.b);
      }
   }
}
