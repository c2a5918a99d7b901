/*
 * Checks ImageWallpaperService without a device. The test writes three small PNG layers and a JSON
 * config into the default shared preferences under the service's name, registers a rotation vector
 * sensor, and calls the engine's callbacks in the order the system calls them. It then checks
 * three things: the parallax state holds one sprite and one factor per layer, a tilt changes the
 * offset, and a drawn frame places each sprite by its factor. The engine and service are destroyed
 * in finally, and afterwards the service must no longer be on the EventBus.
 */
package com.x4d.live.wallpaper.pixel4d.hd4k.wallpaper.image

import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.hardware.Sensor
import android.hardware.SensorManager
import android.preference.PreferenceManager
import glwallpaper.Sprite
import java.io.File
import java.nio.FloatBuffer
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

@RunWith(RobolectricTestRunner::class)
class ImageWallpaperServiceTest {

    @Test
    fun savedConfigLoadsThreeLayersThatATiltMovesByTheirFactors() {
        val app = RuntimeEnvironment.getApplication()
        val factors = listOf(-0.7f, -0.9f, 0.8f)
        val images = (1..3).map { i ->
            File(app.filesDir, "layer$i.png").apply {
                outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            }.path
        }
        // What Preview4DAct saves.
        val config = JSONObject().put("images", JSONArray(images)).put("factors", JSONArray(factors.map { it.toDouble() }))
            .put("distance", 20).put("extraScale", 0.2)
        // commit() writes synchronously, so the config is in place before the service is created.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(ImageWallpaperService.serviceName, config.toString()).commit()
        val sensors = shadowOf(app.getSystemService(SensorManager::class.java))
        val rotation = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR)
        // Registered before the service is created, so the sensor is already present when the
        // engine starts.
        sensors.addSensor(rotation)

        val service = Robolectric.buildService(ImageWallpaperService::class.java).create()
        val engine = service.get().onCreateEngine() as ImageWallpaperService.WallpaperEngine
        try {
            // Creation, surface creation, a 1080×1920 size and then visibility, in the order
            // Android calls them.
            engine.onCreate(engine.surfaceHolder)
            engine.onSurfaceCreated(engine.surfaceHolder)
            engine.onSurfaceChanged(engine.surfaceHolder, PixelFormat.RGBX_8888, 1080, 1920)
            engine.onVisibilityChanged(true)
            val state = engine.parallaxState
            assertEquals(3, state.sprites.size)
            // scales holds the factors as given, in layer order: -0.7, -0.9, 0.8.
            assertEquals(factors, state.scales)

            // The first reading is the baseline; the next one (a tilt of ~0.4 rad) moves the layers.
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(rotation).setValues(floatArrayOf(0f, 0f, 0f, 1f)).build())
            // This quaternion is nearly unit length (0.0196 + 0.0196 + 0.9604 = 1.0). Its vector
            // part has length √0.0392 ≈ 0.198, so it lies 2·asin(0.198) ≈ 0.4 rad from the
            // identity baseline.
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(rotation).setValues(floatArrayOf(0.14f, 0.14f, 0f, 0.98f)).build())
            assertNotEquals(0f, state.offsetX)

            // No EGL display here, so one frame is drawn on this thread.
            state.onSurfaceCreated(null, null)
            state.onSurfaceChanged(null, 1080, 1920)
            state.onDrawFrame(null)
            // vertices is private in Sprite, so it is read by reflection.
            val vertices = Sprite::class.java.getDeclaredField("vertices").apply { isAccessible = true }
            state.sprites.forEachIndexed { i, sprite ->
                val v = vertices.get(sprite) as FloatBuffer
                // The mean of entries 0 and 4 is taken as the sprite's horizontal centre.
                val centreX = (v.get(0) + v.get(4)) / 2
                // Each centre times its factor must equal offsetX times half the width, within
                // 0.01. For example, with offsetX 0.1 and factor -0.7, 0.1·540 = 54, so the centre
                // must be about -77.1.
                assertEquals(state.offsetX * 1080 / 2, centreX * factors[i], 0.01f)
            }
        } finally {
            engine.onDestroy()
            service.destroy()
        }
        // After destroy, the service must no longer be registered with the default EventBus.
        assertFalse(EventBus.getDefault().isRegistered(service.get()))
    }
}
