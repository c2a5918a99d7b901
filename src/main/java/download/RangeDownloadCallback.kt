/*
 * Handles one range response by copying its body into the task's temp file from the resume offset.
 * After each chunk it overwrites the cache file with the next absolute offset and updates this
 * range's progress. A failure or a reply other than 206 posts an error. A full read deletes the
 * cache file and posts completion.
 */
package download

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile
import java.net.HttpURLConnection
import java.nio.charset.Charset
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class RangeDownloadCallback(
    private val task: DownloadTask,
    private val startOffset: Long,
    private val file: RandomAccessFile,
    private val cacheFile: File,
    private val threadIndex: Int,
    private val threadStart: Long
) : Callback {
    @Throws(IOException::class)
    override fun onFailure(call: Call, e: IOException) {
        DownloadTask.closeQuietly(task, file)
        task.sendEmptyMessage(task.MSG_ERROR)
    }

    @Throws(IOException::class)
    override fun onResponse(call: Call, response: Response) {
        // A server that ignores Range and returns 200 with the whole file is treated as an error.
        if (response.code != HttpURLConnection.HTTP_PARTIAL) {
            DownloadTask.closeQuietly(task, file, response.body)
            task.sendEmptyMessage(task.MSG_ERROR)
            return
        }
        val input: InputStream = response.body!!.byteStream()
        // Each range opens its own handle on the temp file and seeks to its offset, so the ranges
        // write separate slices.
        val rand = RandomAccessFile(task.tempFile, "rw")
        rand.seek(startOffset)
        val buff = ByteArray(1024 * 4)
        var len: Int
        var progress = 0
        try {
        while (input.read(buff).also { len = it } > 0) {
            rand.write(buff, 0, len)
            progress += len
            // The offset is written as decimal text from byte 0. Offsets only grow, so each write
            // is at least as long as the one before and leaves no stale digits. Example: a start
            // of 3 plus 4096 bytes writes "4099".
            file.seek(0)
            val currentPosition = startOffset + progress
            file.write(("" + currentPosition).toByteArray(Charset.forName("UTF-8")))
            // Measured from the range start, not the resume point, so bytes from earlier runs
            // still count.
            task.threadProgress[threadIndex] = currentPosition - threadStart
            task.sendEmptyMessage(task.MSG_PROGRESS)
        }
        } catch (e: IOException) {
            // A broken or cancelled read keeps the resume point in the cache file.
            DownloadTask.closeQuietly(task, file, input, response.body, rand)
            task.sendEmptyMessage(task.MSG_ERROR)
            return
        }
        DownloadTask.closeQuietly(
            task, file, input, response.body, rand
        )
        // With the cache file gone, a later download of the same name starts this range from its
        // beginning.
        cacheFile.delete()
        task.sendEmptyMessage(task.MSG_COMPLETE)
    }
}
