/*
 * PlaceAdLoaderTest checks PlaceAdLoader for inline ads. Two places load, with autoShow on, into
 * their own FrameLayouts through a container provider, and the test checks the events and which
 * view types end up in each container.
 */
package ads.admob

import ads2.BannerAdBase
import android.widget.FrameLayout
import android.widget.TextView
import com.applovin.mediation.ads.MaxAdView
import com.google.android.gms.ads.nativead.NativeAdView
import com.x4d.live.wallpaper.pixel4d.hd4k.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.AdStandIn
import testsupport.AdTestKit.Events
import testsupport.AdTestKit.cleanUp
import testsupport.AdTestKit.idle
import testsupport.AdTestKit.place
import testsupport.AdTestKit.reset

/** Inline ads: PlaceAdLoader walks the place's layers and puts the loaded banner or native view into the container. */
@RunWith(RobolectricTestRunner::class)
class PlaceAdLoaderTest {
    @After
    fun tearDown() = cleanUp()

    @Test
    fun bannerAndNativeGoIntoTheContainer() {
        // t_banner tries AdMob b1 and then MAX b2, while t_native has a single AdMob native layer.
        val activity = reset("""{"X4D_t_banner": ${place("admob_banner:b1", "max_banner:b2")},
            "X4D_t_native": ${place("admob_native:n1")}}""")
        // Because b1 fails, the banner comes from the MAX layer, hence the MaxAdView check below.
        AdStandIn.failUnits += "b1"
        val ev = Events()
        val frames = listOf("t_banner", "t_native").map { name ->
            val frame = FrameLayout(activity)
            // getPlace supplies the place name that the loader looks up in the config.
            PlaceAdLoader(activity, object : BannerAdBase() { override fun getPlace() = name }).apply {
                autoShow = true
                loadCallback = ev
                containerProvider = object : AdContainerProvider() { override fun getContainer() = frame }
                startLoad()
            }
            // Each load is idled before the next one starts, so the events arrive in place order.
            idle()
            frame
        }
        assertEquals(listOf("loaded", "loaded"), ev.log)
        assertTrue(frames[0].getChildAt(0) is MaxAdView)
        // single() also asserts that exactly one NativeAdView was added among the frame's
        // children.
        val native = (0 until frames[1].childCount).map { frames[1].getChildAt(it) }.filterIsInstance<NativeAdView>().single()
        // The native template's headline must have received text.
        assertTrue(native.findViewById<TextView>(R.id.headline)!!.text.isNotEmpty())
    }
}
