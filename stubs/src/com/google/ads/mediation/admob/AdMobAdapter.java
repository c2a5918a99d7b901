// Stand-in for Google Mobile Ads (play-services-ads is not served): only the members the app calls.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {}
