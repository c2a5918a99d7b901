/*
 * Runnable with four branches by kind. Kind 0 passes a RoomTrackingLiveData and its refresh method
 * name to PrivateLambda.run, 1 calls tj on the target itself, 2 passes the target to static method
 * b, and any other kind hands a NativeAd to a static callback method.
 */
package androidx.room;

import com.vungle.ads.NativeAd;
import com.vungle.ads.NativeAd$adPlayCallback$1;

public final class x_2 implements Runnable {
   public final int a;
   public final Object b;

   public x_2(Object target, int kind) {
      this.a = kind;
      this.b = target;
   }

   @Override
   public final void run() {
      switch (this.a) {
         case 0:
            PrivateLambda.run(RoomTrackingLiveData.class, "refreshRunnable$lambda$0", (RoomTrackingLiveData)this.b);
            break;
         case 1:
            ((com.applovin.impl.adview.activity.b.e)this.b).tj();
            break;
         case 2:
            com.applovin.impl.sdk.e.p_2.b((com.applovin.impl.sdk.e.p_2)this.b);
            break;
         default:
            NativeAd$adPlayCallback$1.a((NativeAd)this.b);
      }
   }
}
