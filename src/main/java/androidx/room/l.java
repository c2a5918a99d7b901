package androidx.room;

import com.applovin.impl.mediation.ads.MaxAdViewImpl;
import com.x4d.live.wallpaper.pixel4d.hd4k.hero.RecoverForegroundManager;

import ge.Intrinsics;

import td.LazyValue;

/**
 * Runnable that picks one action by kind; b must have the type that kind casts to.
 */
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
         case 0:
            QueryInterceptorDatabase.g((QueryInterceptorDatabase)this.b);
            break;
         case 1:
            com.applovin.impl.adview.activity.b.a_2.j((com.applovin.impl.adview.activity.b.a_2)this.b);
            break;
         case 2:
            MaxAdViewImpl.i((MaxAdViewImpl)this.b);
            break;
         default:
            RecoverForegroundManager manager = (RecoverForegroundManager)this.b;
            LazyValue<RecoverForegroundManager> instance = RecoverForegroundManager.instance;
            // Throws on a null manager before reportBackAppLoad is called.
            Intrinsics.checkNotNullParameter(manager, "this$0");
            manager.reportBackAppLoad();
      }
   }
}
