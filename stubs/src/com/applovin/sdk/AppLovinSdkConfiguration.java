// Stand-in for the AppLovin SDK initialisation (not served): called members only.
package com.applovin.sdk;

public interface AppLovinSdkConfiguration {}
