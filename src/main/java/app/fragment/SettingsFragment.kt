/*
 * Builds and runs the settings screen. createContentView inflates the layout, finds each required
 * child view and stores them in binding, throwing if any is missing; binding must be assigned
 * there before any other member reads it. onSetupViews writes the installed version name into the
 * version text. onConfigChecked attaches tap handlers that open a rating dialog, share a store
 * link, open the privacy page, or log an event and open a store page. onResume hides the more-apps
 * row and label, and onDestroy dismisses any rating dialog still held.
 */
package app.fragment

import analytics.Analytics
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.x4d.live.wallpaper.pixel4d.hd4k.MyApp
import com.x4d.live.wallpaper.pixel4d.hd4k.R
import databinding.SettingsBinding
import dialog.RatingDialog
import viewutil.ViewClickUtil

class SettingsFragment : BaseFragment() {
    /**
     * Holds the most recently created rating dialog so onDestroy can dismiss it; each tap on the
     * rate row replaces it with a new dialog.
     */
    var rateDialog: RatingDialog? = null

    companion object {
        const val NO_VALUE = 0
    }

    override fun onConfigChecked() {
        ViewClickUtil.setOnClick(binding.rlRate) {
            rateDialog = RatingDialog(requireActivity(), RatingDialogInitializer(this))
            rateDialog?.show()
        }

        ViewClickUtil.setOnClick(binding.rlShare) {
            try {
                // The activity check guards requireActivity below, which throws when the fragment
                // is detached; any exception, such as no app handling the send intent, is caught
                // and ignored.
                if (activity == null) {
                    return@setOnClick
                }
                val intent = Intent()
                intent.action = Intent.ACTION_SEND
                intent.type = "text/plain"
                // The shared text is the share_app string formatted with a store link built from
                // this app's own package name.
                val shareText = getString(
                    R.string.share_app,
                    "http://play.google.com/store/apps/details?id=" + requireActivity().packageName
                )
                intent.putExtra(Intent.EXTRA_TEXT, shareText)
                startActivity(intent)
            } catch (e: Exception) {
            }
        }

        ViewClickUtil.setOnClick(binding.rlPrivacy) {
            if (activity == null) {
                return@setOnClick
            }
            val url = "https://privacy.example/policy.html"
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            startActivity(intent)
        }

        ViewClickUtil.setOnClick(binding.rlMoreApp) {
            // The event is logged before the activity check, so it is recorded even when the tap
            // returns without opening the store page.
            val params = HashMap<String, String>()
            params["param_value"] = "settings"
            Analytics.logEvent("drainage_4k", params)

            if (activity == null) {
                return@setOnClick
            }
            val url =
                "http://play.google.com/store/apps/details?id=com.pix.hd.x4k.live.wallpaper.background"
            startActivity(
                Intent(
                    Intent.ACTION_VIEW, Uri.parse(url)
                )
            )
        }
    }

    override fun createContentView(): View {
        val view = layoutInflater.inflate(R.layout.fragment_settings, null, false)
        // Binds each required child view; the id of the first missing one is reported.
        var id = R.id.fl_settings_top
        val flSettingsTop = ViewBindings.findChildViewById<FrameLayout>(view, id)
        if (flSettingsTop != null) {
            id = R.id.ll_more
            val llMore = ViewBindings.findChildViewById<LinearLayout>(view, id)
            if (llMore != null) {
                id = R.id.rl_more_app
                val rlMoreApp = ViewBindings.findChildViewById<RelativeLayout>(view, id)
                if (rlMoreApp != null) {
                    id = R.id.rl_privacy
                    val rlPrivacy = ViewBindings.findChildViewById<RelativeLayout>(view, id)
                    if (rlPrivacy != null) {
                        id = R.id.rl_rate
                        val rlRate = ViewBindings.findChildViewById<RelativeLayout>(view, id)
                        if (rlRate != null) {
                            id = R.id.rl_share
                            val rlShare = ViewBindings.findChildViewById<RelativeLayout>(view, id)
                            if (rlShare != null) {
                                id = R.id.rl_version
                                if (ViewBindings.findChildViewById<RelativeLayout>(view, id) != null) {
                                    id = R.id.tv_more
                                    val tvMore = ViewBindings.findChildViewById<TextView>(view, id)
                                    if (tvMore != null) {
                                        id = R.id.tv_title
                                        if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                            id = R.id.tv_version
                                            val tvVersion = ViewBindings.findChildViewById<TextView>(view, id)
                                            if (tvVersion != null) {
                                                // The cast requires the layout's top element to be a
                                                // LinearLayout; any other type throws
                                                // ClassCastException here.
                                                val root = view as LinearLayout
                                                binding = SettingsBinding(
                                                    root, flSettingsTop, llMore, rlMoreApp,
                                                    rlPrivacy, rlRate, rlShare, tvMore, tvVersion
                                                )
                                                return root
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. For example, if rl_rate is missing, id still
        // holds R.id.rl_rate and the message ends with that view's resource name.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onSetupViews() {
        // version stays empty when the package is not found or versionName is null, so the text
        // view is then set to an empty string.
        var version = ""
        try {
            val packageManager: PackageManager = MyApp.app.packageManager
            // Flags 0 requests no optional package details, since only versionName is read.
            val packageInfo: PackageInfo? = packageManager.getPackageInfo(MyApp.app.packageName, 0)
            version = if (packageInfo == null) "" else packageInfo.versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        binding.tvVersion.text = version
    }

    override fun onDestroy() {
        super.onDestroy()
        rateDialog?.dismiss()
    }

    override fun onResume() {
        super.onResume()
        // Both views are hidden on every resume, so showing them from elsewhere lasts only until
        // the fragment resumes again.
        binding.tvMore.visibility = View.GONE
        binding.llMore.visibility = View.GONE
    }

    /**
     * Reading this before createContentView assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: SettingsBinding
}
