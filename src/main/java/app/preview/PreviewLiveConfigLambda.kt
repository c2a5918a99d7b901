package app.preview

import com.x4d.live.wallpaper.pixel4d.hd4k.ui.activity.PreviewLiveAct
import dialog.ConfirmDialog

/**
 * (ConfirmDialog) -> Unit lambda that sets the dialog's confirm action
 * to a [PreviewLiveRetryLambda], which re-calls loadRewardedAdThenApply().
 *
 * @param activity The PreviewLiveAct instance that owns this lambda.
 */
class PreviewLiveConfigLambda(
    private val activity: PreviewLiveAct,
) : (ConfirmDialog) -> Unit {

    override fun invoke(dialog: ConfirmDialog) {
        // Runs when the dialog is built, so confirming retries the rewarded ad.
        dialog.onConfirm = PreviewLiveRetryLambda(activity)
    }
}
