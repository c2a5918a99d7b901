// Stand-in for AppLovin MAX (applovin-sdk is not served): only the members the app calls.
package com.applovin.mediation;

public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
