/*
 * Shows an onboarding screen with five rows, each of which toggles its own checkbox. A native
 * guide ad appears in flNativeView once MyApp reports it loaded. The next button records the guide
 * as seen. It then hands off to SplashGuideInterstitialLambda when an interstitial is allowed, or
 * opens MainActivity and finishes. createContentView must build the lateinit binding before
 * setupAds and setupData read it. Back is ignored, so the next button is the only way on.
 */
package com.x4d.live.wallpaper.pixel4d.hd4k.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.x4d.live.wallpaper.pixel4d.hd4k.MyApp
import com.x4d.live.wallpaper.pixel4d.hd4k.R
import viewutil.ViewClickUtil
import databinding.ActivitySplashGuideBinding
import app.preview.SplashGuideInterstitialLambda
import app.storage.PrefsStore

class SplashGuideAct : AdBaseActivity() {

    lateinit var binding: ActivitySplashGuideBinding

    override fun setupViews() {
    }

    // The guide ad MyApp preloads is shown once it is loaded, while this screen is up.
    override fun setupAds() {
        // Each true value shows the ad in flNativeView, and a false value does nothing. The
        // observer is tied to this activity as its lifecycle owner.
        MyApp.app.nativeGuideLoaded.observe(this) { loaded -> if (loaded) MyApp.app.showNativeGuide(binding.flNativeView) }
    }

    override fun setupData() {
        ViewClickUtil.setOnClick(binding.ivNext, {
            // The flag is written before either branch, so the guide counts as seen even when an
            // ad is shown next.
            PrefsStore.writeBoolean("first_show_splash_guide", false)
            // The interstitial needs a ready ad and "inst_guide_enable", which defaults to false.
            // SplashGuideInterstitialLambda then takes over, and this handler returns.
            if (hasAvailableAd() && PrefsStore.readBoolean("inst_guide_enable", false)) {
                showAdLoadingDialogThen(SplashGuideInterstitialLambda(this))
                return@setOnClick
            }
            // When the screen is already finishing, nothing is started. Otherwise finish removes
            // the guide from the back stack after MainActivity opens.
            if (!isFinishing) {
                startActivitySafely(this, Intent(this, MainActivity::class.java))
                finish()
            }
        })

        ViewClickUtil.setOnClick(binding.rl1) {
            // A tap anywhere on a row flips that row's checkbox, and each of the five rows works
            // the same way.
            binding.cb1.isChecked = !binding.cb1.isChecked
        }
        ViewClickUtil.setOnClick(binding.rl2) {
            binding.cb2.isChecked = !binding.cb2.isChecked
        }
        ViewClickUtil.setOnClick(binding.rl3) {
            binding.cb3.isChecked = !binding.cb3.isChecked
        }
        ViewClickUtil.setOnClick(binding.rl4) {
            binding.cb4.isChecked = !binding.cb4.isChecked
        }
        ViewClickUtil.setOnClick(binding.rl5) {
            binding.cb5.isChecked = !binding.cb5.isChecked
        }

    }

    /**
     * After the guide's loading dialog: shows a ready interstitial, then runs [callback] when it
     * closes, or at once when none is ready.
     */
    fun showGuideInterstitial(callback: () -> Unit) {
        showInterstitialAd(callback)
    }

    // Starts the activity if an intent is given.
    private fun startActivitySafely(context: Context, intent: Intent?) {
        if (intent == null) {
            return
        }
        context.startActivity(intent)
    }

    override fun createContentView(): View {
        val view = layoutInflater.inflate(R.layout.activity_splash_guide, null, false)
        var id: Int
        var rootView: FrameLayout
        // layout_guide, ll_guide and tv_1 are checked only for presence and are not passed to the
        // binding. A missing one still aborts inflation with its id in the exception.
        run {
            id = R.id.cb_1
            val cb_1 = ViewBindings.findChildViewById<CheckBox>(view, id)
            if (cb_1 == null) return@run
            id = R.id.cb_2
            val cb_2 = ViewBindings.findChildViewById<CheckBox>(view, id)
            if (cb_2 == null) return@run
            id = R.id.cb_3
            val cb_3 = ViewBindings.findChildViewById<CheckBox>(view, id)
            if (cb_3 == null) return@run
            id = R.id.cb_4
            val cb_4 = ViewBindings.findChildViewById<CheckBox>(view, id)
            if (cb_4 == null) return@run
            id = R.id.cb_5
            val cb_5 = ViewBindings.findChildViewById<CheckBox>(view, id)
            if (cb_5 == null) return@run
            id = R.id.fl_ad_root
            val fl_ad_root = ViewBindings.findChildViewById<FrameLayout>(view, id)
            if (fl_ad_root == null) return@run
            id = R.id.fl_native_view
            val fl_native_view = ViewBindings.findChildViewById<FrameLayout>(view, id)
            if (fl_native_view == null) return@run
            id = R.id.iv_next
            val iv_next = ViewBindings.findChildViewById<ImageView>(view, id)
            if (iv_next == null) return@run
            id = R.id.layout_guide
            val relativeLayout = ViewBindings.findChildViewById<RelativeLayout>(view, id)
            if (relativeLayout == null) return@run
            id = R.id.ll_guide
            val linearLayout = ViewBindings.findChildViewById<LinearLayout>(view, id)
            if (linearLayout == null) return@run
            id = R.id.rl_1
            val rl_1 = ViewBindings.findChildViewById<RelativeLayout>(view, id)
            if (rl_1 == null) return@run
            id = R.id.rl_2
            val rl_2 = ViewBindings.findChildViewById<RelativeLayout>(view, id)
            if (rl_2 == null) return@run
            id = R.id.rl_3
            val rl_3 = ViewBindings.findChildViewById<RelativeLayout>(view, id)
            if (rl_3 == null) return@run
            id = R.id.rl_4
            val rl_4 = ViewBindings.findChildViewById<RelativeLayout>(view, id)
            if (rl_4 == null) return@run
            id = R.id.rl_5
            val rl_5 = ViewBindings.findChildViewById<RelativeLayout>(view, id)
            if (rl_5 == null) return@run
            id = R.id.tv_1
            val tv_1 = ViewBindings.findChildViewById<TextView>(view, id)
            if (tv_1 == null) return@run
            rootView = view as FrameLayout
            binding = ActivitySplashGuideBinding(
                rootView,
                cb_1,
                cb_2,
                cb_3,
                cb_4,
                cb_5,
                fl_ad_root,
                fl_native_view,
                iv_next,
                rl_1,
                rl_2,
                rl_3,
                rl_4,
                rl_5
            )
            // This returns from createContentView itself. The throw below is reached only after a
            // failed lookup.
            return rootView
        }
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
    }

    /**
     * Back is ignored, so the screen can only be left through the next button.
     */
    override fun onBackPressed() {}

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }
}
