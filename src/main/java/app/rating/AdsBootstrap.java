/*
 * Gathers static helpers for a star rating bar, JSON encoding and ad SDK start-up. computeRating
 * maps a touch inside one HalfStarLayout to a rating, using the star's Integer tag as its index.
 * init first runs initContext, which sets up the context holder, activity tracking and a first-run
 * timestamp, then starts AdMob and AppLovin MAX once, guarded by the static sdkInitialized flag.
 * debugLogging gates every log call.
 */
package app.rating;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Log;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;
import com.google.android.gms.ads.MobileAds;

import ads.ActivityLifecycleTracker;
import ads.AdActivityManager;
import ads.PrefsStore;

import ads.init.AdmobInitLogger;
import ads.init.ContextHolder;



import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.SerializationStrategy;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonEncoder;
import kotlinx.serialization.json.internal.Composer;
import kotlinx.serialization.json.internal.ComposerWithPrettyPrint;
import kotlinx.serialization.json.internal.InternalJsonWriter;
import kotlinx.serialization.json.internal.StreamingJsonEncoder;
import kotlinx.serialization.json.internal.WriteMode;


import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;


public final class AdsBootstrap {
    public static boolean debugLogging;
    public static int ratingStep = 1;
    public static boolean sdkInitialized = false;
    /**
     * Built on the first call to computeRating and reused after that.
     */
    public static DecimalFormat decimalFormat;

    /**
     * Turns a touch x inside a star into a rating, in multiples of step.
     */
    public static float computeRating(HalfStarLayout view, float step, float x) {
        if (decimalFormat == null) {
            // English symbols with a '.' separator keep the formatted text parseable by
            // Float.parseFloat in any locale.
            DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols(Locale.ENGLISH);
            decimalFormatSymbols.setDecimalSeparator('.');
            decimalFormat = new DecimalFormat("#.##", decimalFormatSymbols);
        }
        // Fraction of the star's width to the left of x, kept to two decimals; for example left
        // 200, width 100 and x 250 give 0.5.
        float parseFloat = Float.parseFloat(decimalFormat.format((x - view.getLeft()) / view.getWidth()));
        // Snaps to the nearest multiple of step: with step 0.5, 0.5 stays 0.5; with step 1,
        // Math.round(0.5f) gives 1.
        float round = Math.round(parseFloat / step) * step;
        // Total rating is the tag index minus the unfilled part: tag 3 with 0.5 gives 2.5, and
        // with 1 gives 3.
        return Float.parseFloat(decimalFormat.format(((Integer) view.getTag()).intValue() - (1 - round)));
    }

    public static final void encodeByWriter(Json json, InternalJsonWriter writer, SerializationStrategy serializer, Object value) {
        Intrinsics.checkNotNullParameter(json, "<this>");
        // One slot per WriteMode, handed to the streaming encoder, which starts in object mode.
        JsonEncoder[] encoders = new JsonEncoder[WriteMode.values().length];
        Composer composer;
        // Pretty printing chooses the indenting composer over the plain one.
        if (json.getConfiguration().getPrettyPrint()) {
            composer = new ComposerWithPrettyPrint(writer, json);
        } else {
            composer = new Composer(writer);
        }
        new StreamingJsonEncoder(composer, json, WriteMode.OBJ, encoders).encodeSerializableValue(serializer, value);
    }

    public static void init(Application application) {
        Intrinsics.checkNotNullParameter(application, "ctx");
        // Runs once per process: the SDKs are started a single time.
        if (sdkInitialized) {
            return;
        }
        // Makes sure ContextHolder.instance exists before it is read below.
        initContext(application);
        ContextHolder contextHolder = ContextHolder.instance;
        Intrinsics.checkNotNull(contextHolder);
        MobileAds.initialize(contextHolder.getApplication(), new AdmobInitLogger());
        AppLovinSdkSettings settings = new AppLovinSdkSettings(contextHolder.getApplication());
        // Passes a zero initialization_delay_ms extra parameter to the AppLovin SDK.
        settings.setExtraParameter("initialization_delay_ms", "0");
        AppLovinSdk instance = AppLovinSdk.getInstance(settings, contextHolder.getApplication());
        instance.setMediationProvider("max");
        instance.initializeSdk(configuration -> {
            if (debugLogging) {
                Log.d("LOLAds-config", "max is init");
            }
        });
        // Set only after both SDK calls return, so if one of them throws, a later call tries
        // again.
        sdkInitialized = true;
    }

    /**
     * Sets up the context holder and activity tracking and records the time of the first run,
     * without starting any ad SDK (that waits for consent in init). Safe to call more than once.
     */
    public static void initContext(Application application) {
        Intrinsics.checkNotNullParameter(application, "ctx");
        // Double-checked locking on ContextHolder.class, so concurrent callers create only one
        // holder.
        if (ContextHolder.instance == null) {
            synchronized (ContextHolder.class) {
                if (ContextHolder.instance == null) {
                    ContextHolder.instance = new ContextHolder(application);
                }
            }
        }
        ContextHolder contextHolder = ContextHolder.instance;
        Intrinsics.checkNotNull(contextHolder);
        AdActivityManager activityManager = AdActivityManager.getInstance();
        // An application already on the manager means setup ran before, so the tracking and
        // first-run steps below are skipped.
        if (activityManager.application != null) {
            return;
        }
        Application holderApplication = contextHolder.getApplication();
        Intrinsics.checkNotNullParameter(holderApplication, "application");
        activityManager.application = holderApplication;
        // Registered once, thanks to the check above, so lifecycle events are not delivered twice.
        holderApplication.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(activityManager));
        // A failure reading the secure setting is caught and logged only in debug mode.
        try {
            if (activityManager.application != null) {
                Settings.Secure.getString(activityManager.application.getContentResolver(), "android_id");
            }
        } catch (Exception e) {
            if(debugLogging) {
                Log.e("LOLAds-inst", new StringBuilder("error: ")
                        .append(e.getMessage() != null ? e.getMessage() : e.toString()).toString());
                Log.d("LOLAds-inst", "error: " + (e.getMessage() != null ? e.getMessage() : e.toString()));
            }
        }
        Context appCrx = contextHolder.getApplication();
        Intrinsics.checkNotNullParameter(appCrx, "context");
        SharedPreferences appPrefs = appCrx.getSharedPreferences("jjjffagName", 0);
        Intrinsics.checkNotNullExpressionValue(appPrefs, "context.getSharedPrefere\u2026xt.MODE_PRIVATE\n        )");
        // A stored 0, which is also the default for a missing key, marks the first run; the
        // current epoch milliseconds are then saved through PrefsStore.
        if (appPrefs.getLong("first_init_time", 0L) == 0L) {
            Application appForPrefs = contextHolder.getApplication();
            long utc =  System.currentTimeMillis();
            PrefsStore.saveLong(utc, appForPrefs, "first_init_time");
            if(debugLogging) {
                Log.d("LOLAds-config", "LolAds first init");
            }
        }
    }

}
