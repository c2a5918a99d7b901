/*
 * Receives a download's progress fraction and its start, completion and error events.
 */
package download

interface DownloadListener {
 fun onProgress(url: String?, progress: Float)
 fun onStart(url: String?)
 fun onComplete(url: String?)
 fun onError(url: String?)
}
