/*
 * Runnable that for kind 0 passes a QueryInterceptorDatabase and the endTransaction method name to
 * PrivateLambda.run, and for any other kind hands a BannerAd to a static callback method.
 */
package androidx.room;

import com.vungle.ads.BannerAd;
import com.vungle.ads.BannerAd$adPlayCallback$1;

public final class k implements Runnable {
   public final int a;
   public final Object b;

   public k(Object target, int kind) {
      this.a = kind;
      this.b = target;
   }

   @Override
   public final void run() {
      switch (this.a) {
         case 0:
            PrivateLambda.run(QueryInterceptorDatabase.class, "endTransaction$lambda$4", (QueryInterceptorDatabase)this.b);
            break;
         default:
            BannerAd$adPlayCallback$1.c((BannerAd)this.b);
      }
   }
}
