// Stand-in for the AppLovin SDK initialisation (not served): called members only.
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;
import standin.AdStandIn;

public class AppLovinSdk {
    private static AppLovinSdk instance;

    public static synchronized AppLovinSdk getInstance(AppLovinSdkSettings settings, Context context) {
        if (instance == null) instance = new AppLovinSdk();
        return instance;
    }

    /**
     * The provider is ignored in this stub, while the AppLovin SDK records it for mediation.
     */
    public void setMediationProvider(String provider) {}

    public void initializeSdk(final SdkInitializationListener listener) {
        Log.i("AppLovinSdk", "stand-in initialised");
        AdStandIn.post(() -> { if (listener != null) listener.onSdkInitialized(new AppLovinSdkConfiguration() {}); });
    }

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }
}
