/*
 * Checks that LineIterable yields a reader's lines in order without their line breaks, that
 * ListAppender adds them after existing items, and that FileUtils.readText returns the file text
 * unchanged.
 */
package fileio

import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test

class LineIterableTest {

    @Test
    fun readsTheLinesOfAFileAndAppendsThemInOrder() {
        val file = File.createTempFile("lines", ".txt").apply { deleteOnExit(); writeText("first\nsecond\n") }
        val lines = arrayListOf("zero")
        file.bufferedReader().use { LineIterable(it).forEach(ListAppender(lines)) }
        assertEquals(listOf("zero", "first", "second"), lines)
        assertEquals("first\nsecond\n", FileUtils.readText(file))
    }
}
