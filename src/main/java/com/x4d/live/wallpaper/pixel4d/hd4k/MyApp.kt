/*
 * Sets up the application process at start: remote config, ad and attribution settings, lifecycle
 * observers, a one-time install time, and background asset preload and login. It also preloads one
 * native guide ad. loadNativeGuide creates the loader once and retries after failures up to a
 * capped count. Success is published through nativeGuideLoaded, so a screen can observe it and
 * then call showNativeGuide. ensureLoggedIn reuses a stored session saved less than a day ago, or
 * else calls the login API and blocks, which is why onCreate runs it on an IO coroutine.
 */
package com.x4d.live.wallpaper.pixel4d.hd4k

import adcallback.LoadCallback
import adconfig.AdConfig
import ads.admob.AdContainerProvider
import ads.admob.PlaceAdLoader
import ads2.BannerAdBase
import admodel.AdType
import analytics.EventLogger
import android.content.Context
import android.os.Build
import androidx.multidex.MultiDex
import android.text.TextUtils
import android.util.Log
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDexApplication
import attribution.AttributionConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.kochava.tracker.Tracker
import com.x4d.live.wallpaper.pixel4d.hd4k.hero.RecoverForegroundManager
import com.x4d.live.wallpaper.pixel4d.hd4k.remote.network.entity.LoginRequest
import com.x4d.live.wallpaper.pixel4d.hd4k.remote.network.entity.LoginResponse
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.StringWriter
import java.nio.charset.StandardCharsets
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.network.LoginApiClient
import notification.NotificationIcons
import notification.NotificationPoster
import product.ProductCfg
import app.remoteconfig.RemoteConfigFetchListener
import app.rating.AdsBootstrap
import remoteconfig.RemoteConfigViewModel
import retrofit2.Response
import app.storage.PrefsStore
import threading.MainThreadUtil

class MyApp : MultiDexApplication() {
    companion object {

        /**
         * Set at the start of onCreate; reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        lateinit var app: MyApp

        /**
         * A plain LinkedHashMap with no locking, so threads that share it must coordinate
         * themselves.
         */
        val cache = mutableMapOf<Any, Any>()

        /**
         * Returns the whole asset decoded as UTF-8, or an empty string on any exception, so a
         * missing asset looks the same as an empty one.
         */
        fun readAsset(myApp: MyApp, name: String): String {
            return try {
                val input = myApp.assets.open(name);
                val writer = StringWriter()
                // A zero-length buffer would make read() return 0 forever
                val buffer = CharArray(maxOf(input.available(), 1024))
                val reader = BufferedReader(InputStreamReader(input, StandardCharsets.UTF_8))
                var n: Int
                // Closing the reader closes the asset stream too.
                reader.use {
                    // Copies chunk by chunk until read() returns -1 at end of stream.
                    while (reader.read(buffer).also { n = it } != -1) {
                        writer.write(buffer, 0, n)
                    }
                }
                writer.toString()
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // This runs before onCreate because the suffix must be set before this process first uses
        // a WebView.
        try {
            // Secondary processes get their own WebView data directory
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val processName = getProcessName()
                // The main process's name equals the package name, so only other processes, such
                // as "pkg:remote", get a suffix.
                if (!TextUtils.isEmpty(processName) && !TextUtils.equals(packageName, processName)) {
                    WebView.setDataDirectorySuffix(processName)
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        MultiDex.install(this)
    }

    private var nativeGuideAd: PlaceAdLoader? = null
    /**
     * Starts at 1, and loadNativeGuide stops once it passes 3: failures move it to 2, 3, then 4,
     * so three tries are allowed until restartNativeGuide resets it.
     */
    private var loadAttempts: AtomicInteger = AtomicInteger(1)
    /**
     * Blocks overlapping loads; it is set before startLoad and cleared in both load callbacks.
     */
    private var loading: AtomicBoolean = AtomicBoolean(false)
    /**
     * Changed through value, which LiveData allows only on the main thread.
     */
    val nativeGuideLoaded: MutableLiveData<Boolean> = MutableLiveData(false)

    private val loginClient = LoginApiClient()
    internal val loggingIn: AtomicBoolean = AtomicBoolean(false)

    /**
     * Returns true only for a still-valid stored session or a successful login with a body. HTTP
     * errors, a null body and exceptions all give false.
     */
    internal fun ensureLoggedIn(): Boolean {
        loggingIn.set(true)
        var success = false
        // The limit is 24 × 60 × 60 × 1000 = 86,400,000 ms. A token saved 25 hours ago fails this
        // check, and so does one never saved, because its time reads as 0. Either case clears id,
        // token and time.
        val tokenTimeAvail =
            System.currentTimeMillis() - PrefsStore.readLong("user_token_time") <= (24 * 60 * 60 * 1000)
        if (!tokenTimeAvail) {
            PrefsStore.writeLong(0, "user_id")
            PrefsStore.writeString("user_access_token", "")
            PrefsStore.writeLong(0, "user_token_time")
        }
        // Needs both a non-empty token and an id above 0.
        val tokenAvail =
            !TextUtils.isEmpty(PrefsStore.readString("user_access_token")) && PrefsStore.readLong("user_id") > 0
        if (tokenTimeAvail && tokenAvail) {
            success = true
        } else {
            try {
                val login: Response<LoginResponse> =
                    loginClient.getService().login(LoginRequest()).execute()
                if (login.isSuccessful) {
                    val body = login.body()
                    if (body != null) {
                        LoginApiClient.saveSession(body)
                        success = true
                    } else {
                        success = false
                    }
                } else {
                    success = false
                }
            } catch (e: Exception) {
                e.printStackTrace()
                success = false
            }
        }
        // Every path reaches this line because exceptions are caught above, so the flag never
        // stays set.
        loggingIn.set(false)
        return success
    }

    fun loadNativeGuide() {
        if (loading.get()) return
        if (loadAttempts.get() > 3) return
        loading.set(true)
        if (nativeGuideAd == null) {
            // The loader and its callback are built only once; later calls reuse them.
            nativeGuideAd = PlaceAdLoader(this, NativeGuideConfig()).also {
                it.loadCallback = object : LoadCallback {
                    override fun onLoaded(adType: AdType?) {
                        EventLogger.logEvent("native_guide", "load", "")
                        loading.set(false)
                        nativeGuideLoaded.value = true
                    }

                    override fun onLoadFailed() {
                        EventLogger.logEvent("native_guide", "load", "")
                        loading.set(false)
                        loadAttempts.incrementAndGet()
                        // Retries after 1.5 s with the same reset as a normal start; the recursive
                        // call checks the attempt cap again.
                        MainThreadUtil.postDelayed(1500) {
                            nativeGuideAd?.also {
                                it.adIndex.set(0)
                                it.autoShow = false;
                                loadNativeGuide()
                            }
                        }
                    }
                }
            }
        }
        // Each start resets adIndex to 0 and turns autoShow off, so the ad is only loaded and
        // waits for showNativeGuide.
        nativeGuideAd?.also {
            it.adIndex.set(0)
            it.autoShow = false
            it.startLoad()
        }
    }

    /**
     * Once the ad SDKs start after consent: the preload runs again with its attempts reset, as
     * those made before consent were all refused.
     */
    fun restartNativeGuide() {
        // Reset to 1 so three fresh attempts are allowed.
        loadAttempts.set(1)
        if (PrefsStore.readBoolean("native_guide_enable", true)) loadNativeGuide()
    }

    /** Puts the loaded guide ad into [container] (the guide screen's fl_native_view). */
    fun showNativeGuide(container: FrameLayout) {
        // Does nothing if no load has created the loader yet.
        nativeGuideAd?.showLoaded(object : AdContainerProvider() { override fun getContainer() = container })
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned first so that code run later in this method can use the companion's app.
        app = this

        val remoteConfigViewModel = RemoteConfigViewModel.instance
        remoteConfigViewModel.application = this
        remoteConfigViewModel.remoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(600)
            .build()
        remoteConfigViewModel.remoteConfig!!.setConfigSettingsAsync(configSettings)
        try {
            // RemoteConfigFetchListener handles the fetch result; an exception thrown while
            // starting the fetch is swallowed so startup goes on.
            remoteConfigViewModel.remoteConfig!!.fetchAndActivate()
                .addOnCompleteListener(RemoteConfigFetchListener(remoteConfigViewModel))
        } catch (e: Exception) {
        }

        ProductCfg.init(this)
        ProductCfg.debug = false
        ProductCfg.logEnabled = false
        ProductCfg.level = Log.VERBOSE

        AdConfig.prefix = "X4D_"
        // Gives "X4D_%1$s", so formatting it with "banner" yields "X4D_banner".
        AdConfig.keyFormat = AdConfig.prefix + "%1\$s"

        AttributionConfig.installTag = "inst_substitute"
        // The ad layer's context holder, for every screen's ad preloads; the ad SDKs themselves
        // start only once consent is settled (SplashAct / ConsentDismissListener).
        AdsBootstrap.initContext(this)
        // Consent recorded on an earlier launch: a process that comes back straight into a screen
        // (no splash) still starts the ad SDKs.
        if (PrefsStore.readBoolean("gdpr_is_show", false)) AdsBootstrap.init(this)

        //初始化kochava测量
        Tracker.getInstance().startWithAppGuid(applicationContext, "YOUR_KOCHAVA_APP_GUID")

        // The asset preload runs on an IO thread so it does not delay startup.
        GlobalScope.launch(Dispatchers.IO) {
            AssetsPreloader.preload(this@MyApp)
        }

        val instance = RecoverForegroundManager.instance
        instance.application = this
        // The same manager observes both process lifecycle and activity callbacks, and has the
        // application set just before.
        ProcessLifecycleOwner.get().lifecycle.addObserver(instance)
        registerActivityLifecycleCallbacks(instance)
        // The back-app ad load starts 5 s after launch.
        MainThreadUtil.postDelayed(5000) { instance.loadBackAppAd() }

        // 记录第一次安装的时间
        if (PrefsStore.readLong("install_time") == 0L) {
            PrefsStore.writeLong(System.currentTimeMillis(), "install_time")
        }

        NotificationPoster.init(this, NotificationIcons)

        // Guarded by a preference that defaults to true; the preload waits 3 s after launch.
        if (PrefsStore.readBoolean("native_guide_enable", true)) {
            MainThreadUtil.postDelayed(3000) {
                loadNativeGuide()
            }
        }

        // Runs on IO because ensureLoggedIn blocks on the network.
        GlobalScope.launch(Dispatchers.IO) {
            ensureLoggedIn()
        }
    }

    /**
     * The place matches the "native_guide" name used in the load events above.
     */
    private class NativeGuideConfig : BannerAdBase() {
        /**
         * Layout the loaded guide ad is shown in.
         */
        override fun getLayoutId(): Int {
            return R.layout.ad_native_guide
        }

        override fun getPlace(): String {
            return "native_guide"
        }
    }
}
