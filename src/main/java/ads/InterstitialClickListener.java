package ads;

import android.app.Activity;
import android.view.View;

import app.rating.AdsBootstrap;

import com.applovin.exoplayer2.d.y_2;

public final class InterstitialClickListener implements View.OnClickListener {
    public final Activity activity;

    public InterstitialClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.activity;
        // The class name is only built when debug logging is on, so clicks cost no string work
        // otherwise.
        if (AdsBootstrap.debugLogging) {
            String info = "interstitial clicked:    " + activity.getClass().getCanonicalName();
            if (AdsBootstrap.debugLogging) {
                y_2.b("", info, "default-log");
            }
        }
    }
}
