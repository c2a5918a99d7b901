/*
 * Runnable that holds a target and two extras. Kind 0 passes a QueryInterceptorDatabase, a
 * SupportSQLiteQuery and a QueryInterceptorProgram to PrivateLambda.run under the query$lambda$8
 * name. Any other kind passes the target, a com.applovin.impl.sdk.ad.e value and a Runnable to
 * b_2.e.
 */
package androidx.room;

import androidx.sqlite.db.SupportSQLiteQuery;

import com.applovin.impl.sdk.b.b_2;

public final class m_2 implements Runnable {
   public final int a;
   public final Object b;
   public final Object c;
   public final Object d;

   public m_2(Object target, Object extra, Object extra2, int kind) {
      this.a = kind;
      this.b = target;
      this.c = extra;
      this.d = extra2;
   }

   @Override
   public final void run() {
      switch (this.a) {
         case 0:
            PrivateLambda.run(QueryInterceptorDatabase.class, "query$lambda$8", (QueryInterceptorDatabase)this.b, (SupportSQLiteQuery)this.c, (QueryInterceptorProgram)this.d);
            break;
         default:
            b_2.e((b_2)this.b, (com.applovin.impl.sdk.ad.e)this.c, (Runnable)this.d);
      }
   }
}
