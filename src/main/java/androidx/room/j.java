/*
 * Runnable that holds a target and two extra values. Kind 0 passes a database, an SQL string and
 * an argument array to PrivateLambda.run, kind 1 passes all three values to MaxAdViewImpl.k, and
 * any other kind passes them to a static call that takes response parameters and an activity.
 */
package androidx.room;

import android.app.Activity;

import com.applovin.impl.mediation.ads.MaxAdViewImpl;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;

public final class j implements Runnable {
   public final int a;
   public final Object b;
   public final Object c;
   public final Object d;

   public j(Object target, Object extra, Object extra2, int kind) {
      this.a = kind;
      this.b = target;
      this.c = extra;
      this.d = extra2;
   }

   @Override
   public final void run() {
      switch (this.a) {
         case 0:
            PrivateLambda.run(QueryInterceptorDatabase.class, "query$lambda$7", (QueryInterceptorDatabase)this.b, (String)this.c, (Object[])this.d);
            break;
         case 1:
            MaxAdViewImpl.k((MaxAdViewImpl)this.b, (com.applovin.impl.mediation.ads.a_2.a_3)this.c, (com.applovin.impl.mediation.d_2.a_2)this.d);
            break;
         default:
            com.applovin.impl.mediation.g_2.q((com.applovin.impl.mediation.g_2)this.b, (MaxAdapterResponseParameters)this.c, (Activity)this.d);
      }
   }
}
