package databinding

import android.widget.LinearLayout
import app.rating.RatingView

/** Views of the rating dialog layout (2131558480), looked up by RatingDialog. */
class RatingBinding(val root: LinearLayout, val ratingBar: RatingView)
