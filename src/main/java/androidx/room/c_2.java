/*
 * Runnable whose switch handles only kind 3, asking a MyApp to load its native guide; for any
 * other kind run does nothing.
 */
package androidx.room;

import com.x4d.live.wallpaper.pixel4d.hd4k.MyApp;

import kotlin.jvm.internal.Intrinsics;

public final class c_2 implements Runnable {
   public final int a;
   public final Object b;

   public c_2(Object target, int kind) {
      this.a = kind;
      this.b = target;
   }

   @Override
   public final void run() {
      switch (this.a) {
         case 3:
            MyApp app = (MyApp)this.b;
            Intrinsics.checkNotNullParameter(app, "this$0");
            app.loadNativeGuide();
            break;
      }
   }
}
