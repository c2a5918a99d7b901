// Stand-in for Google Mobile Ads (play-services-ads is not served): the SDK's full-screen ad
// activity, named by ads.AdActivityManager. The stand-in shows its ads as dialogs and never starts it.
package com.google.android.gms.ads;

import android.app.Activity;

public class AdActivity extends Activity {
}
