// Stand-in for Google Mobile Ads (not served): called members only.
package com.google.android.gms.ads;

import android.os.Bundle;

public final class AdRequest {
    private AdRequest() {}

    public static final class Builder {
        /**
         * Drops the extras in this stub; Google Mobile Ads passes them to the adapter.
         */
        public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle extras) { return this; }
        public AdRequest build() { return new AdRequest(); }
    }
}
