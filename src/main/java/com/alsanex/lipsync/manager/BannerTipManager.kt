package com.alsanex.lipsync.manager

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.alsanex.lipsync.ui.ext.dpToPx

/**
 * The banner at the top of the current screen that tells a work or a digital human has finished
 * making, or failed. Tapping it hides it and calls back with true (the caller then opens the
 * matching screen); it hides itself after [SHOW_MILLIS]. When it can't be shown, the callback gets
 * false at once.
 */
object BannerTipManager {
    private const val SHOW_MILLIS = 4000L
    private var current: View? = null

    fun show(context: Context, isWork: Boolean, isSuccess: Boolean, callback: (Boolean) -> Unit) {
        val activity = context as? Activity
        val root = activity?.window?.decorView as? ViewGroup
        if (activity == null || activity.isFinishing || activity.isDestroyed || root == null) {
            callback(false)
            return
        }
        dismiss()
        val banner = TextView(activity).apply {
            text = when {
                isWork && isSuccess -> "作品制作完成，点击查看"
                isWork -> "作品制作失败，点击重新制作"
                isSuccess -> "数字人训练完成，点击查看"
                else -> "数字人训练失败，点击重新创建"
            }
            setTextColor(Color.WHITE)
            textSize = 15f
            gravity = Gravity.CENTER_VERTICAL
            setPadding(16.dpToPx(), 14.dpToPx(), 16.dpToPx(), 14.dpToPx())
            background = GradientDrawable().apply {
                setColor(0xE6202030.toInt())
                cornerRadius = 12f.dpToPx()
            }
            setOnClickListener { onBannerClick(callback, activity, it) }
        }
        root.addView(banner, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP
        ).apply { setMargins(12.dpToPx(), 40.dpToPx(), 12.dpToPx(), 0) })
        current = banner
        banner.postDelayed({ if (current === banner) dismiss() }, SHOW_MILLIS)
    }

    @JvmStatic
    fun onBannerClick(callback: Function1<Boolean, Unit>, activity: Activity, view: View) {
        dismiss()
        if (!activity.isFinishing) {
            callback(true)
        }
    }

    private fun dismiss() {
        current?.let { (it.parent as? ViewGroup)?.removeView(it) }
        current = null
    }
}
