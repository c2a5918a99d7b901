// Stand-in for AppLovin SDK (not served): called members only; does nothing.
package com.applovin.exoplayer2.m;

public final class n {
    public static final class a_2 {
        public static void c(a_2 dispatcher, com.applovin.exoplayer2.c.e counters) {}
    }
}
