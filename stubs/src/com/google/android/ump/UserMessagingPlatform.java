// Stand-in for the User Messaging Platform consent SDK (not served): called members only.
package com.google.android.ump;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in consent state, set by tests: formRequired (default false: no form, status NOT_REQUIRED
 * after an update). With a form required the status is REQUIRED until the form is dismissed,
 * then OBTAINED.
 */
public final class UserMessagingPlatform {
    public static volatile boolean formRequired = false;
    /** Status before any update, and after one when no form is required: tests may set it. */
    public static volatile int consentStatus = ConsentInformation.ConsentStatus.UNKNOWN;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private UserMessagingPlatform() {}

    private static final ConsentInformation INFO = new ConsentInformation() {
        @Override public int getConsentStatus() { return consentStatus; }
        @Override public boolean isConsentFormAvailable() { return formRequired; }
        @Override public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                                       OnConsentInfoUpdateSuccessListener success,
                                                       OnConsentInfoUpdateFailureListener failure) {
            // Reads nothing from the network and never calls the failure listener, unlike the UMP
            // SDK, which reports a failed update through it.
            MAIN.post(() -> {
                if (consentStatus != ConsentStatus.OBTAINED) {
                    consentStatus = formRequired ? ConsentStatus.REQUIRED : ConsentStatus.NOT_REQUIRED;
                }
                if (success != null) success.onConsentInfoUpdateSuccess();
            });
        }
    };

    public static ConsentInformation getConsentInformation(Context context) { return INFO; }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener success,
                                       OnConsentFormLoadFailureListener failure) {
        MAIN.post(() -> {
            if (!formRequired) {
                if (failure != null) failure.onConsentFormLoadFailure(new FormError(1, "No form available (stand-in)"));
                return;
            }
            // A plain dialog stands in for the UMP consent form, and the activity and listener are
            // all it uses.
            if (success != null) success.onConsentFormLoadSuccess((activity, listener) -> {
                AlertDialog dialog = new AlertDialog.Builder(activity)
                        .setMessage("Consent (stand-in)")
                        .setPositiveButton("OK", null)
                        .create();
                dialog.setOnDismissListener(d -> {
                    consentStatus = ConsentInformation.ConsentStatus.OBTAINED;
                    MAIN.post(() -> { if (listener != null) listener.onConsentFormDismissed(null); });
                });
                dialog.show();
            });
        });
    }

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm form);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError error);
    }
}
