package androidx.privacysandbox.ads.adservices.java.internal;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.lang.reflect.Method;

import kotlinx.coroutines.Deferred;

import l2.Uploader;

import n2.SynchronizationGuard;

/**
 * Serves two roles: each interface method casts a and b to its own types, so build an instance
 * only for the role that will be called.
 */
public final class a_2 implements CallbackToFutureAdapter.Resolver, SynchronizationGuard.CriticalSection {
   public final Object a;
   public final Object b;

   public a_2(Object first, Object second) {
      this.a = first;
      this.b = second;
   }

   @Override
   public final Object execute() {
      ((Uploader)this.a).eventStore.recordSuccess((Iterable)this.b);
      return null;
   }

   @Override
   public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) throws Exception {
      // Here a must be a Deferred; b is passed through unchanged with the completer.
      // The body is CoroutineAdapterKt's private lambda, which R8 had made callable.
      Method lambda = CoroutineAdapterKt.class.getDeclaredMethod("asListenableFuture$lambda$0", Deferred.class, Object.class, CallbackToFutureAdapter.Completer.class);
      lambda.setAccessible(true);
      return lambda.invoke(null, (Deferred)this.a, this.b, completer);
   }
}
