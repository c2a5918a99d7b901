/*
 * Runnable that for kind 0 passes a QueryInterceptorStatement and a method name to
 * PrivateLambda.run, and for kind 1 passes the target to b_2.o.
 */
package androidx.room;

import android.content.SharedPreferences;

import com.applovin.impl.adview.activity.b.b_2;

public final class t_2 implements Runnable {
   public final int a;
   public final Object b;

   public t_2(Object target, int kind) {
      this.a = kind;
      this.b = target;
   }

   @Override
   public final void run() {
      switch (this.a) {
         case 0:
            PrivateLambda.run(QueryInterceptorStatement.class, "executeUpdateDelete$lambda$1", (QueryInterceptorStatement)this.b);
            break;
         case 1:
            b_2.o((b_2)this.b);
            break;
         // SharedPreferences.Editor.commit writes before it returns, so this branch blocks
         // whichever thread runs it; its boolean result is not read.
         default:
            ((SharedPreferences.Editor)this.b).commit();
      }
   }
}
