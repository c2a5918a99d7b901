/*
 * A dialog that shows a rating bar. The initializer runs during construction, so a caller can set
 * onRatingChanged before the dialog appears. createView() checks that the rating bar, description
 * and title views exist, but keeps only the root and the rating bar in the binding. resizeWindow()
 * then makes the dialog dismissable and connects the rating bar to a forwarder that holds this
 * dialog.
 */
package dialog

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBindings
import com.x4d.live.wallpaper.pixel4d.hd4k.R
import app.rating.RatingView
import databinding.RatingBinding

@SuppressLint("InflateParams")
class RatingDialog(activity: FragmentActivity, initializer: RatingDialog.() -> Unit) : BaseDialog(activity) {
	lateinit var binding: RatingBinding; private set
	var onRatingChanged: ((Float) -> Unit)? = null

	init {
		initializer.invoke(this)
	}

	override fun createView(): View {
		val view = LayoutInflater.from(ctx).inflate(R.layout.dialog_rating, null, false)
		// id follows each lookup, so a missing view is reported by its resource name.
		var id = R.id.rating_bar
		val ratingBar = ViewBindings.findChildViewById<RatingView>(view, id)
		if (ratingBar != null) {
			id = R.id.tv_desc
			if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
				id = R.id.tv_title
				if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
					val root = view as LinearLayout
					binding = RatingBinding(root, ratingBar)
					return root
				}
			}
		}
		throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
	}

	override fun resizeWindow() {
		super.resizeWindow()
		// Unlike the download and message dialogs, this one closes on back press or on a touch
		// outside it.
		setCancelable(true)
		setCanceledOnTouchOutside(true)
		// Rating changes go to RatingChangeForwarder, which is given this dialog.
		binding.ratingBar.setOnRatingChangeListener(RatingChangeForwarder(this))
	}
}
