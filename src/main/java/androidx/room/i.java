/*
 * Runnable with five branches by kind. Kind 0 passes a QueryInterceptorDatabase and a method name
 * to PrivateLambda.run, kinds 1 to 3 pass the target to static calls, and any other kind treats
 * the target as an array of files.
 */
package androidx.room;

import com.applovin.impl.adview.activity.b.b_2;
import com.vungle.ads.BaseFullscreenAd;
import com.vungle.ads.BaseFullscreenAd$play$1;

import java.io.File;

public final class i implements Runnable {
   public final int a;
   public final Object b;

   public i(Object target, int kind) {
      this.a = kind;
      this.b = target;
   }

   @Override
   public final void run() {
      switch (this.a) {
         case 0:
            PrivateLambda.run(QueryInterceptorDatabase.class, "beginTransaction$lambda$0", (QueryInterceptorDatabase)this.b);
            break;
         case 1:
            b_2.k((b_2)this.b);
            break;
         case 2:
            com.applovin.impl.sdk.c_2.a((com.applovin.impl.sdk.c_2)this.b);
            break;
         case 3:
            BaseFullscreenAd$play$1.g((BaseFullscreenAd)this.b);
            break;
         default:
            File[] files = (File[])this.b;
            // A null array is skipped. Otherwise each element, in array order, is passed to
            // io.sentry.util.b_2.a.
            if (files != null) {
               int count = files.length;

               for(int index = 0; index < count; ++index) {
                  io.sentry.util.b_2.a(files[index]);
               }
            }
      }
   }
}
