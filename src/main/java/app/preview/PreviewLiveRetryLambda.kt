package app.preview

import com.x4d.live.wallpaper.pixel4d.hd4k.ui.activity.PreviewLiveAct

/**
 * () -> Unit lambda used as the confirm action of a ConfirmDialog;
 * it calls loadRewardedAdThenApply() again.
 *
 * @param activity The PreviewLiveAct instance that owns this lambda.
 */
class PreviewLiveRetryLambda(
    private val activity: PreviewLiveAct,
) : () -> Unit {

    override fun invoke() {
        // Confirming starts the load-rewarded-ad-then-apply step again.
        activity.loadRewardedAdThenApply()
    }
}
