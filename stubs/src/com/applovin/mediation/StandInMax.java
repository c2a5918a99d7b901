// Stand-in for AppLovin MAX (not served): called members only.
package com.applovin.mediation;

import standin.AdStandIn;

/** Stand-in helpers: the placeholder MaxAd and the no-fill error. */
public final class StandInMax {
    private StandInMax() {}

    public static final MaxAd AD = () -> AdStandIn.revenuePerShow;

    public static final MaxError NO_FILL = new MaxError() {
        @Override public int getCode() { return 204; }
        @Override public String getMessage() { return "No fill (stand-in)"; }
    };
}
