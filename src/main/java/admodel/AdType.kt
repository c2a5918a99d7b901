/*
 * Enumerates the supported ad formats of both networks together with their config labels.
 */
package admodel

/**
 * Every ad format of both networks. label is the lowercase key used in the ad config (layers,
 * limits, block/close/click/after-click maps); toString() stays the enum name, which ShowCounter's
 * pref keys embed.
 */
enum class AdType(@JvmField val label: String) {
    ADMOB_INST("admob_inst"),
    ADMOB_OPEN("admob_open"),
    ADMOB_REWARD("admob_reward"),
    ADMOB_BANNER("admob_banner"),
    ADMOB_NATIVE("admob_native"),
    MAX_INST("max_inst"),
    MAX_OPEN("max_open"),
    MAX_REWARDED("max_rewarded"),
    MAX_BANNER("max_banner"),
    MAX_NATIVE("max_native");

    companion object {
        /**
         * Built once from values(). A known label maps to its type, e.g. "max_inst" gives
         * MAX_INST; an unknown label gives null.
         */
        @JvmField
        val byLabel: Map<String, AdType> = values().associateBy { it.label }
    }
}
