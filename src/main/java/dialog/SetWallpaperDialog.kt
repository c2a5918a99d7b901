package dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.x4d.live.wallpaper.pixel4d.hd4k.R
import databinding.SetWallpaperBinding
import ext.onClick

/**
 * Asks where the picture goes: home screen (onApply), lock screen (onApplyAlt) or both
 * (onApplyFile). Each choice dismisses the dialog first.
 */
@SuppressLint("InflateParams")
class SetWallpaperDialog(ctx: Context, setup: SetWallpaperDialog.() -> Unit) : BaseDialog(ctx) {
	lateinit var binding: SetWallpaperBinding; private set
	var onApply: (() -> Unit)? = null
	var onApplyAlt: (() -> Unit)? = null
	var onApplyFile: (() -> Unit)? = null

	init {
		setup.invoke(this)
	}

	override fun createView(): View {
		binding = SetWallpaperBinding(LayoutInflater.from(ctx).inflate(R.layout.dialog_set_wallpaper, null, false))
		return binding.root
	}

	override fun resizeWindow() {
		super.resizeWindow()
		binding.tvHome.onClick { dismiss(); onApply?.invoke() }
		binding.tvLock.onClick { dismiss(); onApplyAlt?.invoke() }
		binding.tvBoth.onClick { dismiss(); onApplyFile?.invoke() }
	}
}
