/*
 * Holds a listener-side object and an event, and when invoked with a b_2 forwards all three to
 * a_2.t.
 */
package com.applovin.exoplayer2.a;

public final class t0_2 implements com.applovin.exoplayer2.l.p_2.a_2 {

    public final Object a;
    public final Object b;

    public t0_2(final b_2.a_2 callback, final Object event) {
        this.a = callback;
        this.b = event;
    }

    @Override
    public final void invoke(final Object obj) {
        a_2.t((b_2.a_2)this.a, (com.applovin.exoplayer2.c.e)this.b, (b_2)obj);
    }
}
