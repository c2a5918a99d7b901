/*
 * Each test sets the JSON that FirebaseRemoteConfig serves, calls RemoteConfigViewModel.fetch,
 * then idles the main looper so the fetch and any scheduled refetch run in virtual time.
 * AdTestKit.reset gives the ad layer a fresh state first, and cleanUp clears the served JSON and
 * the cached config after each test.
 */
package remoteconfig

import ad.display.FullScreenAdLoader
import admodel.AdType
import app.ads.AdConfigParser
import app.priretra.AdConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import fensatix.FensaTixConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.AdTestKit.Events
import testsupport.AdTestKit.cleanUp
import testsupport.AdTestKit.idle
import testsupport.AdTestKit.place
import testsupport.AdTestKit.reset

/** Ad config from remote config (key_ad_49) or the shipped default; fetchAndActivate into prefs, refetch timing. */
@RunWith(RobolectricTestRunner::class)
class RemoteConfigViewModelTest {
    private fun prefs(name: String) = RuntimeEnvironment.getApplication().getSharedPreferences(name, 0)

    @After
    fun tearDown() = cleanUp()

    @Test
    fun fetchedAdKeyIsStoredAndParsedIntoAdConfig() {
        reset()
        // place builds {"layers":[{"type":"max_inst","id":"m"},{"type":"admob_inst","id":"a"}]}
        // and puts the extra timeout, show_limits and after_click members inside it. The key is
        // stored as "X4D_t_p" but parsed below as "t_p".
        val json = """{"X4D_t_p": ${place("max_inst:m", "admob_inst:a", extra = ",\"timeout\":500,\"show_limits\":{\"max_inst\":3},\"after_click\":{\"max_inst\":\"close\"}")}}"""
        FirebaseRemoteConfig.setStandInJson("""{"key_ad_49": $json}""")
        RemoteConfigViewModel.instance.fetch(); idle()
        // The raw JSON is copied into the jjjffagName prefs under lol_ad_config_data.
        assertTrue(prefs("jjjffagName").getString("lol_ad_config_data", "")!!.contains("X4D_t_p"))
        FensaTixConfig.cachedConfig = null // a later launch reads it back from prefs
        val config = AdConfigParser.parseAdConfig("t_p")
        // The layers keep their JSON order as the order of ad types.
        assertEquals(listOf(AdType.MAX_INST, AdType.ADMOB_INST), config.getAdTypes())
        assertEquals(500L, config.timeoutMillis)
        assertEquals(mapOf(AdType.MAX_INST to 3), config.showLimits)
        assertEquals(AdConfig.AfterClickAction.CLOSE, config.getAfterClickAction(AdType.MAX_INST))
    }

    @Test
    fun shippedDefaultLetsAdsLoadWithNoRemoteValue() {
        val activity = reset()
        // With the stored config removed and the cache cleared, only the default can give
        // inst_splash a layer, so a load shows that one exists.
        prefs("jjjffagName").edit().remove("lol_ad_config_data").commit()
        FensaTixConfig.cachedConfig = null
        val ev = Events()
        FullScreenAdLoader(activity, "inst_splash", ev).start(); idle()
        assertEquals(listOf("loaded"), ev.log)
    }

    @Test
    fun fetchCopiesKeysIntoPrefsAndRefetchesOnSchedule() {
        reset()
        val vm = RemoteConfigViewModel.instance
        fun serve(lock: Int) = FirebaseRemoteConfig.setStandInJson("""{"key_percent_lock_4d": $lock, "key_inst_exit_enable": false}""")
        fun lock() = prefs("chat_mate").getInt("percent_lock_4d", -1)
        serve(7); vm.fetch(); idle()
        assertEquals(7, lock())
        assertEquals(false, prefs("chat_mate").getBoolean("inst_exit_enable", true))
        FirebaseRemoteConfig.setStandInJson("not json") // a failed fetch retries after 15 minutes
        vm.fetch(); idle()
        // One ms short of 15 minutes the retry has not yet run and the value is still 7; the next
        // ms runs it and picks up 9.
        serve(9); idle(15 * 60_000 - 1)
        assertEquals(7, lock())
        idle(1)
        assertEquals(9, lock())
        serve(11); idle(24 * 3_600_000L - 1) // a successful one after a day
        assertEquals(9, lock())
        idle(1)
        assertEquals(11, lock())
    }
}
