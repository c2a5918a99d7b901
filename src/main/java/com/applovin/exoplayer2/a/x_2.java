/*
 * Captures a listener-side object, a j and an m_2, and forwards them with the invoked b_2 to
 * a_2.s. Each is cast to its expected type only when the call happens.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.h.j;
import com.applovin.exoplayer2.h.m_2;

public final class x_2 implements com.applovin.exoplayer2.l.p_2.a_2 {

    public final Object a;
    public final Object b;
    public final Object c;

    public x_2(final b_2.a_2 callback, final Object source, final Object config) {
        this.a = callback;
        this.b = source;
        this.c = config;
    }

    @Override
    public final void invoke(final Object obj) {
        a_2.s((b_2.a_2)this.a, (j)this.b, (m_2)this.c, (b_2)obj);
    }
}
