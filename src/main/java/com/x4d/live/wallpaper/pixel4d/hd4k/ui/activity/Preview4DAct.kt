/*
 * Shows a swipeable preview of the wallpapers passed in the intent and lets the user favorite,
 * save or apply the one on screen. setupViews reads the serialized list and start position,
 * setupAds binds the pager and keeps currentPosition and currentImage in step with it, and
 * setupData wires the buttons. The set and save paths both fall back to showDownloadDialog when
 * layers are missing, and wallpaperMode (0 apply, 1 save) decides what happens once the download
 * finishes. Saving first passes a storage-permission check below Android Q and an optional
 * rewarded-ad gate, whose result is kept in the shared DatabaseFlagViewModel and in the image's
 * free field. Applying writes a JSON parallax config to the default SharedPreferences under the
 * service's name, broadcasts it, and opens the system live-wallpaper chooser.
 */
package com.x4d.live.wallpaper.pixel4d.hd4k.ui.activity

import android.Manifest
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager2.widget.ViewPager2

import com.example.lib_room.WallpaperDatabase
import com.example.lib_room.entity.WallpaperImage
import com.x4d.live.wallpaper.pixel4d.hd4k.MyApp
import com.x4d.live.wallpaper.pixel4d.hd4k.R
import com.x4d.live.wallpaper.pixel4d.hd4k.entity.WallpaperImageListBean
import com.x4d.live.wallpaper.pixel4d.hd4k.wallpaper.image.ImageWallpaperService

import databinding.ActivityPreview4dBinding

import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import permission.PermissionRequester
import render.gl.ParallaxConfig
import app.network2.DownloadHelper
import app.consent.MediaSaver
import app.preview.Preview4DConfigLambda
import app.preview.Preview4DRewardListener
import ads.reward.RewardedAdHelper
import ads.reward.RewardedAdManager
import ads.reward.RewardedAdPresenter
import adcallback.LoadCallback
import admodel.AdType
import analytics.EventLogger
import analytics.Analytics
import threading.MainThreadUtil
import download.DownloadListener
import download.DownloadManager
import adapter.WallpaperPagerAdapter
import progress.ProgressDialogUtil
import viewutil.ViewClickUtil
import app.storage.PrefsStore
import dialog.ConfirmDialog
import dialog.DownloadDialog
import wallpaper.viewmodel.DatabaseFlagViewModel

/**
 * 预览页面 Activity
 * 通过 ViewPager2 滑动浏览壁纸，提供收藏、下载、设为壁纸功能
 */
class Preview4DAct : AdBaseActivity(), PermissionRequester.PermissionCallback {

    /**
     * Assigned in createContentView; the companion helpers also reach into it through act.binding,
     * so it must be inflated before they run.
     */
    lateinit var binding: ActivityPreview4dBinding

    // 奖励检查页面状态（页面级共享）
    private val flagViewModel: DatabaseFlagViewModel by lazy { ViewModelProvider(this).get(DatabaseFlagViewModel::class.java) }

    /**
     * Held as fields only so that onDestroy can dismiss whichever of them is still open.
     */
    var confirmDialog: ConfirmDialog? = null
    var downloadDialog: DownloadDialog? = null

    /**
     * Filled from the intent in setupViews and handed by reference to WallpaperPagerAdapter, so
     * the pager pages and currentPosition both index this same list.
     */
    var images: MutableList<WallpaperImage> = mutableListOf()

    val isPaused = AtomicBoolean(false)
    /**
     * When true, the next onResume finishes the activity.
     */
    val shouldFinish = AtomicBoolean(false)
    /**
     * Set by each button before its flow starts and read later by the download dialog's
     * onComplete, so it must be assigned before showDownloadDialog is reached.
     */
    var wallpaperMode = 0  // 1 - 保存  0 - 壁纸
    private var hrefCounter = AtomicInteger(1)

    /**
     * Kept equal to images[currentPosition] by setupViews and onPageSelected; the layer helpers
     * dereference it with !!, so they must not run before setupViews has set it.
     */
    var currentImage: WallpaperImage? = null
    var currentPosition = 0

    companion object {
        const val defaultIndex: Int = 0

        /**
         * Only a null intent is filtered out; an exception from startActivity reaches the caller,
         * which in applyWallpaper lands in its catch block.
         */
        fun startActivitySafely(context: Context, intent: Intent?) {
            if (intent == null) return
            context.startActivity(intent)
        }


        /**
         * Does nothing when there is no current image; otherwise picks bt_022 for a favorite and
         * bt_021 for anything else.
         */
        fun updateFavoriteIcon(act : Preview4DAct) {
            act.currentImage?.let { img ->

                if (img.isFavorite) {
                    act.binding.ivFavorite.setImageResource(R.drawable.bt_022)
                } else {
                    act.binding.ivFavorite.setImageResource(R.drawable.bt_021)
                }
            }
        }

        /**
         * 应用壁纸到系统
         */
        fun applyWallpaper(act : Preview4DAct) {
            // With no current image nothing is written and no chooser opens.
            act.currentImage?.let { img ->

                // 1. 准备 ParallaxConfig
                val parallaxConfig = ParallaxConfig()

                // Layer paths are added in the order layer1, layer2, layer3, and the three factors
                // follow in that same order.
                img.pictures?.let { pic ->
                    parallaxConfig.addImagePath(
                        DownloadHelper.localPath(
                            pic.layer1, img.wallpaperIdString))
                    parallaxConfig.addImagePath(
                        DownloadHelper.localPath(
                            pic.layer2, img.wallpaperIdString))
                    parallaxConfig.addImagePath(
                        DownloadHelper.localPath(
                            pic.layer3, img.wallpaperIdString))

                    parallaxConfig.addFactor(-0.7f)
                    parallaxConfig.addFactor(-0.9f)
                    parallaxConfig.addFactor(0.8f)
                }


                // 2. 获取 ImageWallpaperService Name
                val serviceName = ImageWallpaperService.serviceName

                // Stops before any write or broadcast when the config holds no image paths.
                if (parallaxConfig.imagePaths==null || parallaxConfig.imagePaths!!.isEmpty() ) {
                    return
                }

                // 3. 以 JSON 形式保存到 SharedPreferences
                val prefs = PreferenceManager.getDefaultSharedPreferences(act)
                prefs.edit().run {
                    val config = JSONObject()
                    if (parallaxConfig.imagePaths != null) {
                        val imagesArray = JSONArray()
                        for (f in parallaxConfig.imagePaths!!) imagesArray.put(f)
                        try {
                            config.put("images", imagesArray)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                    if (parallaxConfig.factors != null) {
                        val factorsArray = JSONArray()
                        for (f in parallaxConfig.factors!!) {
                            try {
                                // A null factor throws here and is skipped by the catch, so the
                                // factors array can end up shorter than the images array.
                                factorsArray.put(f!!.toDouble())
                            } catch (e: Throwable) {
                                e.printStackTrace()
                            }
                        }
                        try {
                            config.put("factors", factorsArray)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                    try {
                        // distance and extraScale are never set in this method, so whatever
                        // ParallaxConfig holds by default is written.
                        config.put("distance", parallaxConfig.distance)
                        config.put("extraScale", parallaxConfig.extraScale)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                    // apply() updates the in-memory preferences at once and writes to disk later,
                    // so a reader in the same process already sees the new config when the
                    // broadcast below goes out.
                    putString(serviceName, config.toString())
                    apply()
                }
                // A running ImageWallpaperService engine reloads the config on this broadcast.
                LocalBroadcastManager.getInstance(act).sendBroadcast(Intent(serviceName))

                // 4. 启动或更新 ImageWallpaperService
                // 检查当前壁纸是否已经是 ImageWallpaperService
                val wm = WallpaperManager.getInstance(act)
                val wallpaperInfo = wm.wallpaperInfo
                // True only when the active live wallpaper is this app's ImageWallpaperService
                // component.
                val isLiveWallpaper = wallpaperInfo != null &&
                        wallpaperInfo.component == ComponentName(act, ImageWallpaperService::class.java)

                if (isLiveWallpaper) {
                    // 情况 A: 已经是 Live Wallpaper
                    try {
                        // Both the home and lock wallpapers are cleared before the chooser opens;
                        // an exception from clearing, building the intent or starting the activity
                        // skips finish() and shows the not-supported dialog instead.
                        wm.clear(WallpaperManager.FLAG_SYSTEM)
                        wm.clear(WallpaperManager.FLAG_LOCK)

                        // 跳转到 Live Wallpaper 设置页
                        val intent = Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER")
                        // The component extra makes the system chooser open directly on this
                        // service's preview.
                        intent.putExtra(
                            "android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT",
                            ComponentName(act, ImageWallpaperService::class.java)
                        )
                        startActivitySafely(act, intent)
                        // The preview closes only once the chooser has been launched without an
                        // exception.
                        act.finish()
                    }catch (_: Exception) {
                        ProgressDialogUtil.createDialog(act, act.getString(R.string.not_support_live_wallpaper_try_again)).show()
                    }
                } else {
                    // 情况 B: 不是 Live Wallpaper
                    try {
                        wm.clear(WallpaperManager.FLAG_SYSTEM)
                        wm.clear(WallpaperManager.FLAG_LOCK)

                        // 跳转到 Live Wallpaper 设置页
                        val intent = Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER")
                        intent.putExtra(
                            "android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT",
                            ComponentName(act, ImageWallpaperService::class.java)
                        )
                        startActivitySafely(act, intent)
                        act.finish()
                    }catch (_: Exception) {
                        ProgressDialogUtil.createDialog(act, act.getString(R.string.not_support_live_wallpaper_try_again)).show()
                    }
                }
            }
        }
    }

    override fun getPageName(): String = "banner_main"

    override fun getBottomBannerContainer(): FrameLayout {
        return binding.bannerContainer
    }

    /**
     * Inflates the binding; everything that touches binding depends on this having run.
     */
    override fun createContentView(): View {
        binding = ActivityPreview4dBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun setupData() {
        // 返回
        ViewClickUtil.setOnClick(binding.ivBack) { onBackPressed() }

        // 设为壁纸按钮
        ViewClickUtil.setOnClick(binding.tvSet) {
            // Setting does not pass through checkRewardThenStart: with all layers local it applies
            // at once, otherwise the download dialog applies once the layers arrive.
            wallpaperMode = 0
            if (areLayersLocal()) {
                applyWallpaper(this)
            } else {
                showDownloadDialog()
            }
        }

        // 下载按钮
        ViewClickUtil.setOnClick(binding.ivDownload) {
            Analytics.logEvent("preview_click_save", null)
            wallpaperMode = 1
            // Goes through the permission check and the reward gate before any saving.
            onSaveClicked()
        }

        // 收藏按钮
        ViewClickUtil.setOnClick(binding.ivFavorite) {
            Analytics.logEvent("preview_click_favorite", null)
            // Does nothing when no image is current.
            currentImage?.let {
                // Toggles 0 to 1, and any other value to 0; the row is written on IO afterwards.
                val flag = if (it.favorite == 0) 1 else 0
                it.favorite = flag
                it.favoriteDate = System.currentTimeMillis()
                // The write runs on IO as an upsert by id, inserting the captured object when no
                // row exists and updating it otherwise.
                lifecycleScope.launch(Dispatchers.IO) {
                    val dao = WallpaperDatabase.getInstance(this@Preview4DAct).wallpaperDao()
                    if (dao.findById(it.id) == null) dao.insert(it) else dao.update(it)
                }

                // The in-memory flag changes right away, but only if the pager still shows the
                // same image.
                if (images[currentPosition].id == it.id) {
                    // The list entry and currentImage are written separately so both hold the new
                    // flag before the icon refreshes.
                    images[currentPosition].favorite = flag

                    currentImage?.favorite = flag
                    updateFavoriteIcon(this)
                }
            }
        }

    }

    override fun setupViews() {

        // From Android 13 on the typed getSerializableExtra overload is used; older versions cast
        // the untyped result.
        val listBean = if (intent.hasExtra("key_list")) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra(
                    "key_list",
                    WallpaperImageListBean::class.java
                )
            } else {
                @Suppress("UNCHECKED_CAST")
                intent.getSerializableExtra("key_list") as WallpaperImageListBean?
            }
        } else {
            null
        }


        // A missing extra closes the screen before any list access.
        if (listBean==null) {
            finish()
            return
        }

        images.clear()
        listBean.list.let {
            images.addAll(it)
        }

        // An empty list closes the screen too, since the position lookup below would throw.
        if (images.size == 0) {
            finish()
            return
        }

        // The position is used as given; one outside 0 until images.size throws
        // IndexOutOfBoundsException on the next line.
        currentPosition = listBean.position
        currentImage = images[currentPosition]

        // A ready interstitial is shown only on a fresh start, not when the activity is recreated
        // after a configuration change.
        if (!isConfigChanged) {
            showInterstitialAdWithoutCompletion(this)
        }
    }

    override fun onResume() {
        super.onResume()
        // finish() only schedules the close, so the banner logic below still runs on this resume.
        if (shouldFinish.get()) {
            finish()
        }
        isPaused.set(false)

        // With collapsible banners each resume gets a new sessionId and the banner appears after
        // 800 ms unless the activity is finishing by then; otherwise it is shown at once.
        if (isCollapsibleBannerEnabled) {
            // 支持折叠横幅广告，生成新的 sessionId
            sessionViewModel.sessionId = UUID.randomUUID().toString()
            MainThreadUtil.postDelayed(800L) {
                if (!isFinishing) {
                    showBottomBanner()
                }
            }
        } else {
            showBottomBanner()
        }
    }

    override fun onBackPressed() {

        // The exit interstitial runs only when an ad is available and "inst_exit_enable" (default
        // true) allows it; the activity finishes once the ad completes.
        if (hasAvailableAd() && PrefsStore.readBoolean("inst_exit_enable", true)) {
            showAdLoadingDialogThen {
                showInterstitialAd {
                    finish()
                }
            }
        } else {
            finish()
        }
    }

    override fun setupAds() {
        // The adapter gets the same images list that setupViews filled.
        val adapter = WallpaperPagerAdapter(this, images)

        adapter.pageListener = object : WallpaperPagerAdapter.PageEventListener {
            override fun onAction() {
                // no-op
            }
        }

        binding.pager.adapter = adapter
        // false jumps straight to the start page without a smooth-scroll animation.
        binding.pager.setCurrentItem(currentPosition, false)
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Every button reads currentImage, so updating it here makes them act on the page now
            // visible.
            override fun onPageSelected(position: Int) {
                currentPosition = position
                currentImage = images[position]
                updateFavoriteIcon(this@Preview4DAct)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Open dialogs are dismissed so they do not outlive the activity's window.
        confirmDialog?.dismiss()
        downloadDialog?.dismiss()
    }

    /**
     * Exposes the lazily created ViewModel to other classes; ViewModelProvider(this) returns the
     * same instance across configuration changes, so the unlock flags survive recreation.
     */
    val rewardViewModel: DatabaseFlagViewModel
        get() = flagViewModel

    /**
     * Below Android Q both storage permissions are required; if they are missing a request with
     * code 12 is made and this method returns, to be called again from onPermissionResult.
     */
    fun onSaveClicked() {
        // 检查权限
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) {
            val permissions = arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            if (!PermissionRequester.hasPermissions(this, *permissions)) {
                PermissionRequester.request(
                    this,
                    getString(R.string.permission_storage_rationale),
                    12,
                    *permissions
                )
                return
            }
        }
        checkRewardThenStart()
    }

    /** The reward gate in front of save; the unlock is remembered in `free`. */
    fun checkRewardThenStart() {
        // 检查激励广告
        val enableReward = PrefsStore.readBoolean("save_rewarded_enable", false)
        // The gate is skipped when "save_rewarded_enable" is off (default false), when this screen
        // was already unlocked (initialized), or when the image has free == 1; for example, an
        // image unlocked by an earlier reward goes straight to startWallpaperFlow.
        if (!enableReward || rewardViewModel.initialized || currentImage?.free == 1) {
            // 不需要或已经检查过，直接开始壁纸流程
            startWallpaperFlow()
            return
        }


        // 是否先弹出解锁提示对话框
        if (PrefsStore.readBoolean("rewarded_dialog_enable", true)) {
            // The confirmation dialog comes first only while "rewarded_dialog_enable" is on
            // (default true); otherwise the rewarded ad is requested at once.
            confirmDialog = ConfirmDialog(
                this,
                MyApp.app.getString(R.string.unlock_wallpaper),
                MyApp.app.getString(R.string.click_unlock_show_ad_message),
                Preview4DConfigLambda(this)
            )
            confirmDialog?.show()
        }else {
            showRewardedAd()
        }
    }

    fun startWallpaperFlow() {
        // 图层已在本地则按模式继续（设为壁纸 / 下载缩略图并保存），否则先下载图层
        if (areLayersLocal()) {
            // Reached only when the current image's layers are all on disk.
            Preview4DPendingAction(this).invoke()
        } else {
            showDownloadDialog()
        }
    }

    fun areLayersLocal(): Boolean {
        // Returns true when all three layers are on disk, and also when pictures is null; a null
        // currentImage throws.
        return currentImage!!.pictures?.let { pic-> (
                    DownloadHelper.isDownloaded(pic.layer1, currentImage!!.wallpaperIdString)
                    && DownloadHelper.isDownloaded(pic.layer2, currentImage!!.wallpaperIdString)
                    && DownloadHelper.isDownloaded(pic.layer3, currentImage!!.wallpaperIdString)
                )  }?:true
    }

    fun showRewardedAd() {
        // rewardEarned is cleared on every attempt, so only a reward from this attempt sets it
        // again.
        rewardViewModel.rewardEarned = false
        if (!RewardedAdHelper.isReady()) {
            // The loading path clears initialized and shows a loading dialog until the load
            // callback dismisses it.
            rewardViewModel.initialized = false
            val hint = MyApp.app.getString(R.string.dialog_loading_ad)
            showLoadingDialog(hint)
            RewardedAdManager(this, object : LoadCallback {
                // On failure an error dialog appears, if the activity is still alive, and the
                // wallpaper flow then continues anyway.
                override fun onLoadFailed() {
                    dismissLoadingDialog()
                    if(!isFinishing) {
                        ProgressDialogUtil.createDefaultDialog(act = this@Preview4DAct).show()
                    }
                    // A failed load lets the flow continue without the ad.
                    startWallpaperFlow()
                }

                override fun onLoaded(adType: AdType?) {
                    dismissLoadingDialog()
                    // The loaded ad goes to the presenter, the same as the ready branch.
                    RewardedAdPresenter(this@Preview4DAct, Preview4DRewardListener(this@Preview4DAct)).show()
                }
            }).startLoad()
            // Logged right after the load starts, before its outcome is known.
            EventLogger.log("rewarded_download", "load", "")
        } else {
            // Closes any loading dialog left open before presenting the ready ad.
            dismissLoadingDialog()
            RewardedAdPresenter(this@Preview4DAct, Preview4DRewardListener(this@Preview4DAct)).show()
        }
    }

    /** Called by the reward listener: this screen and this wallpaper (its `free` row) are unlocked. */
    fun onRewardEarned() {
        rewardViewModel.rewardEarned = true
        // With initialized true, later calls to checkRewardThenStart on this screen skip the gate
        // for every image.
        rewardViewModel.initialized = true
        val item = currentImage ?: return
        // The flag is set on the in-memory object first, so the gate already sees it before the IO
        // save finishes.
        item.free = 1
        lifecycleScope.launch(Dispatchers.IO) { saveUnlock(item) }
    }

    fun saveToGallery() {
        val img = currentImage ?: return
        // Only the thumbnail's local file is saved, and the toast reports whether
        // saveImageToGallery returned true.
        val ok = MediaSaver.saveImageToGallery(this, DownloadHelper.localPath(img.thumbnail, img.wallpaperIdString))
        Toast.makeText(this, if (ok) R.string.saved_to_gallery else R.string.save_failed, Toast.LENGTH_SHORT).show()
    }

    fun downloadLayers() {
        // A thumbnail that is already on disk is saved without queueing a download.
        if (DownloadHelper.isDownloaded(currentImage!!.thumbnail, currentImage!!.wallpaperIdString)) {
            saveToGallery()
            return
        }
        // 开始下载逻辑
        DownloadManager.instance.value.enqueue(currentImage!!.thumbnail, currentImage!!.wallpaperIdString, object : DownloadListener {
            override fun onStart(url: String?) {}
            override fun onProgress(url: String?, progress: Float) {}
            // onComplete may arrive off the main thread, so saveToGallery is posted there.
            override fun onComplete(url: String?) {
                // Saving shows a toast, so it is posted to the main thread.
                MainThreadUtil.post {
                    saveToGallery()
                }
            }
            override fun onError(url: String?) {
                MainThreadUtil.post { Toast.makeText(this@Preview4DAct, R.string.download_failed, Toast.LENGTH_SHORT).show() }
            }
        })

        val manager = DownloadManager.instance.value
        // The array holds only the thumbnail URL, so this loop runs at most once.
        for (url in arrayOf(currentImage!!.thumbnail)) {
            // enqueue already started the task; start() again does nothing while it runs.
            if (manager.tasks.containsKey(url)) {
                manager.tasks[url]!!.start()
            }
        }
    }

    fun showDownloadDialog() {
        // Only layers not yet on disk are collected; a null pictures leaves the list empty.
        val missingLayers = mutableListOf<String>()
        currentImage!!.pictures?.let {
            if (!DownloadHelper.isDownloaded(it.layer1, currentImage!!.wallpaperIdString)) {
                missingLayers.add(it.layer1)
            }

            if (!DownloadHelper.isDownloaded(it.layer2, currentImage!!.wallpaperIdString)) {
                missingLayers.add(it.layer2)
            }

            if (!DownloadHelper.isDownloaded(it.layer3, currentImage!!.wallpaperIdString)) {
                missingLayers.add(it.layer3)
            }
        }

        // The dialog gets a copy of the missing list, and onComplete reads wallpaperMode at
        // completion time rather than when the dialog was built.
        downloadDialog = DownloadDialog(
            this,
            ArrayList(missingLayers),
            currentImage!!.wallpaperIdString,
            MyApp.app.getString(R.string.dialog_downloading_wallpaper),
            {
                onComplete = {
                    // 图层下载完成后按当前模式继续
                    if (wallpaperMode == 0) {
                        applyWallpaper(this@Preview4DAct)
                    } else {
                        downloadLayers()
                    }
                }

                onCancel = {
                }
            }
        )
        val showDialog: () -> Unit = {
            if (!isFinishing) {
                downloadDialog?.show()
            }
        }

        // Showing is posted to the main looper, and isFinishing is checked when the post actually
        // runs.
        Handler(Looper.getMainLooper()).post(showDialog)

    }

    override fun onPermissionResult(requestCode: Int, deniedPermissions: java.util.ArrayList<String>) {
        // 12 is the request code used by onSaveClicked, which re-checks the permissions on its
        // next call.
        if (requestCode==12) {
            onSaveClicked()
        }

    }

    override fun onPermissionsDenied(permissions: List<String>) {
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 将回调转发给 PermissionRequester 处理
        // this 是当前的 Activity，它实现了 PermissionCallback
        PermissionRequester.handleResult(requestCode, permissions, grantResults, this)
    }

}
