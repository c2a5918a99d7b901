/*
 * Base activity that sets the status bar colour and appearance, takes its content view from the
 * subclass, and records in SessionViewModel whether the configuration changed since the last
 * creation, before calling setupViews, setupAds and setupData in that order. Each resume starts a
 * full-screen ad load for every placement that can neither show an ad nor is flagged in
 * MyApp.cache. A main-looper BannerHandler drives the bottom banner through one reused
 * PlaceAdLoader, guarded by the adLoading and adClosed flags, and onDestroy clears its pending
 * messages. Interstitials are shown from shuffled placements, optionally after a short loading
 * dialog.
 */
package com.x4d.live.wallpaper.pixel4d.hd4k.ui.activity

import app.ads2.AdLoadListener
import app.ads2.AdPlacements
import app.ads2.AdShowListener
import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import ads.admob.PlaceAdLoader
import com.x4d.live.wallpaper.pixel4d.hd4k.MyApp
import com.x4d.live.wallpaper.pixel4d.hd4k.R
import dialog.MessageDialog
import ad.display.FullScreenAdLoader
import ad.display.AdShowChecker
import ad.display.AdShowController
import app.preview.BannerAdConfig
import callbacks.AdRevenueTracker
import app.preview.BannerAdListener
import app.preview.BannerContainerProvider
import app.preview.BannerShowListener
import app.storage.PrefsStore
import threading.MainThreadUtil
import wallpaper.viewmodel.SessionViewModel
import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean

abstract class AdBaseActivity : AppCompatActivity() {
    //ViewModel委托属性，延迟初始化SessionViewModel
    private val viewModel by lazy { ViewModelProvider(this).get(SessionViewModel::class.java) }

    private var loadingDialog: MessageDialog? = null

    //获取SessionViewModel实例
    val sessionViewModel: SessionViewModel get() = viewModel

    //是否在本次Activity创建前发生配置变化
    private var configChanged = false

    //返回是否发生配置变化
    val isConfigChanged: Boolean get() = configChanged

    //开启子类获取Banner容器控件
    open fun getBottomBannerContainer(): FrameLayout? = null

    /**
     * Declared final, so subclasses hook in only through createContentView and the three setup
     * methods, which run after the window, content view and configChanged are ready.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //获取状态栏颜色
        val targetStatusColor = this.resources.getColor(R.color.bg_main)

        //清除透明状态栏标志
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        //添加状态栏背景绘制标志
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        //设置状态栏背景颜色
        window.statusBarColor = targetStatusColor

        //获取内容容器视图
        val contentView = findViewById<View>(android.R.id.content) as ViewGroup
        //设置第一个子视图处理系统窗口边衬区
        contentView.getChildAt(0)?.apply { fitsSystemWindows = true }
        //获取Window对应的WindowInsetsController
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        //设置状态栏图标为浅色（浅颜色图标）
        controller?.isAppearanceLightStatusBars = false

        setContentView(createContentView())

        //记录当前配置，并判断与上次记录的配置相比是否有变化
        if (sessionViewModel.config == null) {
            // On the first creation the ViewModel holds no config yet, so the current one is
            // stored and configChanged stays false.
            sessionViewModel.config = resources.configuration
        } else {
            // configChanged is true only when bit 0x80000000 of the diff mask is set: a diff of
            // 0x80000000 gives true, while a diff of 0 or one with only other bits gives false.
            // The stored config is then replaced, so the next creation compares against this one.
            configChanged = (resources.configuration.diff(sessionViewModel.config).toLong() and 0x80000000L) != 0L
            sessionViewModel.config = resources.configuration
        }
        // Subclasses can read isConfigChanged and sessionViewModel here, because both are settled
        // above.
        setupViews()
        setupAds()
        setupData()
    }

    //创建内容视图的抽象方法
    abstract fun createContentView(): View

    //初始化视图的具体实现委托给子类
    open fun setupViews() {}

    //初始化广告的具体实现委托给子类
    open fun setupAds() {}

    //初始化数据的具体实现委托给子类
    open fun setupData() {}

    //返回当前页面名称
    open fun getPageName(): String = ""

    override fun onResume() {
        super.onResume()
        //为每个广告位预加载插屏广告
        for (placementID in AdPlacements.placements) {
            //检查该广告位是否已有可展示的广告
            val canDisplay = AdShowChecker.canShow(placementID, false)
            //检查该广告位是否已在缓存中标记
            val cacheValid = MyApp.cache.get(placementID) == true
            // The cache flag is set before the load starts, so later resumes skip this placement
            // for as long as the flag stays true, and duplicate loads are not started.
            if (!canDisplay && !cacheValid) {
                MyApp.cache.put(placementID, true)
                //创建广告加载监听器来处理加载过程中产生的事件
                val loadListener = AdLoadListener(placementID)
                FullScreenAdLoader(this, placementID, loadListener).start()
            }
        }
    }

    /**
     * A single handler per activity, so removeMessages and onDestroy can clear every banner round
     * at once.
     */
    val bannerHandler = BannerHandler()
    /**
     * Set to true when a banner load starts. The handler only starts a load while this flag and
     * adClosed are both false.
     */
    val adLoading = AtomicBoolean(false)
    val adClosed = AtomicBoolean(false)
    /**
     * Created on the first banner round and reused by later rounds.
     */
    var bannerAdManager: PlaceAdLoader? = null  // 延迟初始化

    /**
     * Returns early if the banner preference is off (it defaults to true) or the subclass gives no
     * container. Otherwise it hands the work to BannerHandler on the main looper.
     */
    fun showBottomBanner() {
        val enable = PrefsStore.readBoolean("banner_ad_bottom_enable", true)
        if (!enable) {
            return
        }
        val container = getBottomBannerContainer()
        if (container == null) {
            return
        }
        bannerHandler.sendEmptyMessage(12345)
    }

    @SuppressLint("HandlerLeak")
    inner class BannerHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what != 12345) return
            // Queued duplicates are dropped, so two quick showBottomBanner calls lead to one load
            // attempt.
            removeMessages(12345)
            // The container is checked again because the screen may have changed, or started
            // finishing, since the message was posted.
            if (!adClosed.get() && !adLoading.get() && !isFinishing && this@AdBaseActivity.getBottomBannerContainer() != null) {
                adLoading.set(true)
                //加载广告
                val manager = bannerAdManager
                // The first round builds the loader with its load and show callbacks, revenue
                // tracker and container provider. Later rounds reset adIndex to 0 and turn
                // autoShow back on before loading again.
                if (manager == null) {
                    val loader = PlaceAdLoader(this@AdBaseActivity, BannerAdConfig(this@AdBaseActivity))
                    bannerAdManager = loader
                    loader.loadCallback = BannerAdListener(this@AdBaseActivity)
                    loader.showCallback = BannerShowListener(this@AdBaseActivity)
                    loader.revenueTracker = AdRevenueTracker.ANALYTICS
                    val containerProvider = BannerContainerProvider(this@AdBaseActivity)
                    loader.autoShow = true
                    loader.containerProvider = containerProvider
                    loader.startLoad()
                } else {
                    manager.autoShow = true
                    manager.adIndex.set(0)
                    manager.startLoad()
                }
            }
            // When recycling is enabled (off by default), the handler reposts itself and retries
            // the banner every 15 s for as long as the flag stays true and the screen lives.
            val enable = PrefsStore.readBoolean("banner_recycle_enable", false)
            if (enable) {
                bannerHandler.sendEmptyMessageDelayed(12345, 15000L)
            }
        }
    }

    /**
     * Subclasses may override this. By default it reads the preference, with true as the fallback.
     */
    open val isCollapsibleBannerEnabled: Boolean
        get() = PrefsStore.readBoolean("banner_ad_collapse_enable", true)

    /** The banner's pending rounds and a loading dialog still up go with the screen. */
    override fun onDestroy() {
        super.onDestroy()
        bannerHandler.removeCallbacksAndMessages(null)
        loadingDialog?.dismiss()
    }

    //打乱广告位顺序，展示第一个可展示的插屏广告
    fun showInterstitialAd(completion: (() -> Unit)?) {
        val placements = AdPlacements.placements
        // Picks a random order, so the shown placement varies between calls. Only the first ready
        // placement is shown. If none is ready, completion runs at once, so callers always go on.
        Collections.shuffle(placements)
        var shown = false
        for (placementID in placements) {
            val ready = AdShowChecker.canShow(placementID, true)
            if (!ready) {
                continue
            }
            // The completion goes to AdShowListener, which decides when it runs after a shown ad.
            val showListener = AdShowListener(placementID, completion)
            val eventTracker = AdRevenueTracker.ANALYTICS
            val showController = AdShowController(this, placementID, showListener, eventTracker)
            showController.showAd()
            shown = true
            break
        }
        // completion runs here only when no placement was ready. A null completion means nothing
        // runs.
        if (!shown) completion?.invoke()
    }

    /**
     * With the preference on (it defaults to false) and some ad ready, the loading dialog stays up
     * for 1200 ms, then closes before completion runs. In every other case completion runs at
     * once, so it runs exactly once on either path.
     */
    fun showAdLoadingDialogThen(completion: () -> Unit) {
        val loading = PrefsStore.readBoolean("inst_loading_dialog_enable", false)
        if (loading && hasAvailableAd()) {
            val adText = MyApp.app.getString(R.string.loading_ad)
            showLoadingDialog(adText)
            MainThreadUtil.postDelayed(1200L) { dismissLoadingDialog(); completion() }
        } else {
            completion()
        }
    }

    /**
     * Any dialog that is still showing is closed first, so only one stays in loadingDialog. The
     * new dialog is not shown if the activity is finishing. Exceptions are swallowed, so a failed
     * show never reaches the caller.
     */
    fun showLoadingDialog(content: String) {
        try {
            val dialog = loadingDialog
            if (dialog != null && dialog.isShowing) {
                dialog.dismiss()
            }
            loadingDialog = MessageDialog(this, content)
            if (!isFinishing) {
                loadingDialog?.show()
            }
        } catch (_: Exception) {
        }
    }

    fun dismissLoadingDialog() {
        try {
            // Only dismisses while the activity is not finishing. onDestroy dismisses without this
            // check.
            if (loadingDialog?.isShowing == true && !isFinishing) {
                loadingDialog?.dismiss()
            }
        } catch (_: Exception) {
        }
    }

    /**
     * A main-looper Handler for screen UI messages (MainActivity sends message 1 on setup).
     */
    open class UiHandler : Handler(Looper.getMainLooper())

    companion object {
        const val INITIAL_STATE = 0

        //是否有任意广告位可展示插屏广告
        @JvmStatic
        fun hasAvailableAd(): Boolean {
            // Checks placements in list order and stops at the first ready one. An empty list
            // gives false. It uses the same canShow flag as showInterstitialAd.
            for (placementID in AdPlacements.placements) {
                val ready = AdShowChecker.canShow(placementID, true)
                if (ready) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun showInterstitialAdWithoutCompletion(activity: AdBaseActivity) {
            // With a null completion, nothing runs afterwards when no placement is ready.
            activity.showInterstitialAd(null)
        }
    }
}
