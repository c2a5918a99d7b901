// Stand-in for AppLovin SDK (not served): called members only; does nothing.
package com.applovin.impl.mediation;

import android.app.Activity;

import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;

public class g_2 {
    public static void f(g_2 target, Activity activity) {}
    public static void q(g_2 target, MaxAdapterResponseParameters parameters, Activity activity) {}
}
