// Stand-in support for the ad SDK stand-ins (Google Mobile Ads, AppLovin MAX): placeholder ads and
// main-looper delivery. Not part of any SDK; no ad is ever requested from a network.
package standin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

public final class AdStandIn {
    /** Test switch: when true every ad load fails (no fill). */
    public static volatile boolean failLoads = false;
    /** Test switches per ad unit id: loads of these fail (no fill) / never answer. */
    public static final java.util.Set<String> failUnits = java.util.concurrent.ConcurrentHashMap.newKeySet();
    public static final java.util.Set<String> silentUnits = java.util.concurrent.ConcurrentHashMap.newKeySet();
    /** Every ad unit id requested so far, in order (tests may clear it). */
    public static final java.util.List<String> requested = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** Revenue reported per shown ad, in USD. */
    public static double revenuePerShow = 0.001;

    private static Handler handler;

    private AdStandIn() {}

    /** Records a load request; true when it is to fail. */
    public static boolean fails(String adUnitId) {
        requested.add(String.valueOf(adUnitId));
        return failLoads || failUnits.contains(adUnitId);
    }

    /** Every SDK callback goes through here: posted to the main looper, never run inline. */
    public static void post(Runnable r) {
        if (handler == null) handler = new Handler(Looper.getMainLooper());
        handler.post(r);
    }

    /** A plain solid view with the word "Ad". */
    public static TextView placeholder(Context context) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.DKGRAY);
        view.setMinHeight(100);
        return view;
    }

    /** Events of one full-screen placeholder. */
    public interface FullScreenEvents {
        void shown();
        void clicked();
        void closed();
        void failed();
    }

    /**
     * Shows a full-screen placeholder over the activity: shown when it appears, clicked on a tap,
     * closed when it is dismissed (back or a test dismissing it).
     */
    public static void showFullScreen(final Activity activity, final FullScreenEvents events) {
        post(new Runnable() {
            @Override
            public void run() {
                if (activity == null || activity.isFinishing()) {
                    events.failed();
                    return;
                }
                final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                TextView view = placeholder(activity);
                view.setText("Ad (tap = click, back = close)");
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                events.clicked();
                            }
                        });
                    }
                });
                dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                dialog.setOnDismissListener(d -> post(events::closed));
                dialog.show();
                post(events::shown);
            }
        });
    }
}
