// Stand-in for AppLovin MAX (applovin-sdk is not served): only the members the app calls.
package com.applovin.mediation;

public interface MaxReward {
    int getAmount();
    String getLabel();
}
