/*
 * RecyclerView adapter that fills each cell from list[position], loads the thumbnail with Glide
 * and forwards a tap as the cell's current adapter position.
 */
package adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.lib_room.entity.WallpaperImage
import com.x4d.live.wallpaper.pixel4d.hd4k.R

/**
 * The wallpaper grid: one cell per item with its thumbnail and title. The list is the caller's
 * own instance, which the caller refills and then refreshes.
 */
class ImageAdapter(
	private val activity: Activity,
	private val list: MutableList<WallpaperImage>
) : RecyclerView.Adapter<ImageAdapter.Holder>() {

	interface ItemClickListener {
		fun onItemClick(position: Int)
	}

	var itemClickListener: ItemClickListener? = null

	class Holder(view: View) : RecyclerView.ViewHolder(view) {
		/**
		 * The !! makes a layout without iv_image or tv_name fail as soon as a holder is created,
		 * not later during binding.
		 */
		val image: ImageView = view.findViewById<ImageView>(R.id.iv_image)!!
		val title: TextView = view.findViewById<TextView>(R.id.tv_name)!!
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
		Holder(LayoutInflater.from(activity).inflate(R.layout.item_image, parent, false))

	override fun onBindViewHolder(holder: Holder, position: Int) {
		val item = list[position]
		holder.title.text = item.title
		// Skipped once the activity is destroyed, because Glide.with rejects a destroyed activity;
		// a recycled cell then keeps its old picture.
		if (!activity.isDestroyed) {
			Glide.with(activity).load(item.thumbnail).into(holder.image)
		}
		holder.itemView.setOnClickListener {
			// Read at tap time instead of using the bound position, so moves since binding still
			// give the right index; NO_POSITION, as after a removal, is ignored.
			val pos = holder.bindingAdapterPosition
			if (pos != RecyclerView.NO_POSITION) itemClickListener?.onItemClick(pos)
		}
	}

	override fun getItemCount(): Int = list.size

	/** Redraws the whole grid after the list changed. */
	fun refresh() {
		notifyDataSetChanged()
	}
}
