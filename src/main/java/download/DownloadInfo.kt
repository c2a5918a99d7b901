/*
 * One download: its source URL, target directory and file name.
 */
package download

class DownloadInfo(var url: String, var directory: String?, var name: String?)
