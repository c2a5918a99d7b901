package app.consent

object PromptLists {
    /**
     * Equals wallsImageIds followed by pageImageIds, in the same order: 29 + 5 = 34 entries. Keep
     * the three lists in step when editing any of them.
     */
    val imageResIds = arrayListOf(
        2131755014,
        2131755011,
        2131755012,
        2131755013,
        2131755074,
        2131755075,
        2131755081,
        2131755015,
        2131755064,
        2131755019,
        2131755076,
        2131755069,
        2131755082,
        2131755066,
        2131755077,
        2131755018,
        2131755017,
        2131755071,
        2131755078,
        2131755067,
        2131755070,
        2131755072,
        2131755010,
        2131755073,
        2131755020,
        2131755008,
        2131755079,
        2131755080,
        2131755068,
        2131755024,
        2131755025,
        2131755026,
        2131755027,
        2131755028,
    )
    val pageImageIds = arrayListOf(
        2131755024,
        2131755025,
        2131755026,
        2131755027,
        2131755028,
    )
    val wallsImageIds = arrayListOf(
        2131755014, 2131755011, 2131755012, 2131755013, 2131755074, 2131755075, 2131755081,
        2131755015, 2131755064, 2131755019, 2131755076, 2131755069, 2131755082, 2131755066,
        2131755077, 2131755018, 2131755017, 2131755071, 2131755078, 2131755067, 2131755070,
        2131755072, 2131755010, 2131755073, 2131755020, 2131755008, 2131755079, 2131755080, 2131755068
    )
    /**
     * None of these 15 appear in imageResIds.
     */
    val extraImageIds = arrayListOf(
        2131755029, 2131755036, 2131755037, 2131755038, 2131755039, 2131755040, 2131755041,
        2131755042, 2131755043, 2131755030, 2131755031, 2131755032, 2131755033, 2131755034, 2131755035
    )
    /**
     * All lists here are mutable and shared through this object, so a change made by one caller is
     * seen by all.
     */
    val pushMessages = arrayListOf(
        "More 4d, live wallpapers are waiting for you to explore!",
        "Hello, we have pushed new 4d, live wallpapers for you!"
    )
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
