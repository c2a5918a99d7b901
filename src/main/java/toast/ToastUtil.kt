/*
 * showToast builds a short custom toast from toast_custom with a rounded coloured background, an
 * optional icon and coloured text, and returns it without showing it.
 */
package toast

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.x4d.live.wallpaper.pixel4d.hd4k.R

/**
 * A short toast with an optional leading icon on a rounded background of [bgColor], the text in
 * [textColor]. The caller shows it.
 */
fun showToast(context: Context, text: String, icon: Drawable?, bgColor: Int, textColor: Int): Toast {
	val view = LayoutInflater.from(context).inflate(R.layout.toast_custom, null)
	view.background = GradientDrawable().apply {
		setColor(bgColor)
		// This is 24 dp in pixels, so at density 3.0 the radius is 72 px.
		cornerRadius = 24 * context.resources.displayMetrics.density
	}
	val iv = view.findViewById<ImageView>(R.id.iv_toast)!!
	// With no icon the ImageView is set to GONE, so it takes no space in the layout.
	if (icon != null) iv.setImageDrawable(icon) else iv.visibility = android.view.View.GONE
	view.findViewById<TextView>(R.id.tv_toast)!!.apply {
		this.text = text
		setTextColor(textColor)
	}
	val toast = Toast(context.applicationContext)
	toast.duration = Toast.LENGTH_SHORT
	// Setting a custom view is a deprecated API, hence the suppression.
	@Suppress("DEPRECATION")
	toast.view = view
	return toast
}
