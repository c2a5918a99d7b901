/*
 * Contract for a telemetry hub that captures events, exceptions, envelopes and transactions,
 * records breadcrumbs, configures scope, and manages sessions and the client before flushing or
 * closing. The three default methods are shortcuts that fill in one argument and delegate to the
 * full overload, so implementers supply only the abstract methods.
 */
package app.telemetry;

public interface Hub {
   /**
    * Each call builds a new r_2 for the hints, so separate breadcrumbs never share one.
    */
   default void addBreadcrumb(c_2 breadcrumb) {
      this.addBreadcrumb(breadcrumb, new r_2());
   }

   default io.sentry.protocol.p_2 captureExceptionWithDefaults(Exception exception) {
      return this.captureException(exception, new r_2());
   }

   /**
    * Passes null as the profiling data, so transactions sent this way carry none.
    */
   default void captureTransaction(io.sentry.protocol.w_2 transaction, u3_2 traceContext, r_2 hints) {
      this.captureTransaction(transaction, traceContext, hints, null);
   }

   io.sentry.protocol.p_2 captureEnvelope(f2_2 envelope, r_2 hints);

   void flush(long timeoutMillis);

   Hub clone();

   void close();

   io.sentry.protocol.p_2 captureEvent(x2_2 event, r_2 hints);

   io.sentry.protocol.p_2 captureException(Exception exception, r_2 hints);

   h0_2 startTransaction(x3_2 transactionContext, y3_2 transactionOptions);

   void addBreadcrumb(c_2 breadcrumb, r_2 hints);

   e3_2 getOptions();

   void configureScope(r1_2 callback);

   boolean isEnabled();

   io.sentry.protocol.p_2 captureTransaction(
      io.sentry.protocol.w_2 transaction,
      u3_2 traceContext,
      r_2 hints,
      n1_2 profilingTraceData
   );

   void endSession();

   void bindClient(io.sentry.android.core.j0_2 client);

   void clearState();
}
