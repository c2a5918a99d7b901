package download

import android.text.TextUtils
import app.network2.DownloadHelper.fileNameFromUrl

/**
 * Holds one DownloadTask per URL and starts it; enqueueing the same URL again replaces its earlier task.
 */
class DownloadManager {
 val tasks: MutableMap<String, DownloadTask> = LinkedHashMap()
 fun enqueue(url: String, tag: String, callback: DownloadListener?) {
 var directory: String? = null
 var name: String? = null
 if (TextUtils.isEmpty(directory)) {
 // Files go to the common download directory and are named from the URL and tag.
 directory = DownloadDirectory.getDownloadDirectory()
 }
 if (TextUtils.isEmpty(name)) {
 name = fileNameFromUrl(url, tag)
 }
 val request = DownloadInfo(url, directory, name)
 val task = DownloadTask(request, callback)
 // A task still running for this URL would write the same files, so it is cancelled first.
 tasks[url]?.cancel()
 tasks[url] = task
 task.start()
 }

 companion object {
 val instance: Lazy<DownloadManager> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DownloadManager() }
 }
}
