// Stand-in for Unity Ads SDK (not served): called members only; does nothing.
package com.unity3d.services.ads.token;

public interface INativeTokenGeneratorListener {
    void onReady(String token);
}
