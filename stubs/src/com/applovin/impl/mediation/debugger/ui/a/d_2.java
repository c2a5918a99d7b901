// Stand-in for AppLovin SDK (not served): called members only; does nothing.
package com.applovin.impl.mediation.debugger.ui.a;

import com.applovin.mediation.MaxDebuggerAdUnitDetailActivity;

public class d_2 {
    public static void c(com.applovin.impl.mediation.debugger.b.a.a_2 adUnit, com.applovin.impl.sdk.n sdk, MaxDebuggerAdUnitDetailActivity activity) {}
}
