// Stand-in for AppLovin SDK (not served): called members only; does nothing.
package com.applovin.impl.mediation;

public class d_2 {
    public static class a_2 {
    }
}
