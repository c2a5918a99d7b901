/*
 * Holds one ad placement's settings and answers questions about them: which ad type and id sit in
 * each ordered layer, what to do after a click, and which parts of an ad accept clicks. The enum
 * maps labels to after-click actions, and the nested classes carry per-type cover, auto-close and
 * clickable-zone values. Most maps are keyed by an ad type's label string, while showLimits is
 * keyed by AdType itself.
 */
package app.priretra

import admodel.AdType
import app.rating.AdsBootstrap
import ads.AdLogger
import java.util.Locale
import java.util.Random

class AdConfig {
    enum class AfterClickAction(val label: String) {
        KEEP("keep"),

        NEXT("next"),

        COVER("cover"),

        CLOSE("close"),

        BACK_CLOSE("back_close");

        override fun toString(): String {
            return label
        }

        companion object {
            /**
             * Filled once in init from every constant and keyed by the lower-cased label, so a
             * lookup must lower-case its input to match; the map itself stays mutable.
             */
            @JvmField
            val byLabel = mutableMapOf<String, AfterClickAction>()

            init {
                for (action in values()) {
                    byLabel[action.label.lowercase(Locale.ROOT)] = action
                }
            }
        }
    }

    var place: String? = null
    /**
     * Ordered list of layers; getLayer indexes into it and getAdTypes reads it in the same order.
     */
    var layers = mutableListOf<AdLayer>()
    @JvmField
    var blockConfigs = mutableMapOf<String, BlockCover>()
    /**
     * Per ad-type label, a list of percent chances; rollClickableZone reads the first five, in the
     * order icon, title, content, media, button.
     */
    var clickConfigs = mutableMapOf<String, MutableList<Int>>()
    var closeConfigs = mutableMapOf<String, AutoClose>()
    var afterClickConfigs: MutableMap<String, AfterClickAction> = mutableMapOf()
    var showLimits = mutableMapOf<AdType, Int>()
    var cycleInterval: Long = 0
    var timeoutMillis: Long = 15000
    var showIntervalEnabled = false

    /**
     * Falls back to KEEP both when the label has no entry and when its entry is null, so callers
     * always get an action.
     */
    fun getAfterClickAction(adType: AdType): AfterClickAction {
        return if (afterClickConfigs.containsKey(adType.label)) afterClickConfigs[adType.label]
            ?: AfterClickAction.KEEP else AfterClickAction.KEEP
    }

    /**
     * Starts with every zone clickable and replaces each flag with a fresh roll only when the
     * label has at least five rates; a missing or shorter list leaves all five true.
     */
    fun rollClickableZone(adTypeLabel: String): ClickableZone {
        val clickableZone = ClickableZone()
        val randoms = mutableListOf<Int>()

        val rateConfigList = clickConfigs[adTypeLabel]
        if (rateConfigList != null && rateConfigList.size >= 5) {
            for (i in 0 until 5) {
                // nextInt(100) gives 0..99, so a rate of 30 makes the zone clickable for rolls
                // 0..29, a 30% chance; a rate of 0 never passes and 100 or more always does.
                val random = Random().nextInt(100)
                val rate = rateConfigList[i]
                val isClickable = random < rate
                randoms.add(random)
                when (i) {
                    0 -> clickableZone.icon = isClickable
                    1 -> clickableZone.title = isClickable
                    2 -> clickableZone.content = isClickable
                    3 -> clickableZone.media = isClickable
                    4 -> clickableZone.button = isClickable
                }
            }
        }
        // Logging only; the returned zone does not depend on it.
        if (AdsBootstrap.debugLogging) {
            val message =
                "config: rateConfigList:${rateConfigList?.toString() ?: "is null"}, randowm: $randoms, cick: $clickableZone"
            AdLogger.debug("", message, "LOLAds-inner")
        }
        return clickableZone
    }

    /**
     * Returns null for an index at or past the end; a negative index is not caught here and fails
     * in the list access.
     */
    fun getLayer(pos: Int): AdLayer? {
        return if (pos < layers.size) {
            layers[pos]
        } else null
    }

    /**
     * Collects the ad type of each layer in layer order, keeping duplicates.
     */
    fun getAdTypes(): ArrayList<AdType> {
        val adTypes = arrayListOf<AdType>()
        for (layer in layers) {
            adTypes.add(layer.adType)
        }
        return adTypes
    }

    override fun toString(): String {
        return "AdConfig{" +
                "place='" + place + '\'' +
                ", layers=" + layers +
                ", blockConfigs=" + blockConfigs +
                ", clickConfigs=" + clickConfigs +
                ", closeConfigs=" + closeConfigs +
                ", afterClickConfigs=" + afterClickConfigs +
                ", showLimits=" + showLimits +
                "}, cycleInterval=" + cycleInterval +
                ", timeoutMillis=" + timeoutMillis +
                ", showIntervalEnable=" + showIntervalEnabled
    }

    class AdLayer {
        var adType: AdType
        var adId: String

        /**
         * Resolves the label case-insensitively through AdType.byLabel; an unknown label makes the
         * !! throw a NullPointerException.
         */
        constructor(label: String, adId: String) {
            this.adType = AdType.byLabel[label.lowercase(Locale.ROOT)]!!
            this.adId = adId
        }

        constructor(adType: AdType, adId: String) {
            this.adType = adType
            this.adId = adId
        }

        override fun toString(): String {
            return "AdLayer{" +
                    "adType=" + adType +
                    ", adId='" + adId + '\'' +
                    '}'
        }
    }

    class AutoClose(@JvmField var delay: Int, @JvmField var rate: Int) {
        override fun toString(): String {
            return "AutoClose{" +
                    "delay=" + delay +
                    ", rate=" + rate +
                    '}'
        }
    }

    /**
     * All flags default to true, which is the result whenever no usable click rates exist for a
     * type.
     */
    class ClickableZone {
        var icon = true
        var title = true
        var content = true
        var media = true
        var button = true

        override fun toString(): String {
            return "ClickableZone{" +
                    "icon=" + icon +
                    ", title=" + title +
                    ", content=" + content +
                    ", media=" + media +
                    ", button=" + button +
                    '}'
        }
    }

    class BlockCover(@JvmField var delay: Int, @JvmField var rate: Int) {
        override fun toString(): String {
            return "BlockCover{" +
                    "delay=" + delay +
                    ", rate=" + rate +
                    '}'
        }
    }
}
