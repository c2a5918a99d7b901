/*
 * Hub that does nothing: every void method ignores its arguments, every capture method returns the
 * same constant p_2.b, startTransaction returns the constant h1_2.a and isEnabled reports false.
 * clone hands back the shared static instance rather than a copy. getOptions returns the
 * e3_2.empty() object made once per NoOpHub, so callers get valid return values while nothing is
 * recorded or sent.
 */
package app.telemetry;

public final class NoOpHub implements Hub {
   public static final NoOpHub instance = new NoOpHub();
   /**
    * Built once when the hub is created, so repeated getOptions calls return the same object.
    */
   public final e3_2 options = e3_2.empty();

   @Override
   public void bindClient(
      io.sentry.android.core.j0_2 client
   ) {
   }

   @Override
   public void flush(long timeoutMillis) {
   }

   @Override
   public void close() {
   }

   @Override
   public void addBreadcrumb(c_2 breadcrumb, r_2 hints) {
   }

   @Override
   public h0_2 startTransaction(x3_2 transactionContext, y3_2 transactionOptions) {
      return h1_2.a;
   }

   @Override
   public void endSession() {
   }

   @Override
   public io.sentry.protocol.p_2 captureEvent(x2_2 event, r_2 hints) {
      return io.sentry.protocol.p_2.b;
   }

   @Override
   public io.sentry.protocol.p_2 captureEnvelope(f2_2 envelope, r_2 hints) {
      return io.sentry.protocol.p_2.b;
   }

   @Override
   public io.sentry.protocol.p_2 captureException(Exception exception, r_2 hints) {
      return io.sentry.protocol.p_2.b;
   }

   @Override
   public boolean isEnabled() {
      return false;
   }

   @Override
   public io.sentry.protocol.p_2 captureTransaction(
      io.sentry.protocol.w_2 transaction,
      u3_2 traceContext,
      r_2 hints,
      n1_2 profilingTraceData
   ) {
      return io.sentry.protocol.p_2.b;
   }

   @Override
   public void configureScope(r1_2 callback) {
   }

   @Override
   public void clearState() {
   }

   /**
    * Returns the singleton even when called on another NoOpHub instance, so every clone shares
    * that instance's options.
    */
   @Override
   public Hub clone() {
      return instance;
   }

   @Override
   public e3_2 getOptions() {
      return this.options;
   }
}
