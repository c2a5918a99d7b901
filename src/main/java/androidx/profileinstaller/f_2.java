/*
 * Runnable whose only branch, for any kind value, casts the stored target to a Kotlin Function0
 * and invokes it, throwing first if the target is null.
 */
package androidx.profileinstaller;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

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
         default:
            Function0 action = (Function0)this.b;
            Intrinsics.checkNotNullParameter(action, "$tmp0");
            action.invoke();
      }
   }
}
