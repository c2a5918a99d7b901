/*
 * Runnable that for kind 0 passes a MultiInstanceInvalidationClient and a method name to
 * PrivateLambda.run, and for any other kind hands a BannerAd to a static method of its callback
 * class.
 */
package androidx.room;

import com.vungle.ads.BannerAd;
import com.vungle.ads.BannerAd$adPlayCallback$1;

public final class f_2 implements Runnable {
   public final int a;
   public final Object b;

   public f_2(Object target, int kind) {
      this.a = kind;
      this.b = target;
   }

   @Override
   public final void run() {
      switch (this.a) {
         case 0:
            PrivateLambda.run(MultiInstanceInvalidationClient.class, "removeObserverRunnable$lambda$2", (MultiInstanceInvalidationClient)this.b);
            break;
         default:
            BannerAd$adPlayCallback$1.a((BannerAd)this.b);
      }
   }
}
