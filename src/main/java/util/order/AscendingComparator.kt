/*
 * Orders by natural compareTo, and reversed() hands back the DescendingComparator singleton.
 */
package util.order

/**
 * 升序比较器
 */
object AscendingComparator : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>) =
        a.compareTo(b)

    override fun reversed(): Comparator<Comparable<Any>> =
        DescendingComparator
}
