package databinding

import android.widget.LinearLayout
import app.rating.RatingView

/** Views of dialog_rating, looked up by RatingDialog. */
class RatingBinding(val root: LinearLayout, val ratingBar: RatingView)
