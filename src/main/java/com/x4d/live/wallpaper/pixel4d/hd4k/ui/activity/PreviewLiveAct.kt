/*
 * Shows a swipeable preview of a wallpaper list passed in the intent and lets the user play, save,
 * favorite or set the selected item as this app's live wallpaper. setupViews reads the list and
 * start position, setupAds binds the pager and keeps currentIndex and currentImage in step with
 * the selected page, and setupData wires the buttons. Each button records a pendingAction, and
 * when the video file is not yet on disk, startDownload fetches it and the download dialog's
 * completion runs that action. Saving passes a storage permission check on older Android and an
 * optional rewarded-ad gate whose state lives in DatabaseFlagViewModel. One MediaPlayer plays the
 * preview on surfaceView inside flPlay and is released in onDestroy.
 */
package com.x4d.live.wallpaper.pixel4d.hd4k.ui.activity

import android.Manifest
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.example.lib_room.WallpaperDatabase
import androidx.viewpager2.widget.ViewPager2
import com.example.lib_room.entity.WallpaperImage
import com.x4d.live.wallpaper.pixel4d.hd4k.MyApp
import com.x4d.live.wallpaper.pixel4d.hd4k.R
import com.x4d.live.wallpaper.pixel4d.hd4k.entity.WallpaperImageListBean
import com.x4d.live.wallpaper.pixel4d.hd4k.wallpaper.live.LiveWallpaperService
import admodel.AdType
import app.consent.MediaSaver
import adapter.PreviewPagerAdapter
import analytics.Analytics
import adcallback.LoadCallback
import ext.onClick
import databinding.ActivityPreviewLiveBinding
import dialog.ConfirmDialog
import dialog.DownloadDialog
import app.network2.DownloadHelper
import analytics.EventLogger
import java.io.File
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import progress.ProgressDialogUtil
import app.preview.LiveWallpaperSurfaceCallback
import app.preview.PreviewLiveConfigLambda
import app.preview.PreviewLiveRewardListener
import pub.devrel.easypermissions.EasyPermissions
import ads.reward.RewardedAdHelper
import ads.reward.RewardedAdManager
import ads.reward.RewardedAdPresenter
import app.storage.PrefsStore
import threading.MainThreadUtil
import wallpaper.viewmodel.DatabaseFlagViewModel

/**
 * Hosts the screen through AdBaseActivity's hooks; EasyPermissions results come back here for the
 * storage request made in trySave.
 */
class PreviewLiveAct : AdBaseActivity(), EasyPermissions.PermissionCallbacks {

    private lateinit var binding: ActivityPreviewLiveBinding
    /**
     * Filled from the intent's list in setupViews and indexed by pager position, so its order must
     * match the adapter's pages.
     */
    private var wallpapers = ArrayList<WallpaperImage>()
    /**
     * Starts at the intent's position and then follows onPageSelected.
     */
    var currentIndex = DEFAULT_INDEX
    /**
     * The item every action works on. It is set before any button can be pressed, which the `!!`
     * reads in isVideoDownloaded, localVideoUri and startDownload rely on.
     */
    private var currentImage: WallpaperImage? = null
    var pagerAdapter: PreviewPagerAdapter? = null
    /**
     * Tells the download completion handler what to do next: 0 sets the wallpaper, 1 saves the
     * video, 2 opens the preview.
     */
    var pendingAction = 0 // 0=set, 1=save, 2=preview
    /**
     * Created by the first startPreview, then released and nulled in onDestroy.
     */
    var mediaPlayer: MediaPlayer? = null
    /**
     * Recomputed on each read, so every access checks the file system and writes a log line.
     */
    val videoUri: Uri? get() = localVideoUri()
    private var confirmDialog: ConfirmDialog? = null
    private var downloadDialog: DownloadDialog? = null
    /**
     * Scoped to this activity, so the reward flags survive configuration changes but not a new
     * visit to the screen.
     */
    private val flagViewModel by lazy { ViewModelProvider(this).get(DatabaseFlagViewModel::class.java) }
    private val adShowing = AtomicBoolean(false)
    /**
     * Read in onResume; when it is true, the screen closes on return.
     */
    private val finishRequested = AtomicBoolean(false)
    private var adCounter = AtomicInteger(1)

    override fun getPageName(): String = "banner_main"

    override fun createContentView(): View {
        binding = ActivityPreviewLiveBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getBottomBannerContainer(): FrameLayout = binding.bottomBanner

    override fun setupViews() {
        // On API 33 and above the typed overload is used; older versions fall back to the untyped
        // call plus a nullable cast.
        val listBean = if (intent.hasExtra("key_list")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra("key_list", WallpaperImageListBean::class.java)
            } else {
                intent.getSerializableExtra("key_list") as WallpaperImageListBean?
            }
        } else {
            null
        }

        // A missing extra or an empty list closes the screen before currentImage is read, so later
        // code can assume an item exists.
        if (listBean == null) {
            finish()
            return
        }

        wallpapers.clear()
        wallpapers.addAll(listBean.list)

        if (wallpapers.isEmpty()) {
            finish()
            return
        }

        // The position must be a valid index into the list, because wallpapers[currentIndex] is
        // read right away.
        currentIndex = listBean.position
        currentImage = wallpapers[currentIndex]

        // A ready interstitial shows only on first creation, not after a configuration change.
        if (!isConfigChanged) {
            AdBaseActivity.showInterstitialAdWithoutCompletion(this)
        }
    }

    /**
     * Builds the pager from wallpapers and currentIndex, so it needs setupViews to have filled
     * them.
     */
    override fun setupAds() {
        // ViewPager2 adapter
        pagerAdapter = PreviewPagerAdapter(this, wallpapers)
        // Tapping a page asks for the full-screen video. When the local file is missing,
        // pendingAction 2 makes the download's completion call startPreview.
        pagerAdapter!!.listener = object : PreviewPagerAdapter.OnPageTapListener {
            override fun onPageTap() {
                // Preview video
                pendingAction = 2
                if (isVideoDownloaded()) {
                    startPreview()
                } else {
                    startDownload()
                }
            }
        }

        binding.viewPager.adapter = pagerAdapter
        // Jumps without animation, so the screen opens on the tapped item instead of scrolling
        // from page 0.
        binding.viewPager.setCurrentItem(currentIndex, false)

        // Pager change listener
        binding.viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                currentIndex = position
                // Keeping currentImage in step here means every button acts on the visible page,
                // and the heart icon is refreshed to match.
                currentImage = wallpapers[position]
                updateFavoriteIcon()
            }
        })
    }

    override fun setupData() {
        // Back
        binding.ivBack.onClick {
            onBackPressed()
        }

        // Set as wallpaper
        binding.tvSet.onClick {
            Analytics.logEvent("preview_click_set", null)
            pendingAction = 0
            if (isVideoDownloaded()) {
                setAsLiveWallpaper()
            } else {
                startDownload()
            }
        }

        // Download
        binding.ivDownload.onClick {
            Analytics.logEvent("preview_click_save", null)
            pendingAction = 1
            trySave()
        }

        // Favorite
        binding.ivFavorite.onClick {
            Analytics.logEvent("preview_click_favorite", null)
            val item = currentImage ?: return@onClick

            // The icon flips at once and the row is written on IO afterwards. For example, favorite
            // 0 becomes 1.
            val favorite = if (item.favorite == 0) 1 else 0
            item.favorite = favorite
            item.favoriteDate = System.currentTimeMillis()
            lifecycleScope.launch(Dispatchers.IO) {
                val dao = WallpaperDatabase.getInstance(this@PreviewLiveAct).wallpaperDao()
                // An item not yet in the database is inserted, so favoriting also works for
                // wallpapers that came only from the intent.
                if (dao.findById(item.id) == null) dao.insert(item) else dao.update(item)
            }
            // currentImage is normally the same object as wallpapers[currentIndex], so these
            // writes keep both in agreement with the icon.
            if (wallpapers[currentIndex].id == item.id) {
                wallpapers[currentIndex].favorite = favorite
                currentImage?.favorite = favorite
                updateFavoriteIcon()
            }
        }

        // Close preview
        binding.ivClose.onClick {
            stopPreview()
        }
    }

    // Permission callbacks

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // 12 matches the request code used in trySave, so a grant resumes the save where it
        // stopped.
        if (requestCode == 12) {
            trySave()
        }
    }

    /**
     * A denial leaves the save abandoned with no message.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // This forwards the result so EasyPermissions can call onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    // Save logic

    private fun trySave() {
        // Check perms
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (!EasyPermissions.hasPermissions(
                    this,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                EasyPermissions.requestPermissions(
                    this,
                    getString(R.string.request_storage_permission),
                    12,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                return
            }
        }
        checkRewardThenApply()
    }

    /** The reward gate in front of save; the unlock is remembered in `free`. */
    private fun checkRewardThenApply() {
        // Rewarded flow
        val rewardEnabled = PrefsStore.readBoolean("save_rewarded_enable", false)
        // A reward gate applies only when save_rewarded_enable is on and
        // flagViewModel.initialized is false. Otherwise the save goes ahead at once.
        if (rewardEnabled && !flagViewModel.initialized && currentImage?.free != 1) {
            // rewarded_dialog_enable defaults to true, so the user first sees a confirm dialog
            // whose action is PreviewLiveConfigLambda. When it is off, the ad load starts straight
            // away.
            val dialogEnabled = PrefsStore.readBoolean("rewarded_dialog_enable", true)
            if (dialogEnabled) {
                confirmDialog = ConfirmDialog(
                    this,
                    MyApp.app.getString(R.string.watch_to_download),
                    MyApp.app.getString(R.string.watch),
                    PreviewLiveConfigLambda(this))
                confirmDialog!!.show()
            } else {
                loadRewardedAdThenApply()
            }
        } else {
            // With no gate, for example when the item's free is 1, the pending action goes ahead
            // right away.
            applyWallpaper()
        }
    }

    /** Goes on with the pending set or save, downloading the video first when needed. */
    fun applyWallpaper() {
        if (isVideoDownloaded()) {
            // Posting runs PreviewLivePendingAction on the main thread, whichever thread
            // applyWallpaper was called from.
            MainThreadUtil.post { PreviewLivePendingAction(this).invoke() }
        } else {
            // When the file is missing, the download's completion performs the pending action
            // instead.
            startDownload()
        }
    }

    private fun isVideoDownloaded(): Boolean {
        val url = currentImage!!.preview
        // The preview url plus wallpaperIdString as tag is the same pair used by localVideoUri,
        // saveVideo and setAsLiveWallpaper, so all of them must agree on it.
        return DownloadHelper.isDownloaded(url, currentImage!!.wallpaperIdString)
    }

    private fun localVideoUri(): Uri? {
        val url = currentImage!!.preview
        val tag = currentImage!!.wallpaperIdString
        val file = File(DownloadHelper.localPath(url, tag))
        // Returns null unless the path names an existing regular file, so a directory or a missing
        // file both count as not downloaded.
        val uri = if (file.isFile && file.exists()) Uri.fromFile(file) else null
        Log.d(TAG, "video uri: $uri")
        return uri
    }

    // Download + preview

    private fun startDownload() {
        // Only the current item's preview url is fetched, tagged with its wallpaperIdString so
        // localPath can find it later.
        val urls = arrayListOf(currentImage!!.preview)

        downloadDialog = DownloadDialog(
            this,
            urls,
            currentImage!!.wallpaperIdString,
            MyApp.app.getString(R.string.downloading)
        ) {
            onComplete = {
                when (pendingAction) {
                    0 -> setAsLiveWallpaper()
                    1 -> MainThreadUtil.post {
                        saveVideo()
                    }

                    2 -> {
                        startPreview()
                    }
                }
            }
            // Cancelling drops the pending action, and nothing else runs.
            onCancel = {}
        }
        // The dialog is shown through a main-looper post and skipped once the activity is
        // finishing.
        if (!isFinishing) {
            val mainHandler = Handler(Looper.getMainLooper())
            mainHandler.post {
                downloadDialog?.show()
            }
        }
    }

    // Set as wallpaper

    fun saveVideo() {
        val item = currentImage ?: return
        // The downloaded file is passed with video = true, and the toast reports MediaSaver's
        // boolean result.
        val ok = MediaSaver.saveImageToGallery(this, DownloadHelper.localPath(item.preview, item.wallpaperIdString), video = true)
        Toast.makeText(this, if (ok) R.string.saved_to_gallery else R.string.save_failed, Toast.LENGTH_SHORT).show()
    }

    fun setAsLiveWallpaper() {
        val item = currentImage ?: return

        // The preview url and its tag are stored as a pair before the chooser opens; a running
        // LiveWallpaperService engine reloads on the broadcast.
        PrefsStore.writeString("video_url", item.preview)
        PrefsStore.writeString("video_url_tag", item.wallpaperIdString)
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("LiveWallpaperService"))

        val wm = WallpaperManager.getInstance(this)
        val wallpaperService = ComponentName(this, LiveWallpaperService::class.java)
        val info = wm.wallpaperInfo

        // Both branches clear the system and lock wallpapers, open the live wallpaper chooser with
        // LiveWallpaperService preselected and finish. Any exception shows a failure dialog and
        // keeps the screen open.
        if (info != null && info.component == wallpaperService) {
            try {
                wm.clear(WallpaperManager.FLAG_SYSTEM)
                wm.clear(WallpaperManager.FLAG_LOCK)
                val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER).apply {
                    putExtra(
                        WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                        wallpaperService
                    )
                }
                startActivity(intent)
                finish()
            } catch (e: Exception) {
                ProgressDialogUtil.createMessageDialog(
                    this,
                    MyApp.app.getString(R.string.set_live_wallpaper_failed)
                ).show()
            }
        } else {
            try {
                wm.clear(WallpaperManager.FLAG_SYSTEM)
                wm.clear(WallpaperManager.FLAG_LOCK)
                val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER).apply {
                    putExtra(
                        WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                        wallpaperService
                    )
                }
                startActivity(intent)
                finish()
            } catch (e: Exception) {
                ProgressDialogUtil.createMessageDialog(
                    this,
                    MyApp.app.getString(R.string.set_live_wallpaper_failed)
                ).show()
            }
        }
    }

    private fun updateFavoriteIcon() {
        if (currentImage != null) {
            binding.ivFavorite.setImageResource(
                if (currentImage!!.isFavorite) R.drawable.ic_fill_heart else R.drawable.ic_unfill_heart
            )
        }
    }

    // Exit flow with interstitial

    override fun onBackPressed() {
        // While the preview overlay is visible, back only closes it.
        if (binding.flPlay.isVisible) {
            stopPreview()
            return
        }
        // inst_exit_enable defaults to true. When an ad is ready, the screen finishes only from
        // the interstitial's callback.
        if (hasAvailableAd() && PrefsStore.readBoolean("inst_exit_enable", true)) {
            showAdLoadingDialogThen {
                showInterstitialAd { finish() }
            }
            return
        }
        finish()
    }

    override fun onResume() {
        super.onResume()
        // Resumes a preview that is still visible, and errors from the player are ignored.
        if (binding.flPlay.isVisible) {
            try {
                mediaPlayer?.start()
            } catch (e: Exception) {
            }
        }
        if (finishRequested.get()) {
            finish()
        }
        // adShowing is cleared on every resume.
        adShowing.set(false)
        // With the collapsible banner on, the banner is shown 800 ms after the new session id is
        // set; otherwise it is shown at once.
        if (isCollapsibleBannerEnabled) {
            // A fresh request id for the collapsible banner
            sessionViewModel.sessionId = UUID.randomUUID().toString()
            MainThreadUtil.postDelayed(800L) {
                showBottomBanner()
            }
        } else {
            showBottomBanner()
        }
    }

    override fun onPause() {
        super.onPause()
        // The preview is stopped and hidden whenever the screen leaves the foreground.
        if (binding.flPlay.isVisible) {
            try {
                stopPreview()
            } catch (e: Exception) {
            }
        }
    }

    fun startPreview() {
        val videoUri = localVideoUri()
        if (videoUri == null) {
            ProgressDialogUtil.createMessageDialog(
                this,
                MyApp.app.getString(R.string.video_not_found)
            ).show()
            return
        }

        try {
            // On first use the player is only created and LiveWallpaperSurfaceCallback is added to
            // the surface. Later calls reset the same player, load the file, loop it muted,
            // prepare it synchronously and start it.
            if (mediaPlayer == null) {
                mediaPlayer = MediaPlayer()
                binding.surfaceView.holder.addCallback(LiveWallpaperSurfaceCallback(this))
            } else {
                mediaPlayer?.reset()
                mediaPlayer?.setDataSource(this, videoUri)
                mediaPlayer?.isLooping = true
                mediaPlayer?.setVolume(0f, 0f)
                mediaPlayer?.prepare()
                mediaPlayer?.start()
            }

            // An exception above skips this line, so the overlay stays hidden when the player
            // fails.
            binding.flPlay.isVisible = true

        } catch (e: Exception) {
        }
    }

    private fun stopPreview() {
        try {
            // stop throws IllegalStateException in states where stopping is not allowed, so the
            // error is swallowed and the overlay is hidden either way.
            mediaPlayer?.stop()
        } catch (e: Exception) {
        }
        binding.flPlay.isVisible = false
    }

    fun getViewModel(): DatabaseFlagViewModel = flagViewModel

    /** Called by the reward listener: this screen and this wallpaper (its `free` row) are unlocked. */
    fun onRewardEarned() {
        // With initialized true, checkRewardThenApply skips the gate for later saves while this
        // ViewModel lives; free = 1 also skips it for this item.
        flagViewModel.rewardEarned = true
        flagViewModel.initialized = true
        val item = currentImage ?: return
        item.free = 1
        // The row update runs on IO through saveUnlock.
        lifecycleScope.launch(Dispatchers.IO) { saveUnlock(item) }
    }

    fun loadRewardedAdThenApply() {
        // rewardEarned is reset so that only a reward from this attempt counts.
        flagViewModel.rewardEarned = false
        if (!RewardedAdHelper.isReady()) {
            // Load first
            flagViewModel.initialized = false
            showLoadingDialog(MyApp.app.getString(R.string.loading))

            RewardedAdManager(this, object : LoadCallback {
                // A failed load shows a default dialog and still calls applyWallpaper, so a
                // missing ad does not block the save.
                override fun onLoadFailed() {
                    dismissLoadingDialog()
                    if (!isFinishing) {
                        ProgressDialogUtil.createDefaultDialog(this@PreviewLiveAct).show()
                    }
                    applyWallpaper()
                }

                override fun onLoaded(adType: AdType?) {
                    dismissLoadingDialog()
                    // Show directly
                    val listener = PreviewLiveRewardListener(this@PreviewLiveAct)
                    RewardedAdPresenter(this@PreviewLiveAct, listener).show()
                }
            }).startLoad()
            // The load event is logged as soon as the load starts, before its result is known.
            EventLogger.log("rewarded_download", "load", "")
        } else {
            // Show directly
            dismissLoadingDialog()
            // An ad that is already ready is shown without a loading dialog, with this activity
            // given to PreviewLiveRewardListener.
            val listener = PreviewLiveRewardListener(this@PreviewLiveAct)
            RewardedAdPresenter(this@PreviewLiveAct, listener).show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The dialogs are dismissed with the activity. The player is stopped, released and nulled,
        // so a later startPreview would create a fresh one.
        confirmDialog?.dismiss()
        downloadDialog?.dismiss()
        try {
            mediaPlayer?.stop()
        } catch (e: Exception) {
        }
        mediaPlayer?.release()
        mediaPlayer = null
    }

    companion object {
        private const val DEFAULT_INDEX = 0
        private const val TAG = "wallpaper-wallpaper"
    }
}
