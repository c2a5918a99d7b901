package app.preview

import com.x4d.live.wallpaper.pixel4d.hd4k.ui.activity.Preview4DAct

/**
 * () -> Unit lambda used as the confirm action of a ConfirmDialog;
 * it calls showRewardedAd() again.
 *
 * @param activity The Preview4DAct instance that owns this lambda.
 */
class Preview4DRetryLambda(
    private val activity: Preview4DAct,
) : () -> Unit {

    override fun invoke() {
        // Retrying repeats the whole rewarded-ad step from the start.
        activity.showRewardedAd()
    }
}
