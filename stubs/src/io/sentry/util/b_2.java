// Stand-in for Sentry SDK internals (not served): called members only; does nothing.
package io.sentry.util;

public final class b_2 {
    public static void a(java.io.File file) {}
}
