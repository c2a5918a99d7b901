// Stand-in for AppLovin MAX (not served): called members only.
package com.applovin.mediation;

public interface MaxError {
    int getCode();
    String getMessage();
}
