/*
 * The intent's WallpaperImageListBean fills images and sets the start page; setupAds hands both to
 * the pager, and currentIndex decides which item each button acts on. Set and save share one path:
 * the button stores pendingSetAction, and checkRewardThenApply lets it through or goes to a
 * confirm dialog or a rewarded ad. applyWallpaper then downloads the picture when no local file
 * exists and invokes Preview4kPendingAction. Favourites are flipped in memory and written to the
 * database on the IO dispatcher.
 */
package com.x4d.live.wallpaper.pixel4d.hd4k.ui.activity

import android.Manifest
import android.app.WallpaperManager
import android.os.Build
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.example.lib_room.WallpaperDatabase
import com.example.lib_room.entity.WallpaperImage
import com.x4d.live.wallpaper.pixel4d.hd4k.R
import com.x4d.live.wallpaper.pixel4d.hd4k.entity.WallpaperImageListBean
import adapter.WallpaperPagerAdapter
import adcallback.LoadCallback
import admodel.AdType
import ads.reward.RewardedAdHelper
import ads.reward.RewardedAdManager
import ads.reward.RewardedAdPresenter
import analytics.Analytics
import analytics.EventLogger
import app.consent.MediaSaver
import app.network2.DownloadHelper
import app.preview.Preview4kConfigLambda
import app.preview.Preview4kRewardListener
import app.preview.WallpaperTasksBuilderLambda
import app.storage.PrefsStore
import databinding.ActivityPreview4dBinding
import dialog.ConfirmDialog
import dialog.DownloadDialog
import dialog.SetWallpaperDialog
import ext.onClick
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import permission.PermissionRequester
import progress.ProgressDialogUtil
import threading.MainThreadUtil
import wallpaper.viewmodel.DatabaseFlagViewModel

/**
 * Pager preview of 4K pictures (the 4K, popular, cartoon and trending lists and 4K favourites):
 * favourite, save to the gallery, and set as the home/lock wallpaper through SetWallpaperDialog.
 * Save and set pass the same rewarded gate as the other previews.
 */
class Preview4kAct : AdBaseActivity(), PermissionRequester.PermissionCallback {

    lateinit var binding: ActivityPreview4dBinding
    /**
     * Activity-scoped ViewModel, so its rewardEarned and initialized flags survive rotation.
     */
    private val flagViewModel: DatabaseFlagViewModel by lazy { ViewModelProvider(this).get(DatabaseFlagViewModel::class.java) }
    val images: MutableList<WallpaperImage> = mutableListOf()
    /**
     * Index into images of the page on screen. The pager callback updates it, and every button
     * reads it through currentImage.
     */
    var currentIndex = 0
    var pagerAdapter: WallpaperPagerAdapter? = null

    /** What the gate lets through: 0 sets the wallpaper (dialog), 1 saves to the gallery. */
    var pendingSetAction = 0
    private var confirmDialog: ConfirmDialog? = null
    private var downloadDialog: DownloadDialog? = null

    /**
     * Null when images is empty or the index is out of range; every action that uses it then
     * returns without doing anything.
     */
    val currentImage: WallpaperImage? get() = images.getOrNull(currentIndex)

    fun getViewModel(): DatabaseFlagViewModel = flagViewModel

    /**
     * The key under which BannerShowListener logs this screen's banner shows and clicks.
     */
    override fun getPageName(): String = "banner_main"

    override fun getBottomBannerContainer(): FrameLayout = binding.bannerContainer

    override fun createContentView(): View {
        binding = ActivityPreview4dBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun setupViews() {
        // A missing extra gives null; an extra of another type would throw on this cast.
        val bean = intent.getSerializableExtra("key_list") as WallpaperImageListBean?
        // Without a list there is nothing to preview, so the screen closes.
        if (bean == null || bean.list.isEmpty()) {
            finish()
            return
        }
        images.addAll(bean.list)
        // Clamps the requested start page: position 9 with 4 images opens page 3, and -1 opens
        // page 0.
        currentIndex = bean.position.coerceIn(0, images.size - 1)
        if (!isConfigChanged) {
            showInterstitialAdWithoutCompletion(this)
        }
    }

    override fun setupAds() {
        pagerAdapter = WallpaperPagerAdapter(this, images)
        binding.pager.adapter = pagerAdapter
        // false jumps straight to the start page with no scroll animation.
        binding.pager.setCurrentItem(currentIndex, false)
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Keeps currentIndex and the heart icon in step with swipes; without this the buttons
            // would keep acting on the first page shown.
            override fun onPageSelected(position: Int) {
                currentIndex = position
                updateFavoriteIcon()
            }
        })
    }

    override fun setupData() {
        binding.ivBack.onClick { onBackPressed() }
        binding.tvSet.onClick {
            // Set skips requestSave, because applying a wallpaper needs no storage permission.
            pendingSetAction = 0
            checkRewardThenApply()
        }
        binding.ivDownload.onClick {
            Analytics.logEvent("preview_click_save", null)
            pendingSetAction = 1
            requestSave()
        }
        binding.ivFavorite.onClick {
            Analytics.logEvent("preview_click_favorite", null)
            val item = currentImage ?: return@onClick
            // Flips between 0 and 1 and stamps the date both when adding and when removing.
            item.favorite = if (item.favorite == 0) 1 else 0
            item.favoriteDate = System.currentTimeMillis()
            lifecycleScope.launch(Dispatchers.IO) {
                val dao = WallpaperDatabase.getInstance(this@Preview4kAct).wallpaperDao()
                // Inserts when no row has this id and updates otherwise, so toggling never creates
                // a second row for one id.
                if (dao.findById(item.id) == null) dao.insert(item) else dao.update(item)
            }
            // The icon changes at once from the in-memory item, without waiting for the database
            // write.
            updateFavoriteIcon()
        }
        updateFavoriteIcon()
    }

    private fun updateFavoriteIcon() {
        val item = currentImage ?: return
        binding.ivFavorite.setImageResource(if (item.isFavorite) R.drawable.bt_022 else R.drawable.bt_021)
    }

    /** The full picture, or the thumbnail when an item has none. */
    fun imageUrl(item: WallpaperImage): String = item.preview.ifEmpty { item.thumbnail }

    /**
     * Built from the same URL and id that applyWallpaper gives DownloadDialog, so a finished
     * download is found here.
     */
    fun localFile(item: WallpaperImage): File = File(DownloadHelper.localPath(imageUrl(item), item.wallpaperIdString))

    private fun requestSave() {
        // Below Android 10, the legacy storage permissions must be granted before anything is
        // written to shared storage.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            val permissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            if (!PermissionRequester.hasPermissions(this, *permissions)) {
                // Request code 12 is matched in onPermissionResult, which calls requestSave again
                // to check the permissions afresh.
                PermissionRequester.request(this, getString(R.string.permission_storage_rationale), 12, *permissions)
                return
            }
        }
        checkRewardThenApply()
    }

    /** The reward gate in front of save and set; the unlock is remembered in `free`. */
    private fun checkRewardThenApply() {
        val item = currentImage ?: return
        // Three ways through without an ad: the remote flag is off, onRewardEarned has already set
        // initialized on this screen, or this wallpaper is already free.
        if (!PrefsStore.readBoolean("save_rewarded_enable", false) || flagViewModel.initialized || item.free == 1) {
            applyWallpaper()
            return
        }
        // With the dialog flag on, which is the default, the user confirms through ConfirmDialog
        // first; with it off, the ad starts at once.
        if (PrefsStore.readBoolean("rewarded_dialog_enable", true)) {
            confirmDialog = ConfirmDialog(
                this,
                getString(R.string.unlock_wallpaper),
                getString(R.string.click_unlock_show_ad_message),
                Preview4kConfigLambda(this)
            )
            confirmDialog?.show()
        } else {
            loadRewardedAdThenSave()
        }
    }

    /** Shows the rewarded ad, loading it first; a failed load lets the action go on. */
    fun loadRewardedAdThenSave() {
        // Cleared before each attempt; onRewardEarned sets it again.
        flagViewModel.rewardEarned = false
        // An ad that is already loaded is shown at once, with no loading dialog.
        if (RewardedAdHelper.isReady()) {
            RewardedAdPresenter(this, Preview4kRewardListener(this)).show()
            return
        }
        showLoadingDialog(getString(R.string.dialog_loading_ad))
        RewardedAdManager(this, object : LoadCallback {
            override fun onLoaded(adType: AdType?) {
                dismissLoadingDialog()
                RewardedAdPresenter(this@Preview4kAct, Preview4kRewardListener(this@Preview4kAct)).show()
            }

            override fun onLoadFailed() {
                dismissLoadingDialog()
                // The dialog needs a live window, so it is skipped while finishing. applyWallpaper
                // runs either way and returns early if there is no current image.
                if (!isFinishing) {
                    ProgressDialogUtil.createDefaultDialog(this@Preview4kAct).show()
                }
                applyWallpaper()
            }
        }).startLoad()
        // Logged when loading starts, not when it ends.
        EventLogger.logEvent("rewarded_download", "load", "")
    }

    /** Called by the reward listener: this screen and this wallpaper (its `free` row) are unlocked. */
    fun onRewardEarned() {
        flagViewModel.rewardEarned = true
        // Stays true for the ViewModel's life, so later actions on any page of this screen skip
        // the gate.
        flagViewModel.initialized = true
        val item = currentImage ?: return
        // Setting free on the in-memory item lets the gate pass for it at once, while saveUnlock
        // stores the unlock by id in the background.
        item.free = 1
        lifecycleScope.launch(Dispatchers.IO) { saveUnlock(item) }
    }

    /** Goes on with the pending set or save once the picture is downloaded. */
    fun applyWallpaper() {
        val item = currentImage ?: return
        // A file that already exists skips the download dialog.
        if (localFile(item).exists()) {
            Preview4kPendingAction(this).invoke()
            return
        }
        downloadDialog = DownloadDialog(
            this, arrayListOf(imageUrl(item)), item.wallpaperIdString,
            getString(R.string.dialog_downloading_wallpaper)
        ) {
            // The dialog's onComplete gets the same pending action as the ready-file branch above.
            onComplete = Preview4kPendingAction(this@Preview4kAct)
        }
        // The dialog is built even while finishing but only shown while the window is alive;
        // onDestroy dismisses it.
        if (!isFinishing) {
            downloadDialog?.show()
        }
    }

    fun saveToGallery() {
        val item = currentImage ?: return
        // Reads the downloaded file, so it relies on applyWallpaper having fetched it first.
        val ok = MediaSaver.saveImageToGallery(this, localFile(item).path)
        Toast.makeText(this, if (ok) R.string.saved_to_gallery else R.string.save_failed, Toast.LENGTH_SHORT).show()
    }

    override fun onResume() {
        super.onResume()
        // With collapsible banners, each resume gets a new session id and the banner waits 800 ms;
        // it is skipped if the screen is closing by then.
        if (isCollapsibleBannerEnabled) {
            sessionViewModel.sessionId = UUID.randomUUID().toString()
            MainThreadUtil.postDelayed(800L) {
                if (!isFinishing) showBottomBanner()
            }
        } else {
            showBottomBanner()
        }
    }

    override fun onBackPressed() {
        // The exit interstitial needs a ready ad and the remote flag; finish runs after it.
        if (hasAvailableAd() && PrefsStore.readBoolean("inst_exit_enable", true)) {
            showAdLoadingDialogThen {
                showInterstitialAd(Preview4kFinishAction(this))
            }
        } else {
            finish()
        }
    }

    override fun onPermissionResult(requestCode: Int, deniedPermissions: ArrayList<String>) {
        // Only the save request is handled, and the retry goes back through requestSave's
        // permission check.
        if (requestCode == 12) requestSave()
    }

    override fun onPermissionsDenied(permissions: List<String>) {
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the system result to PermissionRequester, which reports back through this
        // activity's PermissionCallback methods.
        PermissionRequester.handleResult(requestCode, permissions, grantResults, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing the dialogs keeps them from outliving the destroyed window.
        confirmDialog?.dismiss()
        downloadDialog?.dismiss()
    }

    companion object {
        /** Asks for home, lock or both; the picture must already be downloaded. */
        fun showSetWallpaperDialog(act: Preview4kAct) {
            // Returns when there is no current image or the screen is closing, since a dialog
            // needs a live window.
            val item = act.currentImage ?: return
            if (act.isFinishing) return
            SetWallpaperDialog(act, WallpaperTasksBuilderLambda(WallpaperManager.getInstance(act), act, act.localFile(item))).show()
        }
    }
}
