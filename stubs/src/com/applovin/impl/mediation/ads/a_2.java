// Stand-in for AppLovin SDK (not served): called members only; does nothing.
package com.applovin.impl.mediation.ads;

public class a_2 {
    public static class a_3 {
    }
}
