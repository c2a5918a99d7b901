package androidx.profileinstaller;

import android.content.Context;

import fe.Function0;

import ge.Intrinsics;

/**
 * Runnable that picks one action by kind; b must have the type that kind casts to.
 */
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
            ProfileInstallerInitializer.c((Context)this.b);
            break;
         case 1:
            com.applovin.impl.sdk.a.g_2.n((com.applovin.impl.sdk.a.g_2)this.b);
            break;
         default:
            Function0 action = (Function0)this.b;
            // Throws on a null action before invoking it.
            Intrinsics.checkNotNullParameter(action, "$tmp0");
            action.invoke();
      }
   }
}
