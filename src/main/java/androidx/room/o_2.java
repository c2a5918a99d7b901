/*
 * Runnable that for kind 0 passes a QueryInterceptorDatabase and an SQL string to
 * PrivateLambda.run, and for any other kind passes the target and a Runnable to a static method.
 */
package androidx.room;

public final class o_2 implements Runnable {
   public final int a;
   public final Object b;
   public final Object c;

   public o_2(int kind, Object target, Object extra) {
      this.a = kind;
      this.b = target;
      this.c = extra;
   }

   @Override
   public final void run() {
      switch (this.a) {
         case 0:
            PrivateLambda.run(QueryInterceptorDatabase.class, "query$lambda$6", (QueryInterceptorDatabase)this.b, (String)this.c);
            break;
         default:
            com.applovin.impl.adview.activity.b.a_2.i((com.applovin.impl.adview.n)this.b, (Runnable)this.c);
      }
   }
}
