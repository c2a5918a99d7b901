/*
 * Hosts three tabs (wallpaper, favorites, settings) in one container. It switches between them
 * with hide/show fragment transactions and restyles the bottom bar to match. setupViews fills the
 * fragment list and showTab indexes into it, so setupViews must run before setupAds or any tab
 * click. The screen also handles double back to exit and logs a once-per-day entry event. On each
 * resume it shows the bottom banner and may ask once for notification permission.
 */
package com.x4d.live.wallpaper.pixel4d.hd4k.ui.activity

import analytics.Analytics
import android.Manifest
import android.os.Build
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import com.x4d.live.wallpaper.pixel4d.hd4k.MyApp
import com.x4d.live.wallpaper.pixel4d.hd4k.R
import app.consent.DateFormats
import databinding.ActivityMainBinding
import ext.onClick
import app.fragment.FavoritesFragment
import app.fragment.SettingsFragment
import app.fragment.WallpaperTabsFragment
import java.util.Calendar
import java.util.UUID
import pub.devrel.easypermissions.EasyPermissions
import app.storage.PrefsStore
import threading.MainThreadUtil
import toast.showToast

class MainActivity : AdBaseActivity() {
    /**
     * List positions 0, 1 and 2 are the tab numbers that showTab and updateTabs use, so the order
     * of the adds in setupViews fixes the mapping.
     */
    private val fragments = ArrayList<Fragment>()
    private var currentFragment: Fragment? = null

    private var currentTab = DEFAULT_TAB

    /**
     * Starts at 0, so the first back press is always more than 3000 ms after it and shows the
     * toast.
     */
    private var lastBackPressTime = 0L
    private lateinit var binding: ActivityMainBinding

    companion object {
        const val DEFAULT_TAB = 0
    }

    override fun createContentView(): View {
        val view = layoutInflater.inflate(R.layout.activity_main, null, false)

        // Throws with the resource name of the first missing child view
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val bottomBannerContainer = requireChild<FrameLayout>(R.id.fl_banner)
        val fragmentContainer = requireChild<FrameLayout>(R.id.fragment_container)
        val ivFavorite = requireChild<ImageView>(R.id.iv_favorite)
        val ivSettings = requireChild<ImageView>(R.id.iv_settings)
        val ivWallpaper = requireChild<ImageView>(R.id.iv_wallpaper)
        // Required by the layout but not kept in the binding
        requireChild<LinearLayout>(R.id.ll_bottom)
        val llFavorite = requireChild<LinearLayout>(R.id.ll_favorite)
        val llSettings = requireChild<LinearLayout>(R.id.ll_settings)
        val llWallpaper = requireChild<LinearLayout>(R.id.ll_wallpaper)
        val tvFavorite = requireChild<TextView>(R.id.tv_favorite)
        val tvSettings = requireChild<TextView>(R.id.tv_settings)
        val tvWallpaper = requireChild<TextView>(R.id.tv_wallpaper)
        // Throws ClassCastException if the layout's root is not a LinearLayout.
        val root = view as LinearLayout
        binding = ActivityMainBinding(
            root, bottomBannerContainer, fragmentContainer, ivFavorite, ivSettings, ivWallpaper,
            llFavorite, llSettings, llWallpaper, tvFavorite, tvSettings, tvWallpaper
        )
        return root
    }

    override fun setupViews() {
        fragments.add(WallpaperTabsFragment())
        fragments.add(FavoritesFragment())
        fragments.add(SettingsFragment())
    }

    override fun setupData() {
        binding.llWallpaper.onClick {
            showTab(DEFAULT_TAB)
            updateTabs(DEFAULT_TAB)
        }

        binding.llFavorite.onClick {
            showTab(1)
            updateTabs(1)
        }

        binding.llSettings.onClick {
            showTab(2)
            updateTabs(2)
        }
        uiHandler.sendEmptyMessage(1)
    }

    override fun setupAds() {
        // The first screen opened is the wallpaper tab. The daily entry check then runs.
        showTab(DEFAULT_TAB)
        updateTabs(DEFAULT_TAB)
        logIntoMainTodayEvent()
    }

    override fun onBackPressed() {
        val currentTime = System.currentTimeMillis()

        // Example: a press at 10000 ms and another at 12000 ms are 2000 apart, so the second press
        // exits. A press at 20000 after 10000 is 10000 apart, so it only shows the toast again.
        if ((currentTime - (lastBackPressTime)) > 3000) {
            // Any exception from building or showing the toast is swallowed, so a back press never
            // crashes here.
            try {
                showToast(
                    this,
                    MyApp.app.getString(R.string.tip_press_again_exit),
                    AppCompatResources.getDrawable(this, R.drawable.ic_toast),
                    ContextCompat.getColor(this, R.color.b1),
                    ContextCompat.getColor(this, R.color.t2)
                ).show()
            } catch (e: Exception) {

            }
        } else {
            // Closes this activity and every activity below it in the task that shares its
            // affinity.
            finishAffinity()
        }
        // Updated in both branches, so every press opens a new 3000 ms window.
        lastBackPressTime = currentTime
    }

    /**
     * Returns true when the key has never been written.
     */
    override val isCollapsibleBannerEnabled: Boolean get() {
        return PrefsStore.readBoolean("banner_ad_collapse_enable", true)
    }

    /**
     * Logs into_main_today at most once per calendar day and records the time it was logged.
     */
    private fun logIntoMainTodayEvent() {
        val lastIntoMainTime = PrefsStore.readLong("last_into_main_today")
        val todayStr = DateFormats.DATE_FORMAT
        var enteredToday = false

        // Day-of-year is compared only within 24 hours. In that span an equal day-of-year means
        // the same date. Example: a last entry at 23:00 and now 01:00 next day is under 24 hours,
        // but the days differ, so the event logs.
        if ((System.currentTimeMillis() - lastIntoMainTime) < 24 * 60 * 60 * 1000L) {
            val today = Calendar.getInstance()
            val lastIntoMainTimeCalendar = Calendar.getInstance()
            lastIntoMainTimeCalendar.timeInMillis = lastIntoMainTime
            if (today.get(Calendar.DAY_OF_YEAR) == (lastIntoMainTimeCalendar.get(Calendar.DAY_OF_YEAR))) {
                enteredToday = true
            }
        }

        if (!enteredToday) {
            Analytics.logEvent("into_main_today", null)
            // The value comes first and the key second.
            PrefsStore.writeLong(System.currentTimeMillis(), "last_into_main_today")
        }
    }

    /**
     * No bounds check: a tab outside 0..2 throws IndexOutOfBoundsException at the list lookup.
     */
    fun showTab(tab: Int) {
        currentTab = tab
        val transaction = supportFragmentManager.beginTransaction()
        // The previous tab is hidden, not removed, so its state survives switching. A recreated
        // screen has none yet, and hides every tab that the fragment manager restored.
        (currentFragment?.let { listOf(it) } ?: fragments.mapNotNull { supportFragmentManager.findFragmentByTag(it.javaClass.name) })
            .forEach { transaction.hide(it) }

        // The class-name tag finds a fragment that the fragment manager restored after recreation.
        // That fragment is then reused instead of the fresh list instance.
        val tag = fragments[currentTab].javaClass.name
        var fragment = supportFragmentManager.findFragmentByTag(tag)
        if (fragment == null) {
            fragment = fragments[tab]
        }

        currentFragment = fragment
        // A fragment is added with its class-name tag the first time its tab is shown; after that
        // it is only unhidden.
        if (!fragment.isAdded) {
            transaction.add(R.id.fragment_container, fragment, fragment.javaClass.name)
        } else {
            transaction.show(fragment)
        }
        transaction.commit()
    }

    /**
     * The selected tab gets the "_on" icon and full label alpha, and the other two drop to 0.44.
     * Any other value changes nothing.
     */
    fun updateTabs(tab: Int) {
        when (tab) {
            0 -> {
                binding.ivWallpaper.setImageResource(R.drawable.ic_wallpaper_selector_on)
                binding.ivFavorite.setImageResource(R.drawable.ic_favorite_selector)
                binding.ivSettings.setImageResource(R.drawable.ic_settings_selector)
                binding.tvWallpaper.alpha = 1f
                binding.tvFavorite.alpha = 0.44f
                binding.tvSettings.alpha = 0.44f
            }

            1 -> {
                binding.ivWallpaper.setImageResource(R.drawable.ic_wallpaper_selector)
                binding.ivFavorite.setImageResource(R.drawable.ic_favorite_selector_on)
                binding.ivSettings.setImageResource(R.drawable.ic_settings_selector)
                binding.tvWallpaper.alpha = 0.44f
                binding.tvFavorite.alpha = 1f
                binding.tvSettings.alpha = 0.44f
            }

            2 -> {
                binding.ivWallpaper.setImageResource(R.drawable.ic_wallpaper_selector)
                binding.ivFavorite.setImageResource(R.drawable.ic_favorite_selector)
                binding.ivSettings.setImageResource(R.drawable.ic_settings_selector_on)
                binding.tvWallpaper.alpha = 0.44f
                binding.tvFavorite.alpha = 0.44f
                binding.tvSettings.alpha = 1f
            }
        }
    }

    private val uiHandler = AdBaseActivity.UiHandler()

    /**
     * With the collapsible banner on, each resume gets a new random session id and the banner
     * waits 800 ms. Otherwise the banner shows at once.
     */
    override fun onResume() {
        super.onResume()
        if (isCollapsibleBannerEnabled) {
            sessionViewModel.sessionId = UUID.randomUUID().toString()
            MainThreadUtil.postDelayed(800L, {
                showBottomBanner()
            })
        } else {
            showBottomBanner()
        }

        // Below API 33, notifications count as enabled, so the flag stays true and this check runs
        // on every resume. The flag is cleared only once notifications are found off, so that
        // request happens at most once.
        if (PrefsStore.readBoolean("check_notification_permission", true)) {
            var isOpen: Boolean
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val notificationManager = NotificationManagerCompat.from(this)
                isOpen = notificationManager.areNotificationsEnabled()
            } else {
                isOpen = true
            }

            if (!isOpen) {
                PrefsStore.writeBoolean("check_notification_permission", false)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // Asks for POST_NOTIFICATIONS with request code 13, using a rationale string
                    // from resources.
                    EasyPermissions.requestPermissions(
                        this,
                        getString(R.string.tip_go_to_the_open_permission_dialog),
                        13,
                        Manifest.permission.POST_NOTIFICATIONS,
                    )
                }
            }
        }
    }

    /**
     * Names this screen "banner_main".
     */
    override fun getPageName(): String {
        return "banner_main"
    }

    /**
     * Returns the FrameLayout that holds the bottom banner.
     */
    override fun getBottomBannerContainer(): FrameLayout {
        return binding.bottomBannerContainer
    }
}
