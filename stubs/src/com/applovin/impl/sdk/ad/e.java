// Stand-in for AppLovin SDK (not served): called members only; does nothing.
package com.applovin.impl.sdk.ad;

public class e {
}
