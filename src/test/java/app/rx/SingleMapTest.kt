/*
 * Checks that SingleMap applies its mapper to the upstream value, and that a mapper returning null
 * gives a NullPointerException error and no value.
 */
package app.rx

import io.reactivex.Single
import io.reactivex.functions.Function
import org.junit.Test

class SingleMapTest {

    @Test
    fun mapsTheValueAndANullResultBecomesAnError() {
        SingleMap<Int, Int>(Single.just(2), Function<Int, Int> { it * 3 }).test().assertResult(6)
        SingleMap<Int, Int>(Single.just(2), Function<Int, Int?> { null }).test()
            .assertNoValues().assertError(NullPointerException::class.java)
    }
}
