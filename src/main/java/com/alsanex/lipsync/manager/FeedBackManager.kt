package com.alsanex.lipsync.manager

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.player.support.PrefixConfirmListener
import app.player.support.UserSession
import app.player.support.shared.core.util.PermissionConstants
import com.alsanex.lipsync.R
import com.alsanex.lipsync.utils.PermissionUtils
import com.drarorix.lyb.activity.MainActivity
import com.drarorix.lyb.config.LybConfig

/**
 * Connects the app to the feedback module (com.drarorix.lyb): configures LybConfig while the main
 * screen lives and opens the feedback screen. The feedback server's address is the setting
 * lipsync.feedback.host, which FeedbackApi reads.
 */
object FeedBackManager {
    private const val APP_ID = "lipsync"
    private const val SECRET_KEY = "lybSecretKey"

    /** Called when MainActivity is created. The context must be set before the app key. */
    fun init(activity: FragmentActivity) {
        val config = LybConfig.getConfig()
        config.setContext(activity.applicationContext)
        config.setAppKey(APP_ID, SECRET_KEY)
        config.setUid(UserSdkManager.getLoginUserId())
        config.theme(R.style.feedbackCustomTheme, null)
        config.setShowImg(true)
        config.enablePicPreview()
        config.setRequestPermission(true)
        UserSession.instance = UserSession(activity)
    }

    /** Called when MainActivity is destroyed. */
    fun destroy() {
        UserSession.instance = null
    }

    /** Opens the feedback screen for the user signed in now. */
    fun gotoFeedback(context: Context) {
        LybConfig.getConfig().setUid(UserSdkManager.getLoginUserId())
        context.startActivity(Intent(context, MainActivity::class.java))
    }

    /**
     * The feedback form wants pictures: with the permission already granted the listener goes on
     * at once, otherwise after the user confirms the app's storage tip.
     */
    @JvmStatic
    fun gotoFeedbackWithCallback(activity: FragmentActivity, listener: PrefixConfirmListener) {
        val granted = ContextCompat.checkSelfPermission(activity, PermissionConstants.STORAGE_PERMISSIONS[0]) ==
            PackageManager.PERMISSION_GRANTED
        if (granted) {
            listener.onPositive(null)
        } else {
            PermissionUtils.showStorageTips(activity) { listener.onPositive(null) }
        }
    }
}
