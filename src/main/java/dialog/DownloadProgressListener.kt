/*
 * Forwards download events for one DownloadDialog to its views. A single-URL dialog shows
 * byte-level progress, while a multi-URL dialog advances in equal steps per finished file. Every
 * completion increments the dialog's shared finishedCount, and the last one closes the dialog
 * after a short delay. Any error dismisses the dialog and shows a toast.
 */
package dialog

import download.DownloadListener
import android.widget.Toast
import com.x4d.live.wallpaper.pixel4d.hd4k.R
import threading.MainThreadUtil

class DownloadProgressListener(private val dialog: DownloadDialog) : DownloadListener {

    override fun onStart(url: String?) {
    }
    override fun onProgress(url: String?, progress: Float) {
        // Only a single-URL dialog shows continuous progress; progress is a fraction, so 0.37
        // becomes 37%.
        if (dialog.urls.size == 1 && dialog.isShowing) {
            val percent = progress * 100
            dialog.binding.progressBar.progress = percent
            dialog.binding.tvPercent.text = "${percent.toInt()}%"
        }
    }
    override fun onComplete(url: String?) {
        if (dialog.urls.size > 1 && dialog.isShowing) {
            var percent: Int = 100
            // With 3 URLs, each step is 100/3 = 33 by integer division, so the bar reads 33, then
            // 66, then exactly 100 on the last file.
            if (dialog.finishedCount.get() < dialog.urls.size - 1) {
                // each finished file advances the bar by an equal share
                percent = DownloadDialog.INITIAL_PROGRESS + dialog.finishedCount.get()*(100/dialog.urls.size) + (100/dialog.urls.size)
            }
            dialog.binding.progressBar.progress = percent.toFloat()
            dialog.binding.tvPercent.text = "${percent}%"
        }
        // The count is incremented only after the bar is drawn, so the step above uses the number
        // of files finished before this one.
        dialog.finishedCount.incrementAndGet()
        if (dialog.finishedCount.get() >= dialog.urls.size) {
            if (dialog.isShowing) {
                // Waits 400 ms after the last file finishes before dismissing, then goes on.
                MainThreadUtil.postDelayed(400L, { dialog.dismiss(); dialog.onComplete?.invoke() })
            }
        }
    }

    override fun onError(url: String?) {
        // One failed file fails the whole dialog.
        if (dialog.isShowing) {
            dialog.dismiss()
            Toast.makeText(dialog.ctx, R.string.download_failed, Toast.LENGTH_SHORT).show()
        }
    }


}
