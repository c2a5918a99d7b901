/*
 * A dialog with three choices, set up through a lambda that runs during construction. The
 * callbacks are assigned before any view exists, and the views are wired later.
 */
package dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.x4d.live.wallpaper.pixel4d.hd4k.R
import databinding.SetWallpaperBinding
import ext.onClick

/**
 * Asks where the picture goes: home screen (onSetHome), lock screen (onSetLock) or both
 * (onSetBoth). Each choice dismisses the dialog first.
 */
@SuppressLint("InflateParams")
class SetWallpaperDialog(ctx: Context, setup: SetWallpaperDialog.() -> Unit) : BaseDialog(ctx) {
	lateinit var binding: SetWallpaperBinding; private set
	var onSetHome: (() -> Unit)? = null
	var onSetLock: (() -> Unit)? = null
	var onSetBoth: (() -> Unit)? = null

	init {
		setup.invoke(this)
	}

	override fun createView(): View {
		// Inflated with no parent; BaseDialog receives the root as the dialog's content.
		binding = SetWallpaperBinding(LayoutInflater.from(ctx).inflate(R.layout.dialog_set_wallpaper, null, false))
		return binding.root
	}

	/**
	 * Reads binding, so it relies on createView having run first; reading a lateinit property
	 * before it is assigned throws. Clicks are debounced through onClick, and each callback is
	 * looked up at tap time, so it may be replaced after construction.
	 */
	override fun resizeWindow() {
		super.resizeWindow()
		binding.tvHome.onClick { dismiss(); onSetHome?.invoke() }
		binding.tvLock.onClick { dismiss(); onSetLock?.invoke() }
		binding.tvBoth.onClick { dismiss(); onSetBoth?.invoke() }
	}
}
