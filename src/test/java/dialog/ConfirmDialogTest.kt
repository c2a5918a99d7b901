/*
 * Checks that ConfirmDialog runs its onConfirm action only from its button, not from the close
 * icon, and that both ways dismiss the dialog.
 */
package dialog

import android.app.Activity
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ConfirmDialogTest {
	@Test fun buttonRunsTheActionAndCloseDoesNot() {
		val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
		var runs = 0
		fun open() = ConfirmDialog(activity, "Title", "OK") { onConfirm = { runs++ } }.apply { show() }
		val closed = open()
		closed.binding.ivClose.performClick()
		val confirmed = open()
		confirmed.binding.tvBtn.performClick()
		// Lets any posted dismiss or callback finish before the run count and showing state are
		// checked.
		shadowOf(Looper.getMainLooper()).idle()
		assertEquals(1, runs)
		assertFalse(closed.isShowing || confirmed.isShowing)
	}
}
