// Stand-in for Unity Ads SDK (not served): only the members the app's copied code calls; does nothing.
package com.unity3d.services.ads.token;

public final class InMemoryTokenStorage {
    public static void a(String token) {}
}
