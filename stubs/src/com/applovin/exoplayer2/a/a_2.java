// Stand-in for AppLovin SDK (not served): called members only; does nothing.
package com.applovin.exoplayer2.a;

public final class a_2 {
    public static void U(b_2.a_2 eventTime, Exception error, b_2 listener) {}
    public static void d0(b_2.a_2 eventTime, com.applovin.exoplayer2.g.a_2 value, b_2 listener) {}
    public static void r(b_2.a_2 eventTime, b_2 listener) {}
    public static void t(b_2.a_2 eventTime, com.applovin.exoplayer2.c.e counters, b_2 listener) {}
    public static void S(b_2.a_2 eventTime, com.applovin.exoplayer2.c.e counters, b_2 listener) {}
    public static void i0(b_2 listener, com.applovin.exoplayer2.l.m_2 flags) {}
    public static void h0(b_2.a_2 eventTime, com.applovin.exoplayer2.h.m_2 mediaLoadData, b_2 listener) {}
    public static void j0(b_2.a_2 eventTime, com.applovin.exoplayer2.c.e counters, b_2 listener) {}
    public static void s(b_2.a_2 eventTime, com.applovin.exoplayer2.h.j loadInfo, com.applovin.exoplayer2.h.m_2 mediaLoadData, b_2 listener) {}
}
