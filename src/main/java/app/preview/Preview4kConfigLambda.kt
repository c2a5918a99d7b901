package app.preview

import com.x4d.live.wallpaper.pixel4d.hd4k.ui.activity.Preview4kAct
import dialog.ConfirmDialog

/**
 * (ConfirmDialog) -> Unit lambda that sets the dialog's confirm action
 * to a [Preview4kRetryLambda], which re-calls loadRewardedAdThenSave().
 *
 * @param activity The Preview4kAct instance that owns this lambda.
 */
class Preview4kConfigLambda(
    private val activity: Preview4kAct,
) : (ConfirmDialog) -> Unit {

    override fun invoke(dialog: ConfirmDialog) {
        // Runs when the dialog is built, so confirming retries the rewarded ad.
        dialog.onConfirm = Preview4kRetryLambda(activity)
    }
}
