/*
 * MainStarter opens MainActivity and finishes the splash. It does nothing if the activity is
 * already finishing, so invoking it again starts nothing twice.
 */
package navigation

import android.app.Activity
import android.content.Intent
import com.x4d.live.wallpaper.pixel4d.hd4k.ui.activity.MainActivity

/** Leaves the splash for the main screen. */
class MainStarter(private val activity: Activity) : () -> Unit {
	override fun invoke() {
		if (activity.isFinishing) return
		activity.startActivity(Intent(activity, MainActivity::class.java))
		activity.finish()
	}
}
