package dialog

import download.DownloadListener
import util.MainThreadUtil

class DownloadProgressListener(private val dialog: DownloadDialog) : DownloadListener {

    override fun onStart(url: String) {
        if (dialog.isShowing) {
            dialog.dismiss()
            dialog.onComplete?.invoke()
        }
    }
    override fun onProgress(url: String, progress: Float) {
        // Per-file progress is shown only when there is a single URL; progress is scaled by 100,
        // so 0.42 shows 42%.
        if (dialog.urls.size == 1 && dialog.isShowing) {
            val p = progress * 100
            dialog.binding.progressBar.progress = p
            dialog.binding.tvPercent.text = "${p.toInt()}%"
        }
    }
    override fun onComplete(url: String) {
        if (dialog.urls.size > 1 && dialog.isShowing) {
            var percent: Int = 100
            // Integer shares: with 3 URLs the first two finishes show 33% and 66%, and the last
            // one shows 100%.
            if (dialog.finishedCount.get() < dialog.urls.size - 1) {
                // each finished file advances the bar by an equal share
                percent = DownloadDialog.INITIAL_PROGRESS + dialog.finishedCount.get()*(100/dialog.urls.size) + (100/dialog.urls.size)
            }
            dialog.binding.progressBar.progress = percent.toFloat()
            dialog.binding.tvPercent.text = "${percent}%"
        }
        // Counted even when the dialog is not showing.
        dialog.finishedCount.incrementAndGet()
        if (dialog.finishedCount.get() >= dialog.urls.size) {
            if (dialog.isShowing) {
                // Waits 400 ms after the last file finishes before dismissing.
                MainThreadUtil.postDelayed(400L, { dialog.dismiss() })
            }
        }
    }

    override fun onError(url: String) {
    }


}
