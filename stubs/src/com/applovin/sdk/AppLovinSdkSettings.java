// Stand-in for the AppLovin SDK initialisation (applovin-sdk is not served): only the members the app calls.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdkSettings {
    public AppLovinSdkSettings(Context context) {}
    public void setExtraParameter(String key, String value) {}
}
