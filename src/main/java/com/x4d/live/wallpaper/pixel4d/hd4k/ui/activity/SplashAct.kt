/*
 * Runs the launch screen through SplashHandler, a main-thread message state machine. It polls for
 * a splash interstitial, starts loading one, shows it, and then moves on to a native guide screen
 * or the main screen, with a consent form step in between. setupViews starts polling at once and
 * loading after 3000 ms on the first launch or 1200 ms later on, and asks UMP for consent info
 * while "gdpr_is_show" is unset. The atomic flags on the activity are shared by the handler, the
 * lifecycle callbacks and the ad callbacks. The ad SDKs start through startAds, which is guarded
 * by a process-wide flag.
 */
package com.x4d.live.wallpaper.pixel4d.hd4k.ui.activity

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.profileinstaller.f_2
import androidx.viewbinding.ViewBindings
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.x4d.live.wallpaper.pixel4d.hd4k.MyApp
import com.x4d.live.wallpaper.pixel4d.hd4k.R
import com.x4d.live.wallpaper.pixel4d.hd4k.view.indicator.AVLoadingIndicatorView
import ad.display.FullScreenAdLoader
import ad.display.AdShowChecker
import ad.display.AdShowController
import app.consent.ConsentDismissListener
import app.consent.ConsentState
import app.rating.AdsBootstrap
import navigation.MainStarter
import navigation.NativeGuideStarter
import app.storage.PrefsStore
import threading.MainThreadUtil
import databinding.ActivitySplashBinding
import java.lang.ref.WeakReference
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

class SplashAct : AdBaseActivity() {

    lateinit var binding: ActivitySplashBinding

    /**
     * The handler holds the activity weakly, so delayed messages do not keep it alive. Messages
     * that arrive after it is collected or destroyed are dropped in handleMessage.
     */
    val handler = SplashHandler(WeakReference(this))
    /**
     * This counts 500 ms poll rounds. Polling gives up once it reaches 16.
     */
    var adRetryCount = AtomicInteger(0)
    /**
     * Set when the loader starts, so START_LOAD_INSTAD starts at most one load per activity,
     * because the flag is not cleared anywhere in this class.
     */
    var loadInProgress = AtomicBoolean(false)
    /**
     * While true, the poll stops without rescheduling.
     */
    var adShown = AtomicBoolean(false)
    /**
     * Once this reaches 3, the poll hands off to START_NEXT_PAGE.
     */
    val attemptCount = AtomicInteger(0)
    /**
     * Makes the body of START_NEXT_PAGE run at most once.
     */
    val navigationStarted = AtomicBoolean(false)
    var adClicked = AtomicBoolean(false)
    var splashAdClosed = AtomicBoolean(false)
    /**
     * Set in onPause. While it is true, the poll loop ends, and onResume restarts it.
     */
    var wasPaused = AtomicBoolean(false)

    /**
     * Defaults to true when no value is stored.
     */
    override val isCollapsibleBannerEnabled: Boolean get() {
        return PrefsStore.readBoolean("banner_ad_collapse_enable", true)
    }

    override fun setupData() {
        // The first launch waits 3000 ms and later launches wait 1200 ms. These are the same
        // delays setupViews uses for START_LOAD_INSTAD, so the banner and the ad load begin
        // together.
        val time = if (PrefsStore.readBoolean("is_first_start", true)) 3000L else 1200L

        if (isCollapsibleBannerEnabled) {
            // Only the collapsible path assigns a fresh random session id before the banner. Both
            // branches post the same delayed showBottomBanner.
            sessionViewModel.sessionId = UUID.randomUUID().toString()
            MainThreadUtil.postDelayed(
               time, { showBottomBanner() }
            )
        } else {
            MainThreadUtil.postDelayed(
                time, { showBottomBanner() }
            )
        }
    }

    override fun setupViews() {
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // Hides both the navigation bar and the status bar for the splash.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
        // The poll begins now, while the load begins later, so canShow stays false and the poll
        // retries every 500 ms. On a first launch, the load starts at 3000 ms, after 6 rounds. At
        // 8000 ms adRetryCount reaches 16, and the poll moves on.
        handler.sendEmptyMessage(START_LOAD_AD)
        if (PrefsStore.readBoolean("is_first_start", true)) {
            handler.sendEmptyMessageDelayed(START_LOAD_INSTAD, 3000)
        } else {
            handler.sendEmptyMessageDelayed(START_LOAD_INSTAD, 1200)
        }
        // Makes sure the consent state is created.
        ConsentState.lazyInstance
        // Consent info is requested only while "gdpr_is_show" is unset. The result is kept on
        // ConsentState, where START_NEXT_PAGE looks for a form to show.
        // Consent recorded on an earlier launch: the ad SDKs may start now, before the splash ad
        // loads. Otherwise they start once UMP settles consent (below or in the form's listener).
        if (PrefsStore.readBoolean("gdpr_is_show", false)) startAds()
        if (!PrefsStore.readBoolean("gdpr_is_show", false)) {
            val consentState = ConsentState.lazyInstance
            val requestParams = ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build()
            consentState.consentInformation = UserMessagingPlatform.getConsentInformation(this)
            // The error callback is empty. After a failure neither a form nor "gdpr_is_show" is
            // set, so START_NEXT_PAGE navigates with no consent step.
            consentState.consentInformation!!.requestConsentInfoUpdate(
                this, requestParams, {
                    // A form is loaded only when UMP says one is available; START_NEXT_PAGE shows it.
                    val info = consentState.consentInformation!!
                    // The form-load error callback is empty, so consentForm stays null and
                    // START_NEXT_PAGE skips the form.
                    if (info.isConsentFormAvailable) UserMessagingPlatform.loadConsentForm(
                        this, { form -> consentState.consentForm = form }, { })
                    // No form to show and consent obtained or not required: settled, as
                    // ConsentDismissListener records it after a form.
                    else if (info.consentStatus == ConsentInformation.ConsentStatus.OBTAINED || info.consentStatus == ConsentInformation.ConsentStatus.NOT_REQUIRED) {
                        PrefsStore.writeBoolean("gdpr_is_show", true)
                        startAds()
                    }
                }, { }
            )
        }
    }

    /** Starts the ad SDKs once per process, only after consent is settled. */
    private fun startAds() {
        // compareAndSet on the companion flag lets only the first caller in the process run init.
        // An exception is swallowed and the flag stays true, so init is not retried.
        if (adsStarted.compareAndSet(false, true)) {
            try {
                AdsBootstrap.init(application)
                MyApp.app.restartNativeGuide()
            } catch (e: Exception) {
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // "is_first_start" is cleared only here, so the 3000 ms delays apply until the first
        // splash is destroyed.
        PrefsStore.writeBoolean("is_first_start", false)
    }

    override fun setupAds() {
    }

    override fun onPause() {
        super.onPause()
        wasPaused.set(true)
    }

    override fun onResume() {
        super.onResume()
        // START_LOAD_AD stops rescheduling itself while paused, so resuming must restart it. If
        // the splash ad already closed, the app moves on instead.
        if (wasPaused.get()) {
            wasPaused.set(false)
            if (splashAdClosed.get()) {
                handler.sendEmptyMessage(START_NEXT_PAGE)
            } else {
                handler.sendEmptyMessage(START_LOAD_AD)
            }
        }
        // adClicked is cleared on every resume, whether or not the screen was paused.
        adClicked.set(false)
    }

    override fun getBottomBannerContainer(): FrameLayout? {
        return binding.bannerContainer
    }

    override fun createContentView(): View {
        val view = layoutInflater.inflate(R.layout.activity_splash, null, false)
        var id: Int
        var rootView: FrameLayout
        // avi is looked up only to check that it exists and is not kept in the binding.
        // banner_container is the fl_ad_root view.
        run {
            id = R.id.avi
            val avi = ViewBindings.findChildViewById<AVLoadingIndicatorView>(view, id)
            if (avi == null) return@run
            id = R.id.fl_ad_root
            val banner_container = ViewBindings.findChildViewById<FrameLayout>(view, id)
            if (banner_container == null) return@run
            rootView = view as FrameLayout
            binding = ActivitySplashBinding(
                rootView, banner_container
            )
            return rootView
        }
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
    }

    /**
     * Back is ignored, so the splash can only be left by the handler's navigation.
     */
    override fun onBackPressed() {}

    override fun getPageName(): String {
        return "banner_main"
    }

    class SplashHandler(val activityRef: WeakReference<SplashAct>) : Handler(Looper.getMainLooper()) {

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val activity = activityRef.get() ?: return
            if (activity.isDestroyed) return
            when (msg.what) {
                // This polls every 500 ms and shows the ad as soon as it can be shown. It gives up
                // after 3 attempts, after 16 retries (16 × 500 ms = 8 s), or once the ad has closed.
                START_LOAD_AD -> {
                    // Returning without rescheduling ends the loop. onResume sends START_LOAD_AD
                    // again.
                    if (activity.wasPaused.get()) return
                    if (activity.adShown.get()) return


                    // A showable ad is checked first, so it is shown even when the retry limits
                    // have just been reached.
                    if (AdShowChecker.canShow("inst_splash", false)) {
                        sendEmptyMessage(SHOW_INSTAD)
                        return
                    }
                    if (activity.attemptCount.get() >= 3) {
                        sendEmptyMessage(START_NEXT_PAGE)
                        return
                    }
                    if (activity.adRetryCount.get() >= 16) {
                        sendEmptyMessage(START_NEXT_PAGE)
                        return
                    }
                    if (activity.splashAdClosed.get()) {
                        sendEmptyMessage(START_NEXT_PAGE)
                        return
                    }
                    activity.adRetryCount.incrementAndGet()
                    sendEmptyMessageDelayed(START_LOAD_AD, 500L)
                }

                START_LOAD_INSTAD -> {
                    // Loading is skipped when an ad is already showable or a load was already
                    // started.
                    if (AdShowChecker.canShow("inst_splash", false)) return
                    if (activity.loadInProgress.get()) return
                    activity.loadInProgress.set(true)

                    FullScreenAdLoader(activity, "inst_splash", SplashInterstitialCallback(activity)).start()
                }

                START_NEXT_PAGE -> {
                    // All pending codes are removed, so no queued poll, load, show or native-guide
                    // message runs after this point.
                    removeMessages(START_LOAD_AD)
                    removeMessages(START_NEXT_PAGE)
                    removeMessages(START_LOAD_INSTAD)
                    removeMessages(SHOW_INSTAD)
                    removeMessages(START_NATIVE_ACT)

                    if (activity.navigationStarted.get()) return
                    // The flag is set before the isFinishing check, so a finishing activity also
                    // blocks any later attempt.
                    activity.navigationStarted.set(true)
                    if (activity.isFinishing) return
                    // Makes sure the consent state is created.
                    ConsentState.lazyInstance
                    // The consent form is shown only while consent is not yet recorded and a form
                    // was loaded. The reference is then cleared so the form shows once, and
                    // SplashNextStepAction continues the navigation after the form is dismissed,
                    // which is why this branch returns.
                    if (!PrefsStore.readBoolean("gdpr_is_show", false) &&
                        ConsentState.lazyInstance.consentForm != null
                    ) {
                        val consentState = ConsentState.lazyInstance
                        val nextStepAction = SplashNextStepAction(activity)
                        val consentForm = consentState.consentForm
                        if (consentForm != null) {
                            consentForm.show(activity, ConsentDismissListener(consentState, nextStepAction))
                            consentState.consentForm = null
                        }
                        return
                    }
                    // "native_guide_enable" defaults to true, so the guide screen comes first
                    // unless the flag is stored as false.
                    if (PrefsStore.readBoolean("native_guide_enable", true)) {
                        activity.handler.sendEmptyMessage(START_NATIVE_ACT)
                    } else {
                        activity.handler.sendEmptyMessage(START_MAIN_ACT)
                    }
                }

                START_NATIVE_ACT -> {
                    if (activity.isFinishing) return
                    // Navigation is posted as a separate main-thread task rather than run inside
                    // this message.
                    Handler(Looper.getMainLooper()).post(
                        f_2(
                            NativeGuideStarter(
                                activity
                            ), 2
                        )
                    )
                }

                START_MAIN_ACT -> {
                    removeMessages(START_LOAD_AD)
                    removeMessages(START_NEXT_PAGE)
                    removeMessages(START_LOAD_INSTAD)
                    removeMessages(SHOW_INSTAD)
                    removeMessages(START_NATIVE_ACT)
                    if (activity.isFinishing) return
                    Handler(Looper.getMainLooper()).post(
                        f_2(
                            MainStarter(
                                activity
                            ), 2
                        )
                    )
                }

                SHOW_INSTAD -> {
                    // The ad can stop being showable between the poll and this message. In that
                    // case the splash moves on without it.
                    if (!AdShowChecker.canShow("inst_splash", false)) {
                        activity.handler.sendEmptyMessage(START_NEXT_PAGE)
                        return
                    }
                    AdShowController(
                        activity, "inst_splash", SplashAdEventListener(
                            activity
                        ), null
                    ).showAd()
                }

            }
        }
    }

    companion object {
        /**
         * Companion-level, so it is shared by every SplashAct in the process.
         */
        private val adsStarted = AtomicBoolean(false)
        /**
         * These are message codes for SplashHandler, and each value is distinct. START_LOAD_AD is
         * private, and the rest are public.
         */
        const val SHOW_INSTAD = 14
        const val DEFAULT_VALUE = 0
        const val START_NEXT_PAGE = 16
        const val START_LOAD_INSTAD = 12
        const val START_MAIN_ACT = 17
        const val START_NATIVE_ACT = 15
        private const val START_LOAD_AD = 11
    }
}
