/*
 * Static file helpers: readText reads a whole file as UTF-8 text, and writeProbe overwrites a file
 * with the UTF-8 bytes of "test".
 */
package fileio

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

open class FileUtils {

    companion object {
        @JvmStatic
        fun readText(file: File): String {
            return file.inputStream().reader().use { it.readText() }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun writeProbe(probe: File) {
            val content = "test".toByteArray(Charsets.UTF_8)
            // use closes the stream even when write throws.
            FileOutputStream(probe).apply { use { write(content) } }
        }
    }

}
