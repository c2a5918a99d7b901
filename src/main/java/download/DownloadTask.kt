/*
 * Downloads one URL in three parallel byte ranges into a preallocated .tmp file. A first GET only
 * reads the content length. Each range then resumes from an offset stored in its own cache file,
 * and RangeDownloadCallback writes the bytes and posts messages to this Handler. On the main
 * looper, progress is summed, the first error cancels everything, and the third completion renames
 * the file. The progress array, counters and call list are shared between OkHttp threads and the
 * main thread.
 */
package download

import android.os.Handler
import android.os.Looper
import android.os.Message
import analytics.Analytics
import app.storage.PrefsStore
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.net.HttpURLConnection
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

class DownloadTask(private val request: DownloadInfo, private var listener: DownloadListener?) :
    Handler(Looper.getMainLooper()) {
    /**
     * Set from the first response's content length; the progress fraction divides by it.
     */
    private var totalLength: Long = 0

    /**
     * Makes a second start a no-op while a run is active; cleared by cancel, the final completion
     * and a restart.
     */
    @Volatile
    var running = false
    private val threadCount = 3
    /**
     * Never reset, so every third restart message acts across runs.
     */
    private val resetCount = AtomicInteger(0)
    private val errorCount = AtomicInteger(0)
    private val completeCount = AtomicInteger(0)
    val MSG_PROGRESS = 1
    val MSG_COMPLETE = 2
    val MSG_ERROR = 3
    private val MSG_RESTART = 4
    /**
     * Bytes done per range, counted from that range's start and including bytes from earlier runs;
     * replaced by a new array on each start and restart.
     */
    var threadProgress = LongArray(threadCount)
    private val threadFiles = arrayOfNulls<File>(threadCount)
    private val client: DownloadClient = DownloadClient.INSTANCE.value
    var tempFile: File? = null
    /**
     * Holds the length request and every range request of the current run so cancel can abort
     * them; guarded by locking on the list itself.
     */
    private val calls = ArrayList<Call>()

    fun finish() {
        running = false
    }

    /** Cancels the running requests and drops the listener; the resume files stay for a later start. */
    fun cancel() {
        // Cleared first so messages already queued are dropped by handleMessage.
        listener = null
        running = false
        synchronized(calls) { calls.forEach { it.cancel() }; calls.clear() }
    }

    @Synchronized
    fun start() {
        try {
            if (running) {
                return
            }
            running = true
            completeCount.set(0)
            errorCount.set(0)
            threadProgress = LongArray(threadCount)
            // The first request only reads the headers to learn the size; its body is closed
            // unread.
            val lengthCall = client.download(request.url, object : okhttp3.Callback {
                @Throws(IOException::class)
                override fun onFailure(call: Call, e: IOException) {
                    sendEmptyMessage(MSG_ERROR)
                }

                @Throws(IOException::class)
                override fun onResponse(call: Call, response: Response) {
                    // A response that arrives after cancel starts no ranges.
                    if (call.isCanceled()) {
                        closeQuietly(this@DownloadTask, response.body)
                        return
                    }
                    // Any status other than 200 ends the run as an error before any range starts.
                    if (response.code != HttpURLConnection.HTTP_OK) {
                        closeQuietly(this@DownloadTask, response.body)
                        sendEmptyMessage(MSG_ERROR)
                        return
                    }
                    val body: ResponseBody = response.body!!
                    // contentLength is -1 when the server sends no length, and then no ranges are
                    // started: the download is reported as failed.
                    totalLength = body.contentLength()
                    if (totalLength < 0) {
                        closeQuietly(this@DownloadTask, body)
                        sendEmptyMessage(MSG_ERROR)
                        return
                    }
                    closeQuietly(this@DownloadTask, response.body)
                    tempFile = File(request.directory, request.name + ".tmp")
                    if (!tempFile!!.parentFile.exists()) {
                        tempFile!!.parentFile.mkdirs()
                    }
                    // The temp file is sized to the full length up front, so each range can seek
                    // to its own slice and write on its own.
                    RandomAccessFile(tempFile, "rw").use { it.setLength(totalLength) }
                    // Example: 10 bytes gives 3 per range, so the ranges are [0,2], [3,5] and
                    // [6,9], and the last one takes the remainder. Under 3 bytes the slice size is
                    // 0, so the first two ranges end at -1 and count as complete at once.
                    val eachDownloadLength = totalLength / threadCount
                    for (i in 0 until threadCount) {
                        val startPosition = i * eachDownloadLength
                        // the end of range: [start, end]
                        var endPosition = (i + 1) * eachDownloadLength - 1
                        if (i == threadCount - 1) {
                            endPosition = totalLength - 1
                        }

                        //get from the thread break file cache
                        val file = File(request.directory, "thread" + i + '_' + request.name + ".cache")
                        threadFiles[i] = file
                        val startDownloadPosition: Long
                        // Opening in rwd mode creates the file, so exists is true here. A new
                        // empty file gives a null line, which fails to parse, so the range starts
                        // from its own start.
                        val raf = RandomAccessFile(file, "rwd")
                        startDownloadPosition = if (file.exists()) {
                            val readLine = raf.readLine()
                            try {
                                readLine.toInt().toLong()
                            } catch (e: Exception) {
                                e.printStackTrace()
                                startPosition
                            }
                        } else {
                            startPosition
                        }
                        // A range whose resume point is past its end is already done.
                        if (startDownloadPosition > endPosition) {
                            closeQuietly(this@DownloadTask, raf)
                            sendEmptyMessage(MSG_COMPLETE)
                            continue
                        }
                        val callback = RangeDownloadCallback(
                            this@DownloadTask, startDownloadPosition, raf, file,
                            i, startPosition
                        )
                        val token = PrefsStore.readString("user_access_token")
                        var tokenType = PrefsStore.readString("user_token_type")
                        // Range ends are inclusive, so the middle range of a 10-byte file asks for
                        // bytes=3-5 when it starts fresh.
                        val rangeRequest: Request = Request.Builder().header(
                            "RANGE",
                            "bytes=$startDownloadPosition-$endPosition"
                        ).header("Authorization", "$tokenType $token")
                            .url(request.url)
                            .build()
                        val rangeCall = client.client!!.newCall(rangeRequest)
                        // Registered under the lock so a cancel from another thread sees it.
                        synchronized(calls) { calls.add(rangeCall) }
                        rangeCall.enqueue(callback)
                    }
                }
            })
            synchronized(calls) { calls.add(lengthCall) }
        } catch (e: Exception) {
            running = false
            try {
                val map = HashMap<String, String>()
                map["param_value"] = request.url
                Analytics.logEvent("download_error_url", map)
            } catch (ignored: Exception) {
            }
        }
    }

    override fun handleMessage(msg: Message) {
        // After cancel the listener is null, so every later message is ignored.
        val listener = listener ?: return
        if (msg.what == MSG_PROGRESS) {
            var total: Long = 0
            for (p in threadProgress) {
                total += p
            }
            // Example: 5 of 10 bytes summed across ranges gives 0.5.
            val progress = total * 1f / totalLength
            listener.onProgress(request.url, progress)
        } else if (msg.what == MSG_ERROR) {
            // The first error of a run is reported; the other ranges' errors are dropped.
            if (errorCount.incrementAndGet() != 1) {
                return
            }
            // cancel nulls the field, but the local copy still delivers this error.
            cancel()
            listener.onError(request.url)
        } else if (msg.what == MSG_COMPLETE) {
            // completeCount is reset at each start, so only the third completion goes on, and only
            // while no error has been seen.
            if (completeCount.incrementAndGet() % threadCount != 0 || errorCount.get() > 0) {
                return
            }
            // The temp file becomes the final name in the same directory.
            tempFile!!.renameTo(File(request.directory, request.name))
            running = false
            listener.onComplete(request.url)
        } else if (msg.what == MSG_RESTART) {
            if (resetCount.incrementAndGet() % threadCount != 0) {
                return
            }
            running = false
            threadProgress = LongArray(threadCount)
            listener.onStart(request.url)
        }
    }

    companion object {
        /**
         * Closes each non-null item in order. The first IOException ends the loop and is only
         * printed, and the task argument is not used.
         */
        fun closeQuietly(task: DownloadTask, vararg closeables: Closeable?) {
            try {
                for (c in closeables) {
                    c?.close()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
}
