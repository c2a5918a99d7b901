/*
 * Copies a local image or mp4 file into the shared Pictures or Movies folder, under a subfolder
 * named after the app, so it shows up in the gallery. Below Android Q the file is written straight
 * to that public directory and the media scanner is told by broadcast. From Q on, a MediaStore
 * entry is inserted, the shared copy helper fills its output stream, and the entry is then updated
 * to clear its pending and expiry fields. Both paths report success as a Boolean instead of
 * throwing.
 */
package app.consent

import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.x4d.live.wallpaper.pixel4d.hd4k.R
import com.x4d.live.wallpaper.pixel4d.hd4k.MyApp
import com.x4d.live.wallpaper.pixel4d.hd4k.ui.activity.AdBaseActivity
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.OutputStream

object MediaSaver {
    /**
     * Copies the file and closes both streams, also on failure. A missing file or an I/O error is
     * rethrown to the caller.
     */
    private fun copyFileToStream(outputStream: OutputStream?, inputFile: String) {
        try {
            val oldFile = File(inputFile)
            if (oldFile.exists()) {
                FileInputStream(inputFile).use { inputStream ->
                    val buffer = ByteArray(1444)
                    var bytesRead: Int
                    var byteSum = 0
                    // Each pass writes only the bytesRead bytes, so the last, shorter chunk is not
                    // padded with stale buffer contents.
                    while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                        byteSum += bytesRead
                        println(byteSum)
                        // The assertion is reached only when there is data to write, so with an
                        // empty source a null stream passes without error.
                        outputStream!!.write(buffer, 0, bytesRead)
                    }
                }
            } else {
                throw FileNotFoundException(String.format("文件(%s)不存在。", inputFile))
            }
        } finally {
            // The helper closes the stream it is given, so callers must not use or close it
            // afterwards.
            outputStream?.close()
        }
    }

    /**
     * The keys are the shared media column names, so they serve the Video collection too. For
     * example, clip.mp4 with video = true gets MIME video/mp4 and the relative path Movies/<app
     * name>.
     */
    private fun buildImageValues(imageFile: File, video: Boolean = false): ContentValues {
        val values = ContentValues()
        values.put(MediaStore.Images.Media.TITLE, imageFile.name)
        values.put(MediaStore.Images.Media.DISPLAY_NAME, imageFile.name)
        values.put(MediaStore.Images.Media.MIME_TYPE, if (video) "video/mp4" else "image/jpeg")
        values.put(MediaStore.Images.Media.RELATIVE_PATH, getPicturesRelativePath(video))
        return values
    }

    /**
     * Below Q this yields an absolute path, such as <external storage>/Pictures/<app name>. From Q
     * on it yields the relative form Pictures/<app name> that RELATIVE_PATH expects.
     */
    private fun getPicturesRelativePath(video: Boolean = false) = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
        Environment.getExternalStoragePublicDirectory(if (video) Environment.DIRECTORY_MOVIES else Environment.DIRECTORY_PICTURES).absolutePath + File.separator + MyApp.app
            .getString(R.string.app_name)
    } else {
        ((if (video) Environment.DIRECTORY_MOVIES else Environment.DIRECTORY_PICTURES) + File.separator) + MyApp.app.getString(R.string.app_name)
    }

    /** With video = true the file goes to Movies as an mp4 (the live wallpapers' save). */
    fun saveImageToGallery(activity: AdBaseActivity, imagePath: String, video: Boolean = false): Boolean {
        // A missing source or a copy error turns the result false.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            try {
                // The target keeps the source's file name, so saving the same name again truncates
                // and overwrites the earlier copy.
                val filePath = "${getPicturesRelativePath(video)}${File.separator}${File(imagePath).name}"
                val file = File(filePath)
                // The result of mkdirs is not checked. A folder that cannot be made surfaces as
                // the exception thrown by FileOutputStream.
                if (!file.parentFile.exists()) {
                    file.parentFile.mkdirs()
                }
                val outputStream: OutputStream = FileOutputStream(file)
                copyFileToStream(outputStream, imagePath)
                val uri = Uri.fromFile(file)
                activity.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
                true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        } else {
            try {
                val resolver = activity.contentResolver
                val imageFile = File(imagePath)
                val imageValues = buildImageValues(imageFile, video)
                // The video flag picks the collection as well as the MIME type, so both always
                // agree.
                val uri = resolver.insert(if (video) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageValues)
                // A null uri from insert throws here and is reported as false; a failed copy
                // removes its entry again.
                try {
                    copyFileToStream(activity.contentResolver.openOutputStream(uri!!), imagePath)
                } catch (e: Exception) {
                    uri?.let { resolver.delete(it, null, null) }
                    throw e
                }
                // Clearing first makes the update touch only IS_PENDING and DATE_EXPIRES, leaving
                // the inserted name, type and path as they are.
                imageValues.clear()
                imageValues.put(MediaStore.Images.Media.IS_PENDING, 0)
                imageValues.putNull(MediaStore.Images.Media.DATE_EXPIRES)
                resolver.update(uri, imageValues, null, null)
                true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }
    }
}
