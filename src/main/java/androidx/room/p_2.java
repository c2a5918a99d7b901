/*
 * Runnable that for kind 0 passes a QueryInterceptorDatabase and the non-exclusive listener
 * transaction method name to PrivateLambda.run, and for any other kind hands a BaseFullscreenAd to
 * a static method.
 */
package androidx.room;

import com.vungle.ads.BaseFullscreenAd;
import com.vungle.ads.BaseFullscreenAd$play$1;

public final class p_2 implements Runnable {
   public final int a;
   public final Object b;

   public p_2(Object target, int kind) {
      this.a = kind;
      this.b = target;
   }

   @Override
   public final void run() {
      switch (this.a) {
         case 0:
            PrivateLambda.run(QueryInterceptorDatabase.class, "beginTransactionWithListenerNonExclusive$lambda$3", (QueryInterceptorDatabase)this.b);
            break;
         default:
            BaseFullscreenAd$play$1.d((BaseFullscreenAd)this.b);
      }
   }
}
