/*
 * Stateless adapter with three roles: it forwards listener calls with their flags to a_2.i0,
 * builds a g_2 from a Bundle through ba_2.a_2.a, and hands a ready token to
 * InMemoryTokenStorage.a.
 */
package com.applovin.exoplayer2.a;

import android.os.Bundle;

import com.applovin.exoplayer2.ba_2;
import com.applovin.exoplayer2.g_2;
import com.applovin.exoplayer2.l.m_2;
import com.unity3d.services.ads.token.INativeTokenGeneratorListener;
import com.unity3d.services.ads.token.InMemoryTokenStorage;

public final class w_2 implements com.applovin.exoplayer2.l.p_2.b_2, g_2.a_2, INativeTokenGeneratorListener {

    /**
     * Maps 1 and 2 to their names. Any other value reaches throw null, which throws
     * NullPointerException.
     */
    public static String a(final int i) {
        if (i == 1) {
            return "MOBILE_APP_INSTALL";
        }
        if (i == 2) {
            return "CUSTOM_APP_EVENTS";
        }
        throw null;
    }

    @Override
    public g_2 fromBundle(final Bundle bundle) {
        return ba_2.a_2.a(bundle);
    }

    @Override
    public void invoke(final Object o, final m_2 flags) {
        a_2.i0((b_2)o, flags);
    }

    @Override
    public void onReady(final String s) {
        InMemoryTokenStorage.a(s);
    }
}
