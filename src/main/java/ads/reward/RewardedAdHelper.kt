/*
 * Checks whether the rewarded_download entry is showable, without consuming it.
 */
package ads.reward

object RewardedAdHelper {
    @JvmStatic
    fun isReady(): Boolean {
        val cached = AdCache.getInstance().get("rewarded_download")
        return cached?.isValid() == true
    }
}
