/*
 * An indeterminate ProgressBar. Its show and hide switch between VISIBLE and GONE, so a hidden
 * spinner also gives up its layout space.
 */
package com.x4d.live.wallpaper.pixel4d.hd4k.view.indicator

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/** The splash's small loading spinner: an indeterminate platform spinner. */
class AVLoadingIndicatorView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = android.R.attr.progressBarStyle
) : ProgressBar(context, attrs, defStyleAttr) {
	init {
		// Set in init, so every generated constructor, including the one used for XML, gets an
		// indeterminate bar.
		isIndeterminate = true
	}

	fun show() {
		visibility = VISIBLE
	}

	fun hide() {
		visibility = GONE
	}
}
