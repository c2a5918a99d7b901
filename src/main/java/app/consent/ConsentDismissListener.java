/*
 * Handles the closing of a consent form. A form error, or any consent status other than OBTAINED
 * or NOT_REQUIRED, just runs the stored continuation. Those two statuses first persist the
 * "gdpr_is_show" flag, then initialize ads and restart the native guide through the MyApp
 * singleton. The status is read from the owner's shared consentInformation, and each path runs the
 * continuation exactly once.
 */
package app.consent;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.x4d.live.wallpaper.pixel4d.hd4k.MyApp;
import com.x4d.live.wallpaper.pixel4d.hd4k.ui.activity.SplashNextStepAction;
import app.rating.AdsBootstrap;
import app.storage.PrefsStore;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ConsentDismissListener implements ConsentForm.OnConsentFormDismissedListener {
    public final ConsentState owner;
    public final Function0<?> onFormClose;

    /**
     * The SplashNextStepAction is stored as onFormClose and invoked on every dismissal path.
     */
    public ConsentDismissListener(ConsentState owner, SplashNextStepAction onFormClose) {
        this.owner = owner;
        this.onFormClose = onFormClose;
    }


    @Override
    public final void onConsentFormDismissed(FormError formError) {
        ConsentState consentState = this.owner;
        Function0<?> onFormClose = this.onFormClose;
        Intrinsics.checkNotNullParameter(consentState, "this$0");
        Intrinsics.checkNotNullParameter(onFormClose, "$onFormClose");
        // A non-null FormError skips the status check entirely, so after a failed form no flag is
        // written and ads are not initialized.
        if (formError != null) {
            onFormClose.invoke();
        } else {
            ConsentInformation information = consentState.consentInformation;
            // Throws if the owner has not set consentInformation, so consent info must be loaded
            // before the form can be dismissed.
            Intrinsics.checkNotNull(information);
            // Only consent status OBTAINED or NOT_REQUIRED records the shown flag and initializes
            // ads; any other status just continues.
            if (information.getConsentStatus() != ConsentInformation.ConsentStatus.OBTAINED) {
                ConsentInformation consentInformation = consentState.consentInformation;
                Intrinsics.checkNotNull(consentInformation);
                if (consentInformation.getConsentStatus() != ConsentInformation.ConsentStatus.NOT_REQUIRED) {
                    onFormClose.invoke();
                    return;
                }
            }

            // Written before ads start, so the flag stays true even when the initialization below
            // throws.
            PrefsStore.INSTANCE.writeBoolean("gdpr_is_show", true);
            // Any exception from ads setup or the guide restart is swallowed so that the
            // continuation below still runs.
            try {
                MyApp app = MyApp.app;
                AdsBootstrap.init(app);
                app.restartNativeGuide();
            } catch (Exception e) {
            }
            onFormClose.invoke();
        }
    }
}
