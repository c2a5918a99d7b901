/*
 * Runs one rewarded placement with two units through load, readiness, show and close twice: once
 * with the first unit filling, once with it failing so the second must fill. Each round loads with
 * RewardedAdManager, expects RewardedAdHelper.isReady to go from false to true, shows with
 * RewardedAdPresenter, and closes the ad. Readiness must then be false again, because the next
 * round starts from that state.
 */
package ads.reward

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.AdStandIn
import testsupport.AdTestKit.Events
import testsupport.AdTestKit.cleanUp
import testsupport.AdTestKit.closeAd
import testsupport.AdTestKit.idle
import testsupport.AdTestKit.place
import testsupport.AdTestKit.reset

/** Rewarded: RewardedAdManager loads, RewardedAdHelper.isReady, RewardedAdPresenter's reward reaches the ShowCallback. */
@RunWith(RobolectricTestRunner::class)
class RewardedAdTest {
    @After
    fun tearDown() = cleanUp()

    @Test
    fun rewardReachesTheShowCallbackOnBothNetworks() {
        val activity = reset("""{"X4D_rewarded_download": ${place("admob_reward:r1", "max_rewarded:r2")}}""")
        // Each round adds to failUnits rather than replacing it, so the second round has both
        // entries; the loop value also serves as the assertion message.
        for (failing in listOf("none", "r1")) { // AdMob fills, then AdMob fails and MAX fills
            AdStandIn.failUnits += failing
            val ev = Events()
            assertFalse(RewardedAdHelper.isReady())
            RewardedAdManager(activity, ev).startLoad(); idle()
            assertTrue(RewardedAdHelper.isReady())
            RewardedAdPresenter(activity, ev).show(); idle()
            closeAd()
            // Only the three lifecycle events are compared, in order, so other entries in ev.log
            // do not fail the test.
            assertEquals(failing, listOf("loaded", "rewarded", "closed"), ev.log.filter { it in setOf("loaded", "rewarded", "closed") })
            assertFalse(RewardedAdHelper.isReady())
        }
    }
}
