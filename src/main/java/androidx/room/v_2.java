/*
 * Runnable that for kind 0 passes a QueryInterceptorStatement and the simpleQueryForLong method
 * name to PrivateLambda.run. Kind 1 passes the target to static method o, and any other kind
 * passes it to static method a of its own class.
 */
package androidx.room;

public final class v_2 implements Runnable {
   public final int a;
   public final Object b;

   public v_2(Object target, int kind) {
      this.a = kind;
      this.b = target;
   }

   @Override
   public final void run() {
      switch (this.a) {
         case 0:
            PrivateLambda.run(QueryInterceptorStatement.class, "simpleQueryForLong$lambda$3", (QueryInterceptorStatement)this.b);
            break;
         case 1:
            com.applovin.impl.adview.activity.b.e.o((com.applovin.impl.adview.activity.b.e)this.b);
            break;
         default:
            com.applovin.impl.sdk.e.f_2.a((com.applovin.impl.sdk.e.f_2)this.b);
      }
   }
}
