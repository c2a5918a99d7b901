/*
 * Shows a completion screen whose title comes from the integer "key_tag" extra that start puts on
 * the intent. It plays a completion animation and offers interstitials on entry and on exit.
 * createContentView builds the lateinit binding that setupViews, setupData and setupAds all read,
 * so it must run before them. The back arrow and the continue button both go through
 * onBackPressed. That method either shows an exit interstitial behind a loading dialog or finishes
 * at once. A further interstitial is scheduled from setupAds to follow the animation.
 */
package com.x4d.live.wallpaper.pixel4d.hd4k.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.x4d.live.wallpaper.pixel4d.hd4k.MyApp
import com.x4d.live.wallpaper.pixel4d.hd4k.R
import com.x4d.live.wallpaper.pixel4d.hd4k.view.CompleteView
import viewutil.ViewClickUtil
import databinding.ActivityResultBinding
import threading.MainThreadUtil
import app.storage.PrefsStore
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

class ResultAct : AdBaseActivity() {

    lateinit var binding: ActivityResultBinding

    var resumeGuard = AtomicBoolean(false)
    var finishOnResume = AtomicBoolean(false)

    override fun setupViews() {
        // A missing extra reads as 1. Any value outside 1 to 3 takes the else branch, so tag 0 or
        // tag 5 also shows the install title.
        val tag = intent.getIntExtra("key_tag", 1)
        when (tag) {
            1 -> {
                binding.tvTitle.text =
                    MyApp.app.getString(R.string.result_tv_title_install_wallpaper)
            }

            2 -> {
                binding.tvTitle.text =
                    MyApp.app.getString(R.string.result_tv_title_set_wallpaper)
            }

            3 -> {
                binding.tvTitle.text =
                    MyApp.app.getString(R.string.result_tv_title_set_wallpaper_failed)
            }

            else -> {
                binding.tvTitle.text =
                    MyApp.app.getString(R.string.result_tv_title_install_wallpaper)
            }
        }
        // No interstitial is shown when the activity is only recreated after a
        // configuration change.
        if (!isConfigChanged) {
            showInterstitialAd(null)
        }
    }

    override fun setupData() {
        // The back arrow and the continue button act the same way, so any change to the exit flow
        // belongs in onBackPressed alone.
        ViewClickUtil.setOnClick(binding.ivBack) {
            onBackPressed()
        }

        ViewClickUtil.setOnClick(binding.tvContinue) {
            onBackPressed()
        }

    }

    override fun onBackPressed() {
        // "inst_exit_enable" defaults to true, so the exit interstitial is offered whenever an ad
        // is available, unless the stored flag has been set to false.
        if (hasAvailableAd() && PrefsStore.readBoolean("inst_exit_enable", true)) {
            showAdLoadingDialogThen {
                showInterstitialAd(ResultFinishAction(this))
            }
        } else {
            // With no ad, or with the flag off, the screen closes without a dialog.
            finish()
        }
    }

    override fun setupAds() {
        // The completion animation runs for 1600 ms, and the task below is scheduled at 1800 ms,
        // 200 ms after the animation ends: the result-screen interstitial, when its remote flag
        // is on.
        binding.completeView.setDuration(1600)
        binding.completeView.state = 3
        binding.completeView.animator.start()

        // The isFinishing check drops the ad when the user has already left during the 1800 ms
        // wait. "into_result_inst_enable" defaults to false, so nothing shows unless the flag was
        // stored as true.
        MainThreadUtil.getInstance()
            .scheduler
            .schedule(
                { if (!isFinishing && PrefsStore.readBoolean("into_result_inst_enable", false)) showInterstitialAdWithoutCompletion(this) },
                1800L, TimeUnit.MILLISECONDS
            )
    }

    override fun onResume() {
        super.onResume()
        // Once finishOnResume is set, the screen closes the next time it returns to the
        // foreground. resumeGuard is cleared on every resume.
        if (finishOnResume.get()) finish()
        resumeGuard.set(false)
    }

    override fun createContentView(): View {
        val view = layoutInflater.inflate(R.layout.activity_result, null, false)
        var id: Int
        var rootView: RelativeLayout
        // Each lookup stores its id before searching, so when a view is missing, return@run leaves
        // id naming it. If tv_title is absent, for example, the exception reports R.id.tv_title.
        run {
            id = R.id.iv_back
            val iv_back = ViewBindings.findChildViewById<ImageView>(view, id)
            if (iv_back == null) return@run
            id = R.id.tv_continue
            val tv_continue = ViewBindings.findChildViewById<TextView>(view, id)
            if (tv_continue == null) return@run
            id = R.id.tv_title
            val tv_title = ViewBindings.findChildViewById<TextView>(view, id)
            if (tv_title == null) return@run
            id = R.id.complete_view
            val complete_view = ViewBindings.findChildViewById<CompleteView>(view, id)
            if (complete_view == null) return@run
            rootView = view as RelativeLayout
            binding = ActivityResultBinding(
                rootView, iv_back, tv_continue, tv_title, complete_view
            )
            // This non-local return exits createContentView from inside the inline run block. The
            // throw below is reached only when a lookup failed.
            return rootView
        }
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0

        /** Opens the result screen; tag 1 = live wallpaper installed, 2 = set, 3 = failed. */
        fun start(ctx: Context, tag: Int) {
            ctx.startActivity(Intent(ctx, ResultAct::class.java).putExtra("key_tag", tag))
        }
    }
}
