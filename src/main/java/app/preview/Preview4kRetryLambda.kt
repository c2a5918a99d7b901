package app.preview

import com.x4d.live.wallpaper.pixel4d.hd4k.ui.activity.Preview4kAct

/**
 * () -> Unit lambda used as the confirm action of a ConfirmDialog;
 * it calls loadRewardedAdThenSave() again.
 *
 * @param activity The Preview4kAct instance that owns this lambda.
 */
class Preview4kRetryLambda(
    private val activity: Preview4kAct,
) : () -> Unit {

    override fun invoke() {
        // Confirming starts the load-rewarded-ad-then-save step again.
        activity.loadRewardedAdThenSave()
    }
}
