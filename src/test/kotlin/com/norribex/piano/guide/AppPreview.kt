/*
 * Starts the app as its launcher would and reports where the start flow ends, for reading in the
 * build log rather than for asserting anything. show() builds the launcher activity, runs the main
 * looper, and builds each activity the current one asked to start, stopping once none was asked
 * for. It then prints the last activity's class and its view tree as indented text. The PNG step
 * runs only in a subclass, so the base class never writes a file.
 */
package com.norribex.piano.guide

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Not a test: it "starts the app" (run-app.sh). Its name is outside Surefire's default includes.
 * It launches the manifest's launcher activity, follows the activities the start flow opens, and
 * prints the screen the user ends on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
open class AppPreview {
  @Test
  fun show() {
    val context = RuntimeEnvironment.getApplication()
    // The `!!` throws at once if the manifest declares no launcher activity for the package.
    var activity = launch(context.packageManager.getLaunchIntentForPackage(context.packageName)!!)
    while (true) {
      idle()
      // nextStartedActivity is null when the idled activity started nothing, and that ends the
      // chain on the current screen.
      val next = shadowOf(activity).nextStartedActivity ?: break
      activity = launch(next)
    }
    val root = activity.window.decorView
    println("Screen: " + activity.javaClass.name)
    println(dump(root, ""))
    // The path must be set and non-empty, and the running class must not be AppPreview itself; so
    // only a subclass such as AppScreenshot draws.
    System.getProperty("preview.png")?.takeIf { it.isNotEmpty() && javaClass != AppPreview::class.java }?.let { path ->
      val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
      root.draw(Canvas(bmp))
      // The parent is taken from the absolute file, so a bare relative file name still gets a
      // directory to create.
      File(path).absoluteFile.parentFile.mkdirs()
      File(path).outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
      println("wrote $path (${bmp.width}x${bmp.height})")
    }
  }

  /**
   * Needs an explicit component in the intent; setup() runs the activity up to resumed, and
   * visible() attaches its window so the views get a size.
   */
  private fun launch(intent: Intent): Activity {
    @Suppress("UNCHECKED_CAST")
    val cls = Class.forName(intent.component!!.className) as Class<Activity>
    return Robolectric.buildActivity(cls, intent).setup().visible().get()
  }

  /**
   * Each round advances the looper clock 1 s and then sleeps 20 ms in real time: 20 simulated
   * seconds and about 400 ms of wall time in all, so other threads can post back.
   */
  private fun idle() {
    repeat(20) {
      shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
      Thread.sleep(20)
    }
  }

  private fun dump(v: View, indent: String): String {
    // getResourceEntryName throws for an id with no resource entry; runCatching turns that into no
    // "#id" part.
    val id = if (v.id != View.NO_ID) runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() else null
    val text = (v as? TextView)?.text?.let { " \"$it\"" } ?: ""
    val shown = if (v.visibility == View.VISIBLE) "" else " (hidden)"
    // For example, `  TextView #title "Hi" (hidden) [0,0 100x20]`, where left and top are relative
    // to the parent.
    val line = "$indent${v.javaClass.simpleName}${id?.let { " #$it" } ?: ""}$text$shown [${v.left},${v.top} ${v.width}x${v.height}]"
    // Each child gets its own line, indented two spaces deeper than its parent.
    val kids = (v as? ViewGroup)?.let { g -> (0 until g.childCount).joinToString("") { "\n" + dump(g.getChildAt(it), "$indent  ") } } ?: ""
    return line + kids
  }
}

/** The same, also drawn into a PNG (-Dpreview.png=PATH) by Robolectric's native graphics (x86_64 only). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppScreenshot : AppPreview()
