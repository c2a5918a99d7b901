/*
 * NativeGuideStarter chooses the guide or MainActivity from a stored flag, starts it and finishes
 * the splash. It does nothing once the activity is finishing.
 */
package navigation

import android.app.Activity
import android.content.Intent
import app.storage.PrefsStore
import com.x4d.live.wallpaper.pixel4d.hd4k.ui.activity.MainActivity
import com.x4d.live.wallpaper.pixel4d.hd4k.ui.activity.SplashGuideAct

/**
 * Leaves the splash for the guide. The guide shows until its Next button clears
 * "first_show_splash_guide"; after that the splash goes straight to the main screen.
 */
class NativeGuideStarter(private val activity: Activity) : () -> Unit {
	override fun invoke() {
		if (activity.isFinishing) return
		// The default of true means that with no stored value, as on a fresh install, the guide is
		// shown.
		val target = if (PrefsStore.readBoolean("first_show_splash_guide", true))
			SplashGuideAct::class.java else MainActivity::class.java
		activity.startActivity(Intent(activity, target))
		activity.finish()
	}
}
