// Stand-in for the Mintegral splash ad handler (not served): loads and shows nothing.
package com.mbridge.msdk.out;

import android.view.ViewGroup;
import listeners.SplashListener;

public class MBSplashHandler {
    public void preLoadByToken(String token) {}

    public void preLoad() {}

    public void show(ViewGroup group) {}

    public void setSplashLoadListener(SplashListener listener) {}

    public void setSplashShowListener(SplashListener listener) {}

    public void onDestroy() {}
}
