/*
 * Checks that AscendingComparator sorts in natural order, that its reverse sorts in descending
 * order, and that reversing twice gives back the same object.
 */
package util.order

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class AscendingComparatorTest {

    @Suppress("UNCHECKED_CAST")
    @Test
    fun comparesInNaturalOrderAndReversesToDescending() {
        val ascending = AscendingComparator as Comparator<Any>
        assertEquals(listOf(1, 2, 3), listOf(3, 1, 2).sortedWith(ascending))
        assertEquals(listOf(3, 2, 1), listOf(3, 1, 2).sortedWith(ascending.reversed()))
        assertSame(AscendingComparator, AscendingComparator.reversed().reversed())
    }
}
