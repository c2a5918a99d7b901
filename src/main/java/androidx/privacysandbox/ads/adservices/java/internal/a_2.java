package androidx.privacysandbox.ads.adservices.java.internal;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import l2.Uploader;

import n2.SynchronizationGuard;

import qe.Deferred;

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
   public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
      // Here a must be a Deferred; b is passed through unchanged with the completer.
      return CoroutineAdapterKt.a((Deferred)this.a, this.b, completer);
   }
}
