// Stand-in for AppLovin SDK (not served): called members only; does nothing.
package com.applovin.mediation;

import android.app.Activity;

public class MaxDebuggerAdUnitDetailActivity extends Activity {
}
