/*
 * Shows one progress dialog for a batch of downloads. After the view is built, resizeWindow()
 * queues each URL with the DownloadManager under the given tag, and each download gets its own
 * DownloadProgressListener bound to this dialog. Those listeners update the bar and count finished
 * files in finishedCount, which is shared by all of them. When the count reaches the number of
 * URLs, the dialog dismisses itself and calls onComplete. The close icon cancels the queued tasks
 * instead.
 */
package dialog

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.x4d.live.wallpaper.pixel4d.hd4k.R
import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar
import databinding.DownloadBinding
import download.DownloadManager
import ext.onClick
import threading.MainThreadUtil
import java.util.concurrent.atomic.AtomicInteger

@SuppressLint("InflateParams")
class DownloadDialog(ctx: Context, urls:ArrayList<String>, private val tag: String, private val title:String, setup: DownloadDialog.()->Unit) : BaseDialog(ctx) {

    companion object {
        const val INITIAL_PROGRESS = 0
    }
    lateinit var binding : DownloadBinding; private set
    var onComplete: (()->Unit)? = null
    var onCancel: (()->Unit)? = null
    /**
     * A read-only view of the list passed in; the listener compares its size with finishedCount.
     */
    val urls: List<String> = urls
    /**
     * Atomic because listeners for several downloads increment the same counter.
     */
    var finishedCount = AtomicInteger(0)

    init {
        setup.invoke(this)
    }

    override fun createView() : View {
        val view = LayoutInflater.from(ctx).inflate(R.layout.dialog_download, null, false)
        // id tracks the view being looked up, so the exception names the first missing one.
        var id = R.id.iv_close
        val ivClose = ViewBindings.findChildViewById<ImageView>(view, id)
        if (ivClose != null) {
            id = R.id.progress_bar
            val progressBar = ViewBindings.findChildViewById<RoundCornerProgressBar>(view, id)
            if (progressBar != null) {
                id = R.id.tv_percent
                val tvPercent = ViewBindings.findChildViewById<TextView>(view, id)
                if (tvPercent != null) {
                    id = R.id.tv_title
                    val tvTitle = ViewBindings.findChildViewById<TextView>(view, id)
                    if (tvTitle != null) {
                        val root = view as FrameLayout
                        binding = DownloadBinding(root, ivClose, progressBar, tvPercent, tvTitle)
                        return root
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun resizeWindow() {
        super.resizeWindow()
        // Back and outside touches are both ignored, so only the close icon or the download
        // outcome ends the dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        if (!TextUtils.isEmpty(title)) {
            binding.tvTitle.text = title
        }
        binding.ivClose.onClick {
            // Closing cancels the downloads, then dismisses and calls onCancel.
            urls.forEach { DownloadManager.instance.value.tasks[it]?.cancel() }
            androidx.room.a_2(this, 3).run()
        }
        binding.progressBar.progress=INITIAL_PROGRESS.toFloat()
        // Nothing to download: the dialog completes at once.
        if (urls.isEmpty()) MainThreadUtil.post { dismiss(); onComplete?.invoke() }
        urls.forEach {
            // Each URL gets a new listener, and all of them point back to this dialog.
            DownloadManager.instance.value.enqueue(it, tag, DownloadProgressListener(this))
        }
        MainThreadUtil.postDelayed(200L, {
            // After 200 ms a single download shows 0.1 so the bar is not blank, while a batch is
            // reset to INITIAL_PROGRESS and then advances per finished file.
            binding.progressBar.progress = if (urls.size > 1) INITIAL_PROGRESS.toFloat() else 0.1f
        })
    }

}
