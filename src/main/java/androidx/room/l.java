/*
 * Runnable whose only branch, for any kind, casts its target to RecoverForegroundManager, calls
 * the companion's getInstance, checks the target for null and then asks the target to load its
 * back-app ad.
 */
package androidx.room;

import com.x4d.live.wallpaper.pixel4d.hd4k.hero.RecoverForegroundManager;

import kotlin.jvm.internal.Intrinsics;

public final class l implements Runnable {
   public final int a;
   public final Object b;

   public l(Object target, int kind) {
      this.a = kind;
      this.b = target;
   }

   @Override
   public final void run() {
      switch (this.a) {
         default:
            RecoverForegroundManager manager = (RecoverForegroundManager)this.b;
            RecoverForegroundManager instance = RecoverForegroundManager.Companion.getInstance();
            // Throws on a null manager before loadBackAppAd is called.
            Intrinsics.checkNotNullParameter(manager, "this$0");
            manager.loadBackAppAd();
      }
   }
}
