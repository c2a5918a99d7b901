/*
 * Pager adapter that shows each item's thumbnail in a page inflated from itemLayout. Every tap
 * goes through the open onPageTap(), which subclasses can redirect.
 */
package adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.lib_room.entity.WallpaperImage
import com.x4d.live.wallpaper.pixel4d.hd4k.R

/** ViewPager2 pages of the image previews (4D, 4K): one full-screen picture per item. */
open class WallpaperPagerAdapter(
	private val activity: Activity,
	private val list: MutableList<WallpaperImage>,
	private val itemLayout: Int = R.layout.item_pager_image
) : RecyclerView.Adapter<WallpaperPagerAdapter.Holder>() {

	interface PageEventListener {
		fun onAction()
	}

	var pageListener: PageEventListener? = null

	class Holder(view: View) : RecyclerView.ViewHolder(view) {
		/**
		 * Whatever layout is passed as itemLayout must contain iv_image, or creating a holder
		 * throws.
		 */
		val image: ImageView = view.findViewById<ImageView>(R.id.iv_image)!!
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
		Holder(LayoutInflater.from(activity).inflate(itemLayout, parent, false))

	override fun onBindViewHolder(holder: Holder, position: Int) {
		// Glide is not called for a destroyed activity, which it would reject.
		if (!activity.isDestroyed) {
			Glide.with(activity).load(list[position].thumbnail).into(holder.image)
		}
		// Every page calls the same hook; the tapped position is not passed on.
		holder.itemView.setOnClickListener { onPageTap() }
	}

	open fun onPageTap() {
		pageListener?.onAction()
	}

	override fun getItemCount(): Int = list.size
}
