// Stand-in for the Vungle SDK's analytics client (not served): only the member the app's copied code calls; does nothing.
package com.vungle.ads;

import com.vungle.ads.internal.executor.VungleThreadPoolExecutor;

public final class AnalyticsClient {
    public static void c(VungleThreadPoolExecutor executor) {}
}
