package app.preview

import com.x4d.live.wallpaper.pixel4d.hd4k.ui.activity.Preview4DAct
import dialog.ConfirmDialog

/**
 * (ConfirmDialog) -> Unit lambda that sets the dialog's confirm action
 * to a [Preview4DRetryLambda], which re-calls showRewardedAd().
 *
 * @param activity The Preview4DAct instance that owns this lambda.
 */
class Preview4DConfigLambda(
    private val activity: Preview4DAct,
) : (ConfirmDialog) -> Unit {

    override fun invoke(dialog: ConfirmDialog) {
        // Runs when the dialog is built, so confirming retries the rewarded ad.
        dialog.onConfirm = Preview4DRetryLambda(activity)
    }
}
