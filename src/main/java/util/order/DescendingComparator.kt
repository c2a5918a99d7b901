/*
 * Orders by swapped compareTo arguments, putting larger values first; reversed() returns
 * AscendingComparator.
 */
package util.order

/**
 * 降序比较器
 */
object DescendingComparator : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>) =
        b.compareTo(a)

    override fun reversed(): Comparator<Comparable<Any>> =
        AscendingComparator
}
