// Stand-in for Unity Ads SDK (not served): called members only; does nothing.
package com.unity3d.services.ads.token;

public final class InMemoryTokenStorage {
    public static void a(String token) {}
}
