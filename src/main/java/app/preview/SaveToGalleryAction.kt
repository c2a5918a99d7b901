/*
 * Adapts Preview4kAct.saveToGallery to Runnable so it can be passed wherever a Runnable is
 * expected.
 */
package app.preview

import com.x4d.live.wallpaper.pixel4d.hd4k.ui.activity.Preview4kAct

/** The 4K preview's other pending action (pendingSetAction 1): save the current picture. */
class SaveToGalleryAction(private val activity: Preview4kAct) : Runnable {
    override fun run() {
        activity.saveToGallery()
    }
}
