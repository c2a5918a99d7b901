// Stand-in for the AppLovin SDK initialisation (applovin-sdk is not served): only the members the app calls.
package com.applovin.sdk;

public interface AppLovinSdkConfiguration {}
