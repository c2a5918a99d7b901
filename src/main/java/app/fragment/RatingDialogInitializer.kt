/*
 * Configures a rating dialog. A rating of 4.5 or more opens the app's store page, and a lower
 * rating (for example 4) shows a progress dialog and dismisses the rating dialog.
 */
package app.fragment

import android.content.Intent
import android.net.Uri
import com.x4d.live.wallpaper.pixel4d.hd4k.R
import progress.ProgressDialogUtil
import dialog.RatingDialog

class RatingDialogInitializer(private val fragment: SettingsFragment) : (RatingDialog) -> Unit {
	override fun invoke(dialog: RatingDialog) = dialog.run {
		onRatingChanged = { ratingValue ->
			if (ratingValue >= 4.5) {
				// The fragment may be detached when the rating arrives, and `requireActivity`
				// would throw then.
				if (fragment.activity != null) {
					val uri = Uri.parse("http://play.google.com/store/apps/details?id=" + fragment.requireActivity().packageName)
					fragment.requireActivity().startActivity(Intent(Intent.ACTION_VIEW, uri))
				}
			} else {
				ProgressDialogUtil.create(ctx, R.style.ProgressDialogTheme).show()
				dismiss()
			}
		}
	}
}
