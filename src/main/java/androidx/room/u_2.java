/*
 * Runnable that for kind 0 passes a QueryInterceptorStatement and the executeInsert method name to
 * PrivateLambda.run, and for any other kind passes the target to e_2.a.
 */
package androidx.room;

import com.applovin.impl.sdk.e_2;

public final class u_2 implements Runnable {
   public final int a;
   public final Object b;

   public u_2(Object target, int kind) {
      this.a = kind;
      this.b = target;
   }

   @Override
   public final void run() {
      switch (this.a) {
         case 0:
            PrivateLambda.run(QueryInterceptorStatement.class, "executeInsert$lambda$2", (QueryInterceptorStatement)this.b);
            break;
         default:
            e_2.a((e_2)this.b);
      }
   }
}
