// Stand-in for Google Mobile Ads (play-services-ads is not served): only the members the app calls.
package com.google.android.gms.ads.initialization;

public interface AdapterStatus {
    String getDescription();
    int getLatency();
}
