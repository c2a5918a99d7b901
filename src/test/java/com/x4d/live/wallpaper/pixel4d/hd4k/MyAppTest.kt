/*
 * Checks what MyApp does on its own at start-up: seeding the database, storing an install time and
 * logging in to BackendStandIn. BackendStandIn starts in BeforeClass, before Robolectric creates
 * the application, so the start-up login can reach it, and stops after the class; closeDatabase
 * runs after each test.
 */
package com.x4d.live.wallpaper.pixel4d.hd4k

import app.storage.PrefsStore
import com.google.gson.JsonParser
import com.x4d.live.wallpaper.pixel4d.hd4k.StartSteps.awaitSeeded
import com.x4d.live.wallpaper.pixel4d.hd4k.StartSteps.closeDatabase
import com.x4d.live.wallpaper.pixel4d.hd4k.StartSteps.waitFor
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.BackendStandIn

@RunWith(RobolectricTestRunner::class)
class MyAppTest {
    companion object {
        // Up before the application is created, so MyApp.onCreate's own login reaches it.
        @BeforeClass @JvmStatic fun backendUp() = BackendStandIn.start()
        @AfterClass @JvmStatic fun backendDown() = BackendStandIn.stop()
    }

    @After fun tearDown() = closeDatabase()

    @Test fun startSeedsTheDatabaseStoresInstallTimeAndLogsIn() {
        awaitSeeded()
        assertTrue(PrefsStore.readLong("install_time") > 0)
        // The user id is written after the token, so once it is there the whole session is.
        waitFor("the start-up login") { PrefsStore.readLong("user_id") > 0 }
        assertTrue(PrefsStore.readString("user_access_token").isNotEmpty())
        // At least one, since apps in other test JVMs may log in to the same backend and raise the
        // shared count.
        assertTrue(JsonParser.parseString(BackendStandIn.get("__stats")).asJsonObject["logins"].asInt >= 1)
    }
}
