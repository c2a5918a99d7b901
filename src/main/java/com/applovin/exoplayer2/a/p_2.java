/*
 * Captures two objects and serves as one of three callbacks. It is a critical section returning
 * o_2's c.B applied to the second object, a listener event passed to a_2.d0, or an
 * activity-created hook that hands both objects and the new activity to d_2.c. The activity is
 * cast without a check, so it must be a MaxDebuggerAdUnitDetailActivity.
 */
package com.applovin.exoplayer2.a;

import android.app.Activity;

import com.applovin.impl.mediation.debugger.ui.a.d_2;
import com.applovin.impl.sdk.n;
import com.applovin.mediation.MaxDebuggerAdUnitDetailActivity;

import f2.s_2;

import l2.o_2;

public final class p_2 implements com.applovin.exoplayer2.l.p_2.a_2, com.applovin.impl.sdk.utils.b_2.a_2, n2.SynchronizationGuard.CriticalSection {

    public final Object a;
    public final Object b;

    public p_2(final Object first, final Object second) {
        this.a = first;
        this.b = second;
    }

    @Override
    public final Object execute() {
        return ((o_2)this.a).c.B((s_2)this.b);
    }

    @Override
    public final void invoke(final Object obj) {
        a_2.d0((b_2.a_2)this.a, (com.applovin.exoplayer2.g.a_2)this.b, (b_2)obj);
    }

    @Override
    public final void onActivityCreated(final Activity activity) {
        d_2.c((com.applovin.impl.mediation.debugger.b.a.a_2)this.a, (n)this.b, (MaxDebuggerAdUnitDetailActivity)activity);
    }
}
