/*
 * Exposes a BufferedReader as a lazy Sequence of its lines, each iterator reading ahead at most
 * one line into current until next hands it out.
 */
package fileio

import java.io.BufferedReader

/**
 * Every iterator shares this reader, so a second iteration continues from where the first stopped.
 */
class LineIterable(val reader: BufferedReader) : Sequence<String> {
    override fun iterator(): Iterator<String> {
        return object : Iterator<String> {
            private var current: String? = null
            private var done = false

            override fun hasNext(): Boolean {
                // Once readLine returns null, done stops any further reads.
                if (current == null && !done) {
                    current = reader.readLine()
                    if (current == null) {
                        done = true
                    }
                }
                return current != null
            }

            override fun next(): String {
                if (!hasNext()) throw NoSuchElementException()
                val line = current!!
                current = null
                return line
            }
        }
    }
}
