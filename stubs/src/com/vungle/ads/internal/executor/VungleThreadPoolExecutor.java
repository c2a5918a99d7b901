// Stand-in for the Vungle SDK's thread pool (not served): only the type the app's copied code names.
package com.vungle.ads.internal.executor;

public class VungleThreadPoolExecutor {
}
