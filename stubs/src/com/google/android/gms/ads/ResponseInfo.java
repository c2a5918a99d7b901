// Stand-in for Google Mobile Ads (not served): called members only.
package com.google.android.gms.ads;

public final class ResponseInfo {
    /**
     * Always null in this stub; Google reports the adapter class that served the ad.
     */
    public String getMediationAdapterClassName() { return null; }
}
