/*
 * Holds fixed lists of mipmap resource ids and short English texts. Each list is a mutable
 * ArrayList on a singleton, so a change made by one caller is seen by every other.
 */
package app.consent

import com.x4d.live.wallpaper.pixel4d.hd4k.R

object PromptLists {
    /**
     * Equals wallsImageIds in the same order followed by pageImageIds, 29 + 5 = 34 entries.
     * Nothing links the lists, so an edit to either one must be repeated here by hand.
     */
    val imageResIds = arrayListOf(
        R.mipmap.prompt_06,
        R.mipmap.prompt_03,
        R.mipmap.prompt_04,
        R.mipmap.prompt_05,
        R.mipmap.prompt_66,
        R.mipmap.prompt_67,
        R.mipmap.prompt_73,
        R.mipmap.prompt_07,
        R.mipmap.prompt_56,
        R.mipmap.prompt_11,
        R.mipmap.prompt_68,
        R.mipmap.prompt_61,
        R.mipmap.prompt_74,
        R.mipmap.prompt_58,
        R.mipmap.prompt_69,
        R.mipmap.prompt_10,
        R.mipmap.prompt_09,
        R.mipmap.prompt_63,
        R.mipmap.prompt_70,
        R.mipmap.prompt_59,
        R.mipmap.prompt_62,
        R.mipmap.prompt_64,
        R.mipmap.prompt_02,
        R.mipmap.prompt_65,
        R.mipmap.prompt_12,
        R.mipmap.prompt_00,
        R.mipmap.prompt_71,
        R.mipmap.prompt_72,
        R.mipmap.prompt_60,
        R.mipmap.prompt_16,
        R.mipmap.prompt_17,
        R.mipmap.prompt_18,
        R.mipmap.prompt_19,
        R.mipmap.prompt_20,
    )
    /**
     * These five ids are the last five entries of imageResIds.
     */
    val pageImageIds = arrayListOf(
        R.mipmap.prompt_16,
        R.mipmap.prompt_17,
        R.mipmap.prompt_18,
        R.mipmap.prompt_19,
        R.mipmap.prompt_20,
    )
    val wallsImageIds = arrayListOf(
        R.mipmap.prompt_06, R.mipmap.prompt_03, R.mipmap.prompt_04, R.mipmap.prompt_05, R.mipmap.prompt_66,
        R.mipmap.prompt_67, R.mipmap.prompt_73, R.mipmap.prompt_07, R.mipmap.prompt_56, R.mipmap.prompt_11,
        R.mipmap.prompt_68, R.mipmap.prompt_61, R.mipmap.prompt_74, R.mipmap.prompt_58, R.mipmap.prompt_69,
        R.mipmap.prompt_10, R.mipmap.prompt_09, R.mipmap.prompt_63, R.mipmap.prompt_70, R.mipmap.prompt_59,
        R.mipmap.prompt_62, R.mipmap.prompt_64, R.mipmap.prompt_02, R.mipmap.prompt_65, R.mipmap.prompt_12,
        R.mipmap.prompt_00, R.mipmap.prompt_71, R.mipmap.prompt_72, R.mipmap.prompt_60
    )
    /**
     * Fifteen ids, none of which appear in the other three id lists.
     */
    val extraImageIds = arrayListOf(
        R.mipmap.prompt_21, R.mipmap.prompt_28, R.mipmap.prompt_29, R.mipmap.prompt_30, R.mipmap.prompt_31,
        R.mipmap.prompt_32, R.mipmap.prompt_33, R.mipmap.prompt_34, R.mipmap.prompt_35, R.mipmap.prompt_22,
        R.mipmap.prompt_23, R.mipmap.prompt_24, R.mipmap.prompt_25, R.mipmap.prompt_26, R.mipmap.prompt_27
    )
    /**
     * Two entries, so a valid index is 0 or 1.
     */
    val pushMessages = arrayListOf(
        "More 4d, live wallpapers are waiting for you to explore!",
        "Hello, we have pushed new 4d, live wallpapers for you!"
    )
    /**
     * Three entries, the same count as descriptions, although nothing in the code ties the two
     * lists together.
     */
    val taglines = arrayListOf(
        "Today have new wallpapers for you!",
        "The most used new HD wallpaper!",
        "Change a new live wallpaper now!"
    )
    val descriptions = arrayListOf(
        "See what wallpaper people are using",
        "Daily wallpaper",
        "Latest cool wallpapers free now"
    )
}
