/*
 * Click handler that only writes a debug log line naming the activity's canonical class, and only
 * when AdsBootstrap.debugLogging is on.
 */
package ads;

import android.app.Activity;
import android.view.View;

import app.rating.AdsBootstrap;

import ads.AdLogger;

public final class InterstitialClickListener implements View.OnClickListener {
    public final Activity activity;

    public InterstitialClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (AdsBootstrap.debugLogging) {
            String info = "interstitial clicked:    " + activity.getClass().getCanonicalName();
            AdLogger.debug("", info, "default-log");
        }
    }
}
