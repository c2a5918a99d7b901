// Stand-in for the AppLovin SDK initialisation (not served): called members only.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdkSettings {
    public AppLovinSdkSettings(Context context) {}
    /**
     * Stores nothing in this stub, unlike the AppLovin SDK.
     */
    public void setExtraParameter(String key, String value) {}
}
