/*
 * Holds two captured objects and, when called back, casts them and passes them to u7.e.h on a(),
 * or to a_2.U together with the listener argument on invoke.
 */
package com.applovin.exoplayer2.a;

import f8.c_2;

import t7.d_2;

public final class f_2 implements com.applovin.exoplayer2.l.p_2.a_2, c_2 {

    public final Object a;
    public final Object b;

    public f_2(final Object first, final Object second) {
        this.a = first;
        this.b = second;
    }

    @Override
    public final void a() {
        u7.e.h((u7.e)this.a, (d_2)this.b);
    }

    @Override
    public final void invoke(final Object obj) {
        a_2.U((b_2.a_2)this.a, (Exception)this.b, (b_2)obj);
    }
}
