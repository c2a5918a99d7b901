/*
 * Runs a GL live wallpaper whose engines draw layered image sprites that shift with device tilt.
 * The service registers itself on EventBus, claims the shared screen and alarm receivers and
 * reschedules the alarm. Each engine starts a render thread over its own SpriteRenderer and loads
 * a JSON config from the default preferences into it. It reloads that config whenever a local
 * broadcast arrives whose action is the service class name. While visible, it feeds the renderer
 * offsets from SensorParallax. Alarm events may post a notification, and every alarm event
 * reschedules the next alarm.
 */
package com.x4d.live.wallpaper.pixel4d.hd4k.wallpaper.image;

import glwallpaper.ConfigChooser;
import glwallpaper.ContextFactory;
import glwallpaper.GLWallpaperService;
import glwallpaper.RenderThread;
import glwallpaper.Sprite;
import glwallpaper.WindowSurfaceFactory;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.SurfaceHolder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.init.AppBootstrap;
import app.init.UserPresentHandler;
import app.storage.PrefsStore;

import com.x4d.live.wallpaper.pixel4d.hd4k.MyApp;

import events.AlarmEvent;
import events.UserPresentEvent;

import java.util.ArrayList;

import notification.NotifyTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import receivers.AlarmReceiver;
import receivers.ReceiverRegistry;
import receivers.ScreenReceiver;

import render.gl.SpriteRenderer;
import render.gl.ParallaxConfig;

import threading.MainThreadUtil;

public class ImageWallpaperService extends GLWallpaperService {
    /**
     * The class name is used both as the preferences key holding the JSON config and as the local
     * broadcast action that makes every engine reload it.
     */
    public static final String serviceName = ImageWallpaperService.class.getName();
    public SharedPreferences preferences;
    public LocalBroadcastManager localBroadcastManager;

    @Override
    public void onCreate() {
        super.onCreate();
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The check keeps the same service object from being registered twice on the default
        // EventBus.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Acquires the shared receivers; onDestroy balances this with release and unregisters them
        // only when release reports it was the last user.
        ReceiverRegistry.Companion.getInstance().registerReceivers();

        AppBootstrap.rescheduleAlarm(MyApp.Companion.getApp());
    }

    @Override
    public Engine onCreateEngine() {
        return new WallpaperEngine();
    }

    /**
     * One engine is created per onCreateEngine call, and each one owns its own renderer, render
     * thread and sensor listener.
     */
    public final class WallpaperEngine extends GLEngine implements SensorParallax.OffsetCallback {

        public final ImageWallpaperService service = ImageWallpaperService.this;
        /**
         * The renderer handed to the render thread. loadConfig replaces its sprites and scale
         * under its lock, and the sensor listener writes its offsets.
         */
        public final SpriteRenderer parallaxState = new SpriteRenderer();
        public SensorParallax sensorParallax;

        public WallpaperEngine() {
            super();
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            // Parallax comes from the rotation sensor, not from home screen scroll offsets.
            setOffsetNotificationsEnabled(false);

            sensorParallax = new SensorParallax(getApplicationContext(), this);

            // Starting a second render thread for the same engine is refused.
            if (glThread != null) {
                throw new IllegalStateException("setRenderer has already been called for this instance.");
            }
            // The version is set before the chooser and factories below are built, because each of
            // them takes it.
            eglContextClientVersion = 2;
            loadConfig();
            if (glThread != null) {
                throw new IllegalStateException("setRenderer has already been called for this instance.");
            }
            // Each factory is built only if it is still null, so one that is already set is kept.
            if (configChooser == null) {
                configChooser = new ConfigChooser(eglContextClientVersion);
            }
            if (contextFactory == null) {
                contextFactory = new ContextFactory(eglContextClientVersion);
            }
            if (windowSurfaceFactory == null) {
                windowSurfaceFactory = new WindowSurfaceFactory();
            }
            (glThread = new RenderThread(parallaxState, configChooser, contextFactory, windowSurfaceFactory)).start();
            // Render only when a frame is requested
            RenderThread thread = glThread;
            // Setting requestRender before switching to when-dirty mode makes the thread draw one
            // frame at once. notifyAll under threadManager wakes it so it sees the new mode.
            thread.requestRender = true;
            synchronized (RenderThread.threadManager) {
                thread.renderMode = RenderThread.RENDERMODE_WHEN_DIRTY;
                RenderThread.threadManager.notifyAll();
            }
            // Registered last, so a reload broadcast only reaches an engine whose thread and
            // renderer are already set up.
            localBroadcastManager.registerReceiver(loadConfigReceiver, new IntentFilter(serviceName));
        }

        /**
         * Reads the JSON config stored under the service name. An empty or malformed value throws
         * inside the try, and the current sprites stay as they are. Because parallaxConfig is set
         * only after a full parse, a failure partway through discards the whole config.
         */
        public void loadConfig() {
            // With the default empty string, the JSONObject constructor throws, the catch logs it,
            // and nothing changes.
            String value = preferences.getString(serviceName, "");
            ParallaxConfig parallaxConfig = null;
            try {
                ParallaxConfig config = new ParallaxConfig();
                JSONObject jsonObject = new JSONObject(value);
                // optInt gives 0 for a missing key, and optDouble gives NaN, so both fall through
                // to the defaults applied below.
                config.distance = jsonObject.optInt("distance");
                config.extraScale = (float) jsonObject.optDouble("extraScale");

                JSONArray jsonArray = jsonObject.optJSONArray("images");
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        config.addImagePath(jsonArray.getString(i));
                    }
                }
                jsonArray = jsonObject.optJSONArray("factors");
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        config.addFactor((float) jsonArray.getDouble(i));
                    }
                }
                parallaxConfig = config;
            } catch (Throwable e) {
                e.printStackTrace();
            }
            if (parallaxConfig != null && parallaxConfig.imagePaths != null && !parallaxConfig.imagePaths.isEmpty()) {
                ArrayList<Sprite> sprites = new ArrayList<>();
                ArrayList<Float> scales = new ArrayList<>();
                // A missing or non-positive distance becomes 20, which gives a scale of 20 * 0.003
                // + 0.03 = 0.09. A distance of 50 would give 0.18. Tilt offsets can never exceed
                // this scale.
                int distance = parallaxConfig.distance > 0 ? parallaxConfig.distance : 20;
                parallaxState.scale = distance * 0.003f + 0.03f;
                // A missing extraScale is NaN, and NaN >= 0 is false, so the margin falls back to
                // 0.2. An explicit 0 is kept.
                float margin = parallaxConfig.extraScale >= 0 ? parallaxConfig.extraScale : 0.2f;
                for (int i = 0; i < parallaxConfig.imagePaths.size(); ++i) {
                    float scale = 1.0f;
                    // If factors is shorter than images, the remaining images get scale 1.0. Extra
                    // factors are ignored.
                    if (parallaxConfig.factors != null && i < parallaxConfig.factors.size()) {
                        scale = parallaxConfig.factors.get(i);
                    }
                    scales.add(scale);
                    String imagePath = parallaxConfig.imagePaths.get(i);
                    Sprite sprite = new Sprite(imagePath, margin);
                    sprites.add(sprite);
                }
                // The counts are kept in step with the lists after they are replaced. The lock keeps
                // the render thread out of onDrawFrame meanwhile.
                synchronized (parallaxState) {
                parallaxState.releaseBitmaps();
                parallaxState.sprites.addAll(sprites);
                parallaxState.spriteCount = parallaxState.sprites.size();
                parallaxState.scales.clear();
                parallaxState.scales.addAll(scales);
                parallaxState.scaledCount = parallaxState.scales.size();
                }
                // The thread draws only when dirty, so this wakes it to show the new sprites.
                requestRender();
            }
        }

        @Override
        public void onDestroy() {
            // Unregistering first stops a late broadcast from reloading sprites into an engine
            // being torn down.
            localBroadcastManager.unregisterReceiver(loadConfigReceiver);
            if (sensorParallax != null && sensorParallax.registered) {
                sensorParallax.sensorManager.unregisterListener(sensorParallax.listener);
                sensorParallax.registered = false;
                // Clearing the baseline and the filter state makes the next registration measure
                // tilt from the pose at that moment.
                sensorParallax.listener.baseRotation = null;
                sensorParallax.listener.smoothedValues = null;
            }
            // The render thread is stopped first, so it never draws the freed sprites.
            super.onDestroy();
            parallaxState.releaseBitmaps();
            parallaxState.scales.clear();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            if (sensorParallax == null) return;
            if (visible) {
                if (!sensorParallax.registered) {
                    // The last argument is a period in microseconds, so a sampleRate of 60 gives
                    // 1000000 / 60 = 16666 µs, about 60 readings a second.
                    sensorParallax.sensorManager.registerListener(sensorParallax.listener, sensorParallax.sensor,
                            1000000 / sensorParallax.sampleRate);
                    sensorParallax.registered = true;
                }
            } else if (sensorParallax.registered) {
                sensorParallax.sensorManager.unregisterListener(sensorParallax.listener);
                sensorParallax.registered = false;
                // The baseline is reset each time the engine is hidden, so the parallax re-centres
                // on the pose held when it becomes visible again.
                sensorParallax.listener.baseRotation = null;
                sensorParallax.listener.smoothedValues = null;
            }
        }

        public final BroadcastReceiver loadConfigReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // LocalBroadcastManager delivers on the main thread, so the reload runs there, and
                // the lock inside loadConfig guards against the render thread.
                loadConfig();
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ReceiverRegistry registry = ReceiverRegistry.Companion.getInstance();
        // The receivers stay while the other wallpaper service still uses them.
        if (!registry.release()) return;
        ScreenReceiver screenReceiver = registry.screenReceiver;
        if (screenReceiver != null) {
            // Unregistering a receiver that is not registered throws, and that exception is
            // ignored here.
            try {
                MyApp.Companion.getApp().unregisterReceiver(screenReceiver);
            } catch (Exception ignore) {

            }
        }
        AlarmReceiver alarmReceiver = registry.alarmReceiver;
        if (alarmReceiver != null) {
            try {
                MyApp.Companion.getApp().unregisterReceiver(alarmReceiver);
            } catch (Exception ignore) {

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserPresentEvent(UserPresentEvent event) {
        UserPresentHandler.handle(MyApp.Companion.getApp());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAlarmEvent(AlarmEvent event) {
        MyApp app = MyApp.Companion.getApp();
        if (app != null) {
            // The first alarm only records a timestamp and shows nothing. Each later alarm
            // compares the current time against that recorded time.
            boolean isFirstShowNotify = PrefsStore.INSTANCE.readBoolean("is_first_check_show_notify", true);
            boolean shouldShowNotify = false;
            if (isFirstShowNotify) {
                PrefsStore.INSTANCE.writeBoolean("is_first_check_show_notify", false);
                PrefsStore.INSTANCE.writeLong(System.currentTimeMillis(), "last_show_notify");
            } else {
                long lastTimeShowNotify = PrefsStore.INSTANCE.readLong("last_show_notify");
                long timeDifference = System.currentTimeMillis() - lastTimeShowNotify;
                // At most once every two hours
                if (timeDifference > 3600000L * 2.0) {
                    shouldShowNotify = true;
                }
            }
            if (shouldShowNotify) {
                MainThreadUtil.runOnMainThread(new NotifyTask(app));
            }


        }
        // The alarm is rescheduled on every alarm event, even when the app instance is null and no
        // notification is considered.
        AppBootstrap.rescheduleAlarm(MyApp.Companion.getApp());
    }
}
