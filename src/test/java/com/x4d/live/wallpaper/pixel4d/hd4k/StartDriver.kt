/*
 * Walks the app screen by screen: start() resolves the launcher activity, builds and resumes each
 * activity in turn, advances the main looper until that activity starts another one, then captures
 * it and follows the started intent. snap() renders the decor view and prints what texts() gathers
 * from the same tree. labelled() searches that tree for a clickable control by its label. The
 * shown counter both limits the walk and numbers the files.
 */
package com.x4d.live.wallpaper.pixel4d.hd4k

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * The README's start command: runs the app the way Android does (the Application from the
 * manifest, then the MAIN/LAUNCHER activity), lets each screen run its course on the main looper's
 * clock, and for each screen it reaches writes a PNG of the window to target/screens/ and prints
 * the texts on screen. Kept out of the normal test run; no app logic, no assertions.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartDriver {
    /**
     * Built once per instance; mkdirs creates the folder and any missing parents, so snap() can
     * write into it without checking.
     */
    private val out = File("target/screens").apply { mkdirs() }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // first() throws if nothing answers the launcher intent, so the run stops here when the
        // manifest has no launcher entry.
        val info = app.packageManager.queryIntentActivities(launcher, 0).first().activityInfo
        // setClassName changes launcher in place and returns it, so the first intent keeps the
        // MAIN action and LAUNCHER category.
        var intent: Intent? = launcher.setClassName(app, info.name)
        var shown = 0
        // Six screens at most: the walk also ends early when a screen starts nothing within its
        // steps.
        while (intent != null && shown < 6) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            var next: Intent? = null
            val root = activity.window.decorView
            // Each step advances the looper clock by 500 ms, so 40 steps give a screen about 20 s
            // of looper time before it is captured anyway. The 50 ms sleep gives background
            // threads real time to post their results.
            for (step in 0 until 40) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
                Thread.sleep(50)
                // A full-screen ad stays up until the user closes it, as a person would.
                ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.dismiss()
                // nextStartedActivity removes the intent from the shadow's queue, so it is read
                // once per step and kept in next.
                next = shadowOf(activity).nextStartedActivity
                if (next != null) break
                // A screen that waits for the user (the guide) is left by its "Next" button.
                if (step == 10) labelled(root, "Next")?.performClick()
            }
            // The capture happens after the screen has started the next one, or after all 40
            // steps, so it shows the screen's last state. The pre-increment makes file numbers
            // start at 01.
            snap(activity, ++shown)
            // An intent with no component cannot be turned into an activity class, so the walk
            // ends there.
            intent = next?.takeIf { it.component != null }
        }
    }

    private fun snap(activity: Activity, shown: Int) {
        // For example, SplashGuideAct as the third screen gives 03-SplashGuideAct.
        val name = "%02d-%s".format(shown, activity.javaClass.simpleName)
        val root = activity.window.decorView
        // A view that has not been laid out has width or height 0, which createBitmap rejects; the
        // 1-pixel floor keeps the capture from throwing.
        val bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File(out, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== screen $name (target/screens/$name.png)")
        texts(root).forEach { println("   $it") }
    }

    /**
     * Depth-first, and the first match wins. An invisible view hides its whole subtree. A
     * clickable group whose content description matches is returned before its children are
     * searched.
     */
    private fun labelled(view: View, label: String): View? = when {
        view.visibility != View.VISIBLE -> null
        view.isClickable && (view.contentDescription == label || (view as? TextView)?.text == label) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { labelled(view.getChildAt(it), label) }
        else -> null
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        // A TextView, buttons included, contributes only its own text, and blank text contributes
        // nothing.
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
