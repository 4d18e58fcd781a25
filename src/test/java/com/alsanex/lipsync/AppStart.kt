package com.alsanex.lipsync

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import standin.StandInServer
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * The README's start command: the stand-in server up on loopback, AppApplication created from the
 * manifest, the manifest's launcher activity started; saves target/start.png and prints the text.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        val server = StandInServer.start().pointSettings()
        try {
            val app = ApplicationProvider.getApplicationContext<android.app.Application>()
            val launcher = app.packageManager.queryIntentActivities(
                Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName), 0
            ).first().activityInfo.name
            @Suppress("UNCHECKED_CAST")
            val activity = Robolectric.buildActivity(Class.forName(launcher) as Class<Activity>).setup().get()
            repeat(10) { ShadowLooper.idleMainLooper(); Thread.sleep(50) }
            val roots = mutableListOf(activity.window.decorView)
            (activity as? FragmentActivity)?.supportFragmentManager?.fragments?.forEach { f ->
                (f as? DialogFragment)?.dialog?.window?.decorView?.let { roots += it }
            }
            val base = roots.first()
            val bmp = Bitmap.createBitmap(base.width.coerceAtLeast(1), base.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bmp)
            roots.forEach { v ->
                canvas.save()
                canvas.translate((base.width - v.width) / 2f, (base.height - v.height) / 2f)
                v.draw(canvas)
                canvas.restore()
            }
            File("target").mkdirs()
            File("target/start.png").outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("started $launcher; screenshot target/start.png; visible text:")
            roots.forEach { printText(it) }
        } finally {
            server.stop()
        }
    }

    private fun printText(v: View) {
        if (v.visibility != View.VISIBLE) return
        if (v is TextView && v.text.isNotBlank()) println("  " + v.text)
        if (v is ViewGroup) for (i in 0 until v.childCount) printText(v.getChildAt(i))
    }
}
