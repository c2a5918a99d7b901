/*
 * Runs DownloadManager against the local backend with interceptors that break or alter responses.
 * The tests check that a ranged download resumes, that a failed length request reports an error,
 * and that cancelling early starts no range. The OkHttp client of the process-wide DownloadClient
 * is swapped for each test and put back in stop. The network interceptor records every RANGE
 * header and cuts the first bytes=0- range after 100 bytes. That makes the first run fail and
 * leaves a partial range for the second run to continue.
 */
package download

import android.os.Looper
import app.network2.DownloadHelper
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.asResponseBody
import okio.Buffer
import okio.ForwardingSource
import okio.buffer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.BackendStandIn
import java.io.File
import java.io.IOException
import java.net.URL
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class DownloadTaskTest {
    private val url = BackendStandIn.URL_BASE + "files/resume_test.mp4"
    private val client = DownloadClient.INSTANCE.value
    /**
     * Saved so stop can restore the unmodified client for later tests in this JVM.
     */
    private val original = client.client
    private val ranges = mutableListOf<String>()
    private var breakFirstRange = true

    @Before fun start() = BackendStandIn.start()

    @After fun stop() { client.client = original; BackendStandIn.stop() }

    /** Records each range asked for; the first range of the first run breaks after 100 bytes. */
    private val network = Interceptor { chain ->
        val range = chain.request().header("RANGE")
        val response = chain.proceed(chain.request())
        // Requests without RANGE are the length requests, as the cancel test also treats them;
        // they pass through unrecorded.
        if (range == null) return@Interceptor response
        synchronized(ranges) { ranges.add(range) }
        // Only the first range starting at 0 is broken, and only once, so the second run gets
        // whole responses.
        if (!range.startsWith("bytes=0-") || !breakFirstRange) return@Interceptor response
        breakFirstRange = false
        val body = response.body!!
        val broken = object : ForwardingSource(body.source()) {
            var sent = 0L
            override fun read(sink: Buffer, byteCount: Long): Long {
                if (sent >= 100) throw IOException("connection broken")
                // Each read asks for at most the bytes left of the 100 allowed, so exactly 100
                // bytes arrive before the next read throws.
                return super.read(sink, minOf(byteCount, 100 - sent)).also { sent += it }
            }
        }
        // The wrapped body gets length -1 because its delivered size no longer matches the real
        // Content-Length.
        response.newBuilder().body(broken.buffer().asResponseBody(body.contentType(), -1)).build()
    }

    /**
     * Enqueues one download and pumps the main looper in 100 ms steps, sleeping 20 ms of wall time
     * between steps so worker threads can move on. It stops when a listener callback sets the
     * outcome, or after 20 s, and returns an empty string on timeout.
     */
    private fun run(): String {
        var outcome = ""
        DownloadManager.instance.value.enqueue(url, "t_", object : DownloadListener {
            override fun onProgress(url: String?, progress: Float) {}
            override fun onStart(url: String?) {}
            override fun onComplete(url: String?) { outcome = "complete" }
            override fun onError(url: String?) { outcome = "error" }
        })
        val end = System.currentTimeMillis() + 20_000
        while (outcome == "" && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        return outcome
    }

    @Test
    fun rangedDownloadResumesAfterInterruption() {
        client.client = original!!.newBuilder().addInterceptor(network).build()
        // The whole file, fetched directly, to compare with the resumed result.
        val expected = URL(url).readBytes()
        val target = File(DownloadHelper.localPath(url, "t_"))

        assertEquals("error", run())
        // The failed run leaves no finished file, yet the progress of the broken range survives,
        // as the second run's ranges show.
        assertTrue(!target.exists())
        synchronized(ranges) { ranges.clear() }

        assertEquals("complete", run())
        assertArrayEquals(expected, target.readBytes())
        // The broken range goes on from where it stopped instead of from 0.
        assertTrue(ranges.toString(), ranges.any { it.startsWith("bytes=100-") })
        // No range starts again from 0, so the bytes fetched before the break are not fetched
        // twice.
        assertTrue(ranges.toString(), ranges.none { it.startsWith("bytes=0-") })
    }

    @Test
    fun aLengthRequestThatFailsReportsTheError() {
        // A refused connection, a 404 and a 200 without a length.
        val answers = listOf<(Interceptor.Chain) -> Response>(
            { throw IOException("refused") },
            { it.proceed(it.request()).newBuilder().code(404).build() },
            { chain -> chain.proceed(chain.request()).let { it.newBuilder().body(it.body!!.source().asResponseBody(null, -1)).build() } })
        for (answer in answers) {
            // Each client gives every request one kind of failure, and the run must end in onError
            // rather than time out.
            client.client = original!!.newBuilder().addInterceptor { answer(it) }.build()
            assertEquals("error", run())
        }
    }

    @Test
    fun cancelWhileTheLengthRequestIsOutStartsNoRange() {
        val asked = CountDownLatch(1)
        val cancelled = CountDownLatch(1)
        // The length response is held back until the task is cancelled.
        client.client = original!!.newBuilder().addInterceptor { chain ->
            chain.proceed(chain.request()).also {
                // Only the length request waits, for at most 5 s, until the test has called
                // cancel.
                if (chain.request().header("RANGE") == null) { asked.countDown(); cancelled.await(5, TimeUnit.SECONDS) }
            }
        }.addInterceptor(network).build()
        DownloadManager.instance.value.enqueue(url, "c_", null)
        assertTrue(asked.await(5, TimeUnit.SECONDS))
        // tasks is keyed by URL, and the task is still there while its length request is held.
        DownloadManager.instance.value.tasks[url]!!.cancel()
        cancelled.countDown()
        // Gives the released length response a second to be handled, so any range the task started
        // after cancel would have been recorded.
        Thread.sleep(1000)
        assertEquals(emptyList<String>(), synchronized(ranges) { ranges.toList() })
    }
}
