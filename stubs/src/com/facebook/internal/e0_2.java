// Stand-in for a Facebook SDK request-batch helper (not served): does nothing with the batch.
package com.facebook.internal;

import sdk.LogBatch;

public final class e0_2 {
    public static void d(LogBatch batch) {}
}
