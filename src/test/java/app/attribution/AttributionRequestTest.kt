/*
 * Checks how AttributionRequest.buildResult decides whether to retry, and the delay, from the
 * attempt number, action type and outcome. The local result helper fixes every other argument to
 * empty resources and zeros, so only attempt, type, success flag and reply data vary. The cases
 * run in order: the built-in delay table, then configured delays set on the request, then a reply
 * whose body asks for its own delay.
 */
package app.attribution

import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import payload.ActionEntry
import payload.ActionType
import resource.JsonObject
import resource.Resource
import resource.Response
import resource.StringResponse

@RunWith(RobolectricTestRunner::class)
class AttributionRequestTest {

    /**
     * Builds an ActionEntry whose details carry only the type, the one entry field these cases
     * vary.
     */
    private fun entry(type: ActionType) = ActionEntry().apply { details = ActionEntry.Details().also { it.type = type } }

    /** A code-9 reply whose body says success and, under data, retry after 2.5 s. */
    private val retryLater = object : Response {
        override fun code() = 9
        override fun body() = object : JsonObject() {
            override fun length() = 1
            // Answers true only for the key success, so any other boolean that buildResult reads
            // comes back false.
            override fun getBoolean(key: String, fallback: Boolean?) = key == "success"
            // Returns the same nested object for any key, so the lookup under data finds it.
            override fun getObject(key: String, create: Boolean) = object : JsonObject() {
                override fun has(key: String) = key == "retry"
                // The 2.5 here is in seconds; buildResult turns it into the 2500 ms asserted
                // below.
                override fun getDouble(key: String, fallback: Double) = 2.5
            }
        }
    }

    @Test
    fun decidesRetryAndBackoffFromTheOutcome() {
        val request = AttributionRequest(RuntimeEnvironment.getApplication(), Uri.parse("https://t"), StringResponse(""))
        fun result(attempt: Int, type: ActionType, success: Boolean, data: Response = StringResponse("")) =
            request.buildResult(attempt, entry(type), 0, 0, Resource.create(), success, data, Resource.create(), 0)

        // A failed click retries on the default table (7 s, 30 s, 5 min, 30 min) below attempt 3.
        assertEquals(7000, result(1, ActionType.Click, false).retryDelayMillis)
        assertEquals(30000, result(2, ActionType.Click, false).retryDelayMillis)
        assertFalse(result(3, ActionType.Click, false).retryable)
        assertTrue(result(1, ActionType.Click, true).success)
        // Configured delays replace the table, the attempt clamped to their range.
        request.retryDelaysMillis = longArrayOf(1, 2)
        // Attempt 5 lies past the two configured entries, so it is clamped to the last one, 2 ms,
        // even though this Install succeeded.
        assertEquals(2, result(5, ActionType.Install, true).retryDelayMillis)
        // GetAttribution's reply can ask for its own delay.
        val later = result(1, ActionType.GetAttribution, true, retryLater)
        assertTrue(later.retryable)
        assertEquals(2500, later.retryDelayMillis)
    }
}
