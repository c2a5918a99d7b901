/*
 * Tests Preview4kAct on FOUR_K rows: setting the home wallpaper through the home/lock dialog, and
 * a gallery save whose local file is gone. Both open the preview with PreviewTestBase.open and
 * read the results back from Robolectric's WallpaperManager and ContentResolver shadows.
 */
package com.x4d.live.wallpaper.pixel4d.hd4k.ui.activity

import android.app.WallpaperManager
import android.view.View
import com.example.lib_room.entity.WallpaperType
import com.x4d.live.wallpaper.pixel4d.hd4k.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class Preview4kActTest : PreviewTestBase() {

    @Test
    fun setHomeReachesWallpaperManagerAndOpensResult() {
        val act = open(Preview4kAct::class.java, seeded(WallpaperType.FOUR_K), 0)
        val wm = shadowOf(WallpaperManager.getInstance(app))

        act.binding.tvSet.performClick()
        waitFor("the home/lock dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tv_home)?.isShown == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_home)!!.performClick()
        waitFor("the result screen") { act.isFinishing }

        // Choosing tv_home sets only the system wallpaper; the lock one stays null.
        assertNotNull(wm.getBitmap(WallpaperManager.FLAG_SYSTEM))
        assertNull(wm.getBitmap(WallpaperManager.FLAG_LOCK))
        val result = shadowOf(act).nextStartedActivity
        assertEquals(ResultAct::class.java.name, result.component!!.className)
        // The result screen receives key_tag 2, the same value ResultActTest opens it with.
        assertEquals(2, result.getIntExtra("key_tag", 0))
    }

    @Test
    fun savingAFileThatIsNotThereFailsAndLeavesNoGalleryEntry() {
        val item = seeded(WallpaperType.FOUR_K)[0]
        val act = open(Preview4kAct::class.java, listOf(item), 0)
        // With the downloaded file removed, saveToGallery fails after it has already inserted its
        // MediaStore entry.
        act.localFile(item).delete()

        act.saveToGallery()

        assertEquals(app.getString(R.string.save_failed), ShadowToast.getTextOfLatestToast())
        val resolver = shadowOf(app.contentResolver)
        // The one entry made for it is removed again.
        assertTrue(resolver.deleteStatements.single().uri.toString().startsWith("${resolver.insertStatements.single().uri}/"))
    }
}
