/*
 * Forwards every rating change, whether or not the user made it, to the dialog's optional
 * callback.
 */
package dialog

import app.rating.BaseRatingView

/** Rating bar listener that hands each new rating to the dialog's onRatingChanged. */
class RatingChangeForwarder(private val dialog: RatingDialog) : BaseRatingView.OnRatingChangeListener {
	override fun onRatingChange(ratingView: BaseRatingView, rating: Float, fromUser: Boolean) {
		dialog.onRatingChanged?.invoke(rating)
	}
}
