/*
 * Runnable that picks one static call by kind: 0 passes a QueryInterceptorDatabase and a method
 * name to PrivateLambda.run, 1 takes a MaxFullscreenAdImpl, 2 a b_2 and any other kind a BaseAd.
 * The target must match the type its kind casts to.
 */
package androidx.room;

import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.impl.sdk.b.b_2;
import com.vungle.ads.BaseAd;

public final class n implements Runnable {
   public final int a;
   public final Object b;

   public n(Object target, int kind) {
      this.a = kind;
      this.b = target;
   }

   @Override
   public final void run() {
      switch (this.a) {
         case 0:
            PrivateLambda.run(QueryInterceptorDatabase.class, "beginTransactionNonExclusive$lambda$1", (QueryInterceptorDatabase)this.b);
            break;
         case 1:
            MaxFullscreenAdImpl.j((MaxFullscreenAdImpl)this.b);
            break;
         case 2:
            b_2.a((b_2)this.b);
            break;
         default:
            BaseAd.b((BaseAd)this.b);
      }
   }
}
