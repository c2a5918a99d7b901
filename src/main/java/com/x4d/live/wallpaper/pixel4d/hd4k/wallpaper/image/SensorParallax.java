/*
 * Turns rotation-vector sensor readings into parallax offsets for a wallpaper engine's renderer.
 * The engine registers the listener when it becomes visible and removes it when hidden. Each
 * reading is low-pass filtered. The first filtered rotation becomes the baseline, and every later
 * reading is turned into an angle change from it. Pitch and roll are mapped to x and y according
 * to screen orientation, scaled, and written into the renderer before a redraw is requested.
 */
package com.x4d.live.wallpaper.pixel4d.hd4k.wallpaper.image;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.x4d.live.wallpaper.pixel4d.hd4k.wallpaper.image.ImageWallpaperService.WallpaperEngine;

import render.gl.SpriteRenderer;

public final class SensorParallax {

    /**
     * The interface has no methods. The listener casts the callback to WallpaperEngine, so any
     * other implementation would fail at that cast.
     */
    public interface OffsetCallback {
    }

    public final SensorManager sensorManager;
    public final Sensor sensor;
    public final TiltListener listener;
    public final int sampleRate;
    public boolean registered = false;

    public SensorParallax(Context context, OffsetCallback callback) {
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        this.sampleRate = 60;
        this.listener = new TiltListener(callback);
    }

    public static final class TiltListener implements SensorEventListener {
        public final OffsetCallback callback;
        /**
         * Rotation matrix of the first reading after registration. It stays fixed until the engine
         * nulls it on unregistering.
         */
        public float[] baseRotation;
        /**
         * This is the low-pass factor: each reading moves the value a quarter of the way.
         */
        public final float smoothing = 0.25f;
        public float[] smoothedValues;

        public TiltListener(OffsetCallback callback) {
            this.callback = callback;
        }

        @Override public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            // The filter starts from the first reading, so the baseline is the real rotation.
            if (smoothedValues == null) {
                smoothedValues = event.values.clone();
            }
            float[] filteredValues = event.values.clone();

            if (smoothedValues != null) {
                for (int i = 0; i < filteredValues.length; i++) {
                    // For example, with a smoothed value of 0 and readings of 1, the value becomes
                    // 0.25 and then 0.4375. On the very first reading it is unchanged, because it
                    // was just cloned from that reading.
                    smoothedValues[i] = smoothedValues[i] + smoothing * (filteredValues[i] - smoothedValues[i]);
                }
                filteredValues = smoothedValues;
            }

            smoothedValues = filteredValues;
            float[] rotationMatrix = new float[9];
            SensorManager.getRotationMatrixFromVector(rotationMatrix, smoothedValues);
            // The first reading only sets the baseline and produces no offset.
            if (baseRotation == null) {
                baseRotation = rotationMatrix;
                return;
            }
            float[] angleChange = new float[3];
            SensorManager.getAngleChange(angleChange, rotationMatrix, baseRotation);
            if (callback != null) {
                WallpaperEngine engine = (WallpaperEngine) callback;
                int orientation = engine.service.getResources().getConfiguration().orientation;
                // In landscape, index 1 drives x and index 2 drives y. In other orientations the
                // two are swapped, so tilt moves the image the same way on screen.
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    SpriteRenderer renderer = engine.parallaxState;
                    float x = angleChange[1];
                    float y = angleChange[2];
                    // Example: with a scale of 0.09 and an angle of 0.5 rad, sin gives about
                    // 0.479, so the offset is about 0.043. The offset stays within plus or minus
                    // the scale.
                    renderer.offsetX = (float) (renderer.scale * Math.sin(x));
                    renderer.offsetY = (float) (renderer.scale * Math.sin(y));
                } else {
                    SpriteRenderer renderer = engine.parallaxState;
                    float x = angleChange[2];
                    float y = angleChange[1];
                    renderer.offsetX = (float) (renderer.scale * Math.sin(x));
                    renderer.offsetY = (float) (renderer.scale * Math.sin(y));
                }
                // The thread only draws when asked, so every accepted reading asks for a frame.
                engine.requestRender();
            }
        }
    }
}
