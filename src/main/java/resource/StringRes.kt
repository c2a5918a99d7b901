package resource

import com.x4d.live.wallpaper.pixel4d.hd4k.MyApp

/** The string resource with this id, in the app's current locale. */
val Int.string: String
	get() = MyApp.app.getString(this)
