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

/** ViewPager2 pages of the live previews: the cover picture; a tap asks to play the video. */
class PreviewPagerAdapter(
	private val activity: Activity,
	private val list: ArrayList<WallpaperImage>
) : RecyclerView.Adapter<PreviewPagerAdapter.Holder>() {

	interface OnPageTapListener {
		fun onPageTap()
	}

	var listener: OnPageTapListener? = null

	class Holder(view: View) : RecyclerView.ViewHolder(view) {
		val image: ImageView = view.findViewById<ImageView>(R.id.iv_image)!!
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
		Holder(LayoutInflater.from(activity).inflate(R.layout.item_pager_live, parent, false))

	override fun onBindViewHolder(holder: Holder, position: Int) {
		if (!activity.isDestroyed) {
			Glide.with(activity).load(list[position].thumbnail).into(holder.image)
		}
		holder.itemView.setOnClickListener { listener?.onPageTap() }
	}

	override fun getItemCount(): Int = list.size
}
