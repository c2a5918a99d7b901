// Stand-in for AppLovin SDK (not served): called members only; does nothing.
package com.applovin.exoplayer2;

import android.os.Bundle;

public final class ba_2 {
    public static final class a_2 {
        public static com.applovin.exoplayer2.g_2 a(Bundle bundle) {
            return null;
        }
    }
}
