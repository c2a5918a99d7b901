/*
 * Runnable that for kind 0 passes a QueryInterceptorDatabase and the setTransactionSuccessful
 * method name to PrivateLambda.run, and for any other kind hands a BannerAd to a static callback
 * method.
 */
package androidx.room;

import com.vungle.ads.BannerAd;
import com.vungle.ads.BannerAd$adPlayCallback$1;

public final class h_2 implements Runnable {
   public final int a;
   public final Object b;

   public h_2(Object target, int kind) {
      this.a = kind;
      this.b = target;
   }

   @Override
   public final void run() {
      switch (this.a) {
         case 0:
            PrivateLambda.run(QueryInterceptorDatabase.class, "setTransactionSuccessful$lambda$5", (QueryInterceptorDatabase)this.b);
            break;
         default:
            BannerAd$adPlayCallback$1.e((BannerAd)this.b);
      }
   }
}
