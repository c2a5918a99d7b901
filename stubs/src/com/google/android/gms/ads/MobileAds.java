// Stand-in for Google Mobile Ads (not served): called members only.
package com.google.android.gms.ads;

import android.content.Context;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import java.util.Collections;
import java.util.Map;
import standin.AdStandIn;

public final class MobileAds {
    private MobileAds() {}

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        AdStandIn.post(() -> {
            if (listener != null) listener.onInitializationComplete(new InitializationStatus() {
                // Empty in this stub; Google Mobile Ads lists each mediation adapter's status.
                @Override public Map<String, AdapterStatus> getAdapterStatusMap() { return Collections.emptyMap(); }
            });
        });
    }
}
