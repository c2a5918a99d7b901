/*
 * Runs the app's network clients against BackendStandIn and reads its counters back through the
 * __stats and logs paths. Before each test it waits for the login that MyApp.onCreate began on its
 * own to end, so that login never lands in the counters, and only then starts BackendStandIn.
 * BackendStandIn is stopped after each test. The tests cover the 24-hour reuse of a stored
 * session, turning a server error into a failed result, and a log upload.
 */
package app.network

import app.storage.PrefsStore
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.x4d.live.wallpaper.pixel4d.hd4k.MyApp
import com.x4d.live.wallpaper.pixel4d.hd4k.remote.network.entity.Kv
import com.x4d.live.wallpaper.pixel4d.hd4k.remote.network.entity.LogKv
import com.x4d.live.wallpaper.pixel4d.hd4k.remote.network.entity.LogRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.BackendStandIn

/** Waits until MyApp.onCreate's own login attempt, made before the stand-in was up, has ended. */
fun awaitStartupLogin() {
    val prefs = MyApp.app.getSharedPreferences("chat_mate", 0)
    val end = System.currentTimeMillis() + 10_000
    // Checks every 20 ms for up to 10 s until a token time is stored and no login is running; when
    // the deadline passes it returns without failing.
    while ((!prefs.contains("user_token_time") || MyApp.app.loggingIn.get()) && System.currentTimeMillis() < end) Thread.sleep(20)
}

/**
 * Parses the body BackendStandIn returns for the path as a JSON object.
 */
fun standIn(path: String): JsonObject = JsonParser.parseString(BackendStandIn.get(path)).asJsonObject

@RunWith(RobolectricTestRunner::class)
class ApiClientTest {
    @Before fun setUp() {
        awaitStartupLogin()
        BackendStandIn.start()
    }

    @After fun tearDown() = BackendStandIn.stop()

    /** Logins of this install (its uuid); other test JVMs' apps may log in to the same stand-in. */
    private fun logins() =
        standIn("__stats")["device_logins"].asJsonObject[PrefsStore.readString("encrypt_device_id")]?.asInt ?: 0

    @Test fun loginIsStoredAndKeptFor24Hours() {
        PrefsStore.writeLong(0, "user_token_time") // a fresh install: no session yet
        assertTrue(MyApp.app.ensureLoggedIn())
        assertTrue(PrefsStore.readString("user_access_token").isNotEmpty() && PrefsStore.readLong("user_id") > 0)
        assertEquals(1, logins())
        // A second start inside 24 h keeps the stored session.
        assertTrue(MyApp.app.ensureLoggedIn())
        assertEquals(1, logins())
        // A session older than 24 h logs in again.
        PrefsStore.writeLong(System.currentTimeMillis() - 25 * 3600_000L, "user_token_time")
        assertTrue(MyApp.app.ensureLoggedIn())
        assertEquals(2, logins())
    }

    @Test fun serverErrorMapsToFailedResource() {
        assertTrue(MyApp.app.ensureLoggedIn())
        // Makes the next requests to the wallpapers path fail with HTTP 500 and the given error
        // code, up to 100 times, so every attempt in this test fails.
        BackendStandIn.get("__control/fail?path=/api/v1/wallpapers&status=500&code=40004&times=100")
        val res = WallpaperApiClient().fetchWallpapers(29, 18, 0, "rating").blockingFirst()
        assertFalse(res.success)
        assertEquals(1, res.errorType)
        // The body's error code is carried through to the result unchanged.
        assertEquals(40004, res.error!!.code)
    }

    @Test fun logUploadReachesStandIn() {
        assertTrue(MyApp.app.ensureLoggedIn())
        val res = LogApiClient().sendLog(LogRequest(listOf(LogKv(listOf(Kv("event", "t")))))).blockingFirst()
        assertTrue(res.success)
        val logs = standIn("api/v1/logs")
        assertEquals(1, logs["batches"].asInt)
        assertEquals("wallpaper_1_ad", logs["last"].asJsonObject["logstore"].asString)
    }
}
