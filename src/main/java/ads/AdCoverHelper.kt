/*
 * Builds an AdCoverView whose no-op click listener makes it clickable, so it takes the taps meant
 * for the ad below. It then posts a ViewAttachRunnable through MainThreadUtil carrying the cover,
 * the container and the duration.
 */
package ads

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import threading.MainThreadUtil
import views.AdCoverView

/**
 * Lays a transparent view that swallows taps over an ad for a while, against quick accidental
 * clicks.
 */
object AdCoverHelper {
    /** Covers the whole window of a (full-screen ad) activity for durationMs. */
    @JvmStatic
    fun addCoverToActivity(activity: Activity, durationMs: Long) {
        // Returns without a cover when the window is missing or its decor view is not a
        // FrameLayout.
        val decor = activity.window?.decorView as? FrameLayout ?: return
        addCoverToActivity(activity, decor, durationMs)
    }

    /** Covers an ad container for durationMs. */
    @JvmStatic
    fun addCoverToActivity(context: Context, container: FrameLayout, durationMs: Long) {
        val cover = AdCoverView(context)
        cover.setOnClickListener(NoOpClickListener())
        MainThreadUtil.post(ViewAttachRunnable(durationMs, cover, container))
    }

    /**
     * Another name for the container overload; it behaves the same.
     */
    @JvmStatic
    fun showCoveringView(context: Context, container: FrameLayout, durationMs: Long) =
        addCoverToActivity(context, container, durationMs)
}
