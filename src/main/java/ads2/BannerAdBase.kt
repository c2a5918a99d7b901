package ads2

import androidx.annotation.LayoutRes
import com.google.android.gms.ads.AdSize
import com.x4d.live.wallpaper.pixel4d.hd4k.R

/**
 * Subclasses only have to supply a place; by default a banner is not collapsible, has an empty
 * collapsible request id and uses the standard banner size.
 */
abstract class BannerAdBase {
	@LayoutRes
	open fun getLayoutId(): Int = R.layout.ad_native_admob

	open fun getBannerSize(): AdSize = AdSize.BANNER

	open fun isCollapsible(): Boolean = false

	open fun getCollapsibleRequestId(): String = ""

	abstract fun getPlace(): String
}
