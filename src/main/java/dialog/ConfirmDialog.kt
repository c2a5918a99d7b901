/*
 * A dialog with a title, a confirm button and a close icon. Callers configure it in the setup
 * lambda, usually by setting onConfirm. createView() builds the binding, and resizeWindow() then
 * fills in the texts and wires the clicks, so the binding must exist before resizeWindow() runs.
 */
package dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.x4d.live.wallpaper.pixel4d.hd4k.R
import databinding.ConfirmBinding
import ext.onClick

@SuppressLint("InflateParams")
class ConfirmDialog(ctx: Context, private val title:String, private val buttonText:String, setup: ConfirmDialog.()->Unit) : BaseDialog(ctx) {
	lateinit var binding : ConfirmBinding; private set
	var onConfirm: (()->Unit)? = null

	init {
		// Runs during construction, before the dialog is shown, so fields set here are in place
		// when the clicks are wired.
		setup.invoke(this)
	}

	override fun createView() : View {
		val view = LayoutInflater.from(ctx).inflate(R.layout.dialog_confirm, null, false)
		// id always holds the last view looked up, so the exception names the first missing view.
		var id = R.id.iv_close
		val ivClose = ViewBindings.findChildViewById<ImageView>(view, id)
		if (ivClose != null) {
			id = R.id.tv_confirm
			val tvBtn = ViewBindings.findChildViewById<TextView>(view, id)
			if (tvBtn != null) {
				id = R.id.tv_tips
				val tvTitle = ViewBindings.findChildViewById<TextView>(view, id)
				if (tvTitle != null) {
					val root = view as LinearLayout
					binding = ConfirmBinding(root, ivClose, tvBtn, tvTitle)
					return root
				}
			}
		}
		throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
	}

	override fun resizeWindow() {
		super.resizeWindow()
		setCancelable(true)
		setCanceledOnTouchOutside(false)
		// An empty title or button text keeps whatever the layout defines.
		if (!title.isEmpty()) {
			binding.tvTitle.text = title
		}
		if (!buttonText.isEmpty()) {
			binding.tvBtn.text = buttonText
		}
		binding.tvBtn.onClick {
			// The dialog is dismissed before onConfirm runs, so the callback may open another
			// dialog.
			dismiss()
			onConfirm?.invoke()
		}
		binding.ivClose.onClick {
			dismiss()
		}
	}

}
