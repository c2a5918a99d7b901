// Stand-in for Google Mobile Ads (not served): called members only.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {}
