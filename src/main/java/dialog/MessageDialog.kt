/*
 * A dialog that shows a progress indicator and a message. It cannot be cancelled by the user, so
 * whoever opens it must dismiss it.
 */
package dialog

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.x4d.live.wallpaper.pixel4d.hd4k.R
import databinding.MessageBinding

@SuppressLint("InflateParams")
class MessageDialog(ctx: Context, private val message:String) : BaseDialog(ctx) {

	lateinit var binding : MessageBinding; private set

	override fun createView() : View {
		val view = LayoutInflater.from(ctx).inflate(R.layout.dialog_message, null, false)
		var id = R.id.progress_bar
		// The progress bar has to be present, but it is not kept in the binding; only the root and
		// the message view are.
		if (ViewBindings.findChildViewById<ProgressBar>(view, id) != null) {
			id = R.id.tv_content
			val tvMessage = ViewBindings.findChildViewById<TextView>(view, id)
			if (tvMessage != null) {
				val root = view as FrameLayout
				binding = MessageBinding(root, tvMessage)
				return root
			}
		}
		// Names the first required view that is missing from the layout.
		throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
	}

	override fun resizeWindow() {
		super.resizeWindow()
		// Both back and outside touches are ignored while the message is shown.
		setCancelable(false)

		setCanceledOnTouchOutside(false)
		// An empty message leaves the layout's own text in place.
		if (!TextUtils.isEmpty(message)) {
			binding.tvMessage.text = message
		}
	}

}
