// Stand-in for the Kochava tracker SDK (not served): only the members the app calls; it only logs.
package com.kochava.tracker;

import android.content.Context;
import android.util.Log;

public class Tracker {
    private static final Tracker INSTANCE = new Tracker();

    public static Tracker getInstance() { return INSTANCE; }

    public void startWithAppGuid(Context context, String appGuid) {
        Log.i("KochavaTracker", "startWithAppGuid " + appGuid + " (stand-in, nothing is sent)");
    }
}
