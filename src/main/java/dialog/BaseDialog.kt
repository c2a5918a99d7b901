/*
 * Base for the app's dialogs, all themed with DialogTheme. The final onCreate sets the subclass's
 * view from createView() and only then calls resizeWindow(), so overrides of resizeWindow() can
 * already use the binding built during createView().
 */
package dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import com.x4d.live.wallpaper.pixel4d.hd4k.R

abstract class BaseDialog(val ctx: Context) : Dialog(ctx, R.style.DialogTheme) {

	abstract fun createView():View

	public final override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(createView())
		resizeWindow()
	}

	// Dialog width is 80% of the screen width
	open fun resizeWindow() {
		// window is non-null once the dialog is created, which holds here because this runs from
		// onCreate.
		val params = window!!.attributes
		params.width = (ctx.resources.displayMetrics.widthPixels * .80).toInt()
		window!!.attributes = params
	}
}
