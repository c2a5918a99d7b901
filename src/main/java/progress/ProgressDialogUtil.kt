/*
 * ProgressDialogUtil builds cancelable dialogs from dialog_message. createDialog sets the spinner
 * visibility and the text, then sizes the window, and every other function calls it. No dialog is
 * shown here; callers call show().
 */
package progress

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.x4d.live.wallpaper.pixel4d.hd4k.R

/**
 * Cancelable dialogs on the message dialog layout (MessageDialog itself is not cancelable).
 * A message dialog hides the spinner; the default one shows it with a "please wait" text.
 */
object ProgressDialogUtil {

	@SuppressLint("InflateParams")
	fun createDialog(ctx: Context, message: String, themeResId: Int = R.style.ProgressDialogTheme, showProgress: Boolean = false): Dialog {
		val dialog = Dialog(ctx, themeResId)
		val view = LayoutInflater.from(ctx).inflate(R.layout.dialog_message, null, false)
		// The !! makes a layout without progress_bar or tv_content fail here with an exception.
		view.findViewById<View>(R.id.progress_bar)!!.visibility = if (showProgress) View.VISIBLE else View.GONE
		view.findViewById<TextView>(R.id.tv_content)!!.text = message
		dialog.setContentView(view)
		// Same width as the app's other dialogs: 80 % of the screen.
		dialog.window?.setLayout((ctx.resources.displayMetrics.widthPixels * .80).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
		dialog.setCancelable(true)
		dialog.setCanceledOnTouchOutside(true)
		return dialog
	}

	/**
	 * This uses the default theme with the spinner hidden.
	 */
	fun createMessageDialog(ctx: Context, message: String): Dialog = createDialog(ctx, message)

	fun createDefaultDialog(act: Context): Dialog = create(act)

	/**
	 * The spinner is shown with the please-wait text, and the theme can be overridden.
	 */
	fun create(ctx: Context, themeResId: Int = R.style.ProgressDialogTheme): Dialog =
		createDialog(ctx, ctx.getString(R.string.dialog_please_wait), themeResId, true)
}
