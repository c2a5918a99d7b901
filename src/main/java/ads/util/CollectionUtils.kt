package ads.util

/**
 * Last element of the progression from this value to [end] with the given [step].
 */
fun Int.progressionLast(end: Int, step: Int): Int =
    when {
        // Example: 0.progressionLast(10, 3). floorMod(10,3)=1 and floorMod(0,3)=0, so the result
        // is 10 - 1 = 9, the last of 0, 3, 6, 9.
        step > 0 -> if (this < end) end - Math.floorMod(Math.floorMod(end, step) - Math.floorMod(this, step), step) else end
        step < 0 -> if (this > end) end + Math.floorMod(Math.floorMod(this, -step) - Math.floorMod(end, -step), -step) else end
        else -> throw IllegalArgumentException("Step is zero.")
    }

/**
 * Returns up to [count] distinct elements picked at random; at most [size] picks are made,
 * so fewer may come back. A non-positive [count] returns the list itself.
 */
fun <T> ArrayList<T>.takeRandom(count: Int): List<T> {
    return if (isEmpty()) emptyList() else if (count <= 0) this else {
        val takeCount = if (count > size) size else count
        val list = LinkedHashSet<T>()
        for (index in indices) {
            // Indices are drawn with replacement. The LinkedHashSet drops repeats and keeps
            // first-drawn order.
            list.add(get((0..lastIndex).random()))
            if (list.size == takeCount) break
        }
        list.toList()
    }
}
