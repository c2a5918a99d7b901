/*
 * Runnable that stores one target and a kind code, and on run casts the target to the type that
 * kind expects and passes it to a single static call.
 */
package androidx.profileinstaller;

import android.content.Context;

import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer;

public final class d_2 implements Runnable {
   public final int a;
   public final Object b;

   public d_2(Object target, int kind) {
      this.a = kind;
      this.b = target;
   }

   @Override
   public final void run() {
      // Any kind other than 0 or 1 goes to the MaxAdPlacer branch, so the target must match the
      // cast for its kind.
      switch (this.a) {
         case 0:
            ProfileInstaller.writeProfile((Context)this.b);
            break;
         case 1:
            com.applovin.impl.sdk.a.g_2.q((com.applovin.impl.sdk.a.g_2)this.b);
            break;
         default:
            MaxAdPlacer.b((MaxAdPlacer)this.b);
      }
   }
}
