/*
 * Runs the app's consent dialogs and checks runtime permissions. showPolicy builds two privacy
 * screen configs and adds a dialog fragment under a fixed tag. showTouristTip passes it a
 * listener: on agreement it stores consent, leaves tourist mode and starts the SDK init chain, and
 * on refusal it marks the user as a tourist. showStorageTips shows a storage prefix dialog using
 * the same find-or-create-then-add steps. The two check methods never request anything themselves;
 * they sort the current grant state into granted, rationale or ask-now callbacks and leave the
 * request to the caller.
 */
package com.alsanex.lipsync.utils

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.alsanex.lipsync.AppApplication
import com.alsanex.lipsync.R
import com.alsanex.lipsync.manager.InitSdkManager
import com.alsanex.lipsync.manager.UserSdkManager
import com.alsanex.lipsync.ui.activity.OnboardActivity
import com.valmelor.qp.config.QpConfig
import com.valmelor.qp.config.QpUIConfig
import com.valmelor.qp.dialog.prefix.AbstractQpPrefixPermissionDialog
import com.valmelor.qp.dialog.privacy.AbstractQpDialog
import app.player.support.ActivityChecker
import app.player.support.PrefixConfirmListener
import app.player.support.PrefixDialogCallback
import app.player.support.PrivacyDialogController
import app.player.support.PrivacyEventListener
import app.player.support.ResourceUtils
import qp.dialog.privacy.PrefixDialogType
import qp.dialog.privacy.PrefixPermissionV1Dialog
import qp.dialog.privacy.PrivacyDialog2
import qp.dialog.privacy.PrivacyDialogType

object PermissionUtils {
    /**
     * 是否已获得权限
     */
    private fun hasAllPermissions(context: Context, permission: Array<String>): Boolean {
        // Stops at the first permission not granted; an empty array passes the loop and counts as
        // all granted.
        permission.forEach {
            if (ContextCompat.checkSelfPermission(
                    context, it
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return false
            }
        }
        return true
    }

    /**
     * Does nothing unless the activity is a FragmentActivity that is still valid. When there is no
     * fragment manager, or setting up the dialog throws, it calls the listener's onAgreeClick
     * instead of showing anything.
     */
    private fun showPolicy(activity: Activity, listener: PrivacyEventListener?) {
        if (activity is FragmentActivity) {
            val appName = PackageUtils.getAppName(activity)
            // The app name is spliced into the text twice, and the two #HOLDER# placeholders are
            // left in the text as they are.
            val welcomeConfig = QpUIConfig.Builder()
                .setContent(
                    "为了更好的给您提供服务，在您使用" + appName + "之前，请阅读#HOLDER#和#HOLDER#内容，我们将严格按照前述政策保护您的个人信息。如果您希望继续使用" + appName + "，请点击”同意“按钮接受我们的服务。"
                ).setTitle("欢迎使用$appName").setNotNeedPermission(true).build()
            // Second screen config, stored as qpUIConfig2 next to the welcome config; its negative
            // button text is replaced.
            val privateUiConfig = QpUIConfig.Builder().setContent(
                "您需要同意本隐私保护政策，才能继续使用" + appName + "。您可通过阅读#HOLDER#、#HOLDER#来了解详细信息。"
            ).setTitle("隐私保护提示").setNegativeText("进入游客模式").build()
            val privacyConfig = QpConfig()
            privacyConfig.qpUIConfig = welcomeConfig
            privacyConfig.qpUIConfig2 = privateUiConfig
            if (!ActivityChecker.isInvalid(activity)) {
                val type: PrivacyDialogType? = PrivacyDialogType.V1
                if (ActivityChecker.isInvalid(activity)) {
                    listener?.onAgreeClick()
                } else {
                    val fragmentManager = activity.supportFragmentManager
                    if (fragmentManager != null) {
                        // Wraps the listener, activity, config and type, and is installed below as
                        // the dialog's confirm click listener.
                        val confirmListener = PrivacyDialogController(listener, activity, privacyConfig, type)
                        try {
                            // If a dialog already exists under this tag, it is dismissed when
                            // showing and then kept. It is not replaced, and applyConfig is not
                            // called on it again.
                            var dialog = fragmentManager.findFragmentByTag("QpPrivacyDialog") as AbstractQpDialog?
                            if (dialog != null && dialog.showing) {
                                dialog.dismissAllowingStateLoss()
                            }
                            // Only a newly created dialog gets applyConfig; if getDialogClass
                            // returns null, the code falls through to PrivacyDialog2.
                            if (dialog == null && type != null) {
                                val dialogClass = type.getDialogClass()
                                if (dialogClass != null) {
                                    // newInstance needs a no-argument constructor; if it throws,
                                    // the catch below treats the dialog as agreed.
                                    dialog = dialogClass.newInstance() as AbstractQpDialog
                                    dialog.applyConfig(privacyConfig)
                                }
                            }
                            // Fall back to the default privacy dialog
                            if (dialog == null) {
                                val privacyDialog = PrivacyDialog2()
                                dialog = privacyDialog
                                // The fallback dialog gets only the welcome config, not
                                // qpUIConfig2.
                                privacyDialog.config = privacyConfig.qpUIConfig
                            }
                            dialog.setOnConfirmClickListener(confirmListener)
                            val transaction = fragmentManager.beginTransaction()
                            // The fixed tag lets a later call find this fragment with
                            // findFragmentByTag; commitAllowingStateLoss lets the add go through
                            // even after the activity has saved its state.
                            transaction.add(dialog, "QpPrivacyDialog")
                            transaction.commitAllowingStateLoss()
                        } catch (e: Throwable) {
                            e.printStackTrace()
                            listener?.onAgreeClick()
                        }
                        // Returning here keeps the no-fragment-manager fallback below from also
                        // calling onAgreeClick.
                        return
                    }
                    // The dialog cannot be shown, so treat it as agreed
                    listener?.onAgreeClick()
                }
            }
        }
    }

    /**
     * onConfirm runs only when the positive button is pressed. Dismiss and negative do nothing, so
     * a caller hears nothing if the user declines.
     */
    fun showStorageTips(
        activity: FragmentActivity,
        content: String = ResourceUtils.getString(R.string.feedback_storge_permission_desc),
        onConfirm: () -> Unit
    ) {
        val privacyConfig = QpConfig().apply {
            // Sets properties directly instead of using the Builder as showPolicy does; content
            // defaults to the feedback storage description.
            qpUIConfig = QpUIConfig().apply {
                title = ResourceUtils.getString(R.string.dialog_permission_storage_title)
                iconRes = R.mipmap.ic_prefix_permission_storage
                setContent(content)
            }
        }
        val callback = object : PrefixDialogCallback {
            override fun onDismiss() {}

            override fun onPositive(dialog: Dialog?) {
                onConfirm()
                dialog?.dismiss()
            }

            override fun onNegative() {}
        }
        if (!ActivityChecker.isInvalid(activity)) {
            val type: PrefixDialogType? = PrefixDialogType.V24
            if (!ActivityChecker.isInvalid(activity)) {
                val fragmentManager = activity.supportFragmentManager
                // If isPrefixValid returns false, no dialog is shown and no callback fires.
                if (fragmentManager != null && privacyConfig.isPrefixValid()) {
                    val confirmListener = PrefixConfirmListener(callback, 23)
                    try {
                        var dialog =
                            fragmentManager.findFragmentByTag("QpPrefixPermissionDialog") as AbstractQpPrefixPermissionDialog?
                        if (dialog != null && dialog.showing) {
                            dialog.dismissAllowingStateLoss()
                        }
                        if (dialog == null && type != null) {
                            val dialogClass = type.getDialogClass()
                            if (dialogClass != null) {
                                dialog = dialogClass.newInstance() as AbstractQpPrefixPermissionDialog
                                dialog.applyConfig(privacyConfig)
                            }
                        }
                        // Fall back to the default prefix permission dialog
                        if (dialog == null) {
                            val prefixDialog = PrefixPermissionV1Dialog()
                            dialog = prefixDialog
                            prefixDialog.config = privacyConfig.qpUIConfig
                        }
                        // Set as a property here, whereas showPolicy uses
                        // setOnConfirmClickListener.
                        dialog.confirmListener = confirmListener
                        val transaction = fragmentManager.beginTransaction()
                        transaction.add(dialog, "QpPrefixPermissionDialog")
                        transaction.commitAllowingStateLoss()
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        // The negative callback is empty, so a failure here ends without
                        // onConfirm.
                        callback.onNegative()
                    }
                }
            }
        }
    }

    /**
     * agreeCallback gets false on disagreement, and true on agreement once the channel init has
     * reported back.
     */
    fun showTouristTip(activity: Activity, agreeCallback: ((Boolean) -> Unit)? = null) {
        // onAgreeClick, onInitView and onError are empty, so when showPolicy falls back to
        // onAgreeClick, agreeCallback is never called.
        showPolicy(activity, object : PrivacyEventListener {
            override fun onAgreeClick() {

            }

            override fun onInitView(msg: View?, rl: View?) {

            }

            override fun onPrivacyAndProtocolAgreed() {

                // The consent flag is written before any SDK work, so it stays set even if the
                // channel init never reports back.
                CacheUtils.getMMKV().saveBoolean("cache_policy_agreement", true)
                UserSdkManager.setIsTourist(false)
                // If application is null, the whole init chain is skipped and agreeCallback is not
                // invoked.
                AppApplication().application?.let { app ->
                    InitSdkManager.preInitStatistic(app)
                    // SDK init and the answer to the caller run only inside the initChannelSdk
                    // callback, after the channel init reports back.
                    InitSdkManager.initChannelSdk(app) {
                        // preInit runs before initSdk, and both run before the caller is told
                        // true.
                        InitSdkManager.preInit(app)
                        InitSdkManager.initSdk(app)
                        agreeCallback?.invoke(true)
                    }
                }
            }

            override fun onDisagreeClick() {
                // Tourist mode is switched on, but the stored consent flag is left as it is.
                UserSdkManager.setIsTourist(true)
                agreeCallback?.invoke(false)
            }

            override fun onError() {

            }

            override fun onPrivacyPolicyClick() {
                // Opens the policy page in the in-app web view with the given title.
                WebViewUtil.startWebView(
                    activity,
                    "http://policy.example/talk/html/private.html",
                    "隐私政策"
                )
            }

            override fun onUserProtocolClick() {
                WebViewUtil.startWebView(
                    activity,
                    "http://policy.example/talk/html/agree.html",
                    "用户协议"
                )
            }
        })
    }


    /**
     * Example: camera granted and microphone never asked. Neither needs a rationale, so
     * needRequest receives both permissions, including the one already granted.
     */
    fun checkRecordPermission(
        activity: FragmentActivity,
        onGranted: () -> Unit,
        onDenied: () -> Unit,
        needRequest: (Array<String>) -> Unit
    ) {
        val permission = getRecordPermission()
        if (hasAllPermissions(activity, permission)) {
            onGranted.invoke()
            return
        }
        // Returns at the first permission that wants a rationale, so onDenied runs at most once
        // and needRequest is skipped.
        permission.forEach {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, it)) {
                onDenied.invoke()
                return
            }
        }
        needRequest.invoke(permission)
    }


    /**
     * The same three-way split for the single storage permission; needRequest takes no argument,
     * so the caller gets the name from getStoragePermission.
     */
    fun checkStoragePermission(
        activity: FragmentActivity,
        onGranted: () -> Unit,
        onDenied: () -> Unit,
        needRequest: () -> Unit
    ) {
        val permission = getStoragePermission()
        if (hasAllPermissions(activity, arrayOf(permission))) {
            onGranted.invoke()
            return
        }
        // This returns false both before the first request and after a permanent denial, so both
        // cases end in needRequest.
        if (ActivityCompat.shouldShowRequestPermissionRationale(
                activity,
                permission
            )
        ) {
            onDenied.invoke()
            return
        }
        needRequest.invoke()
    }

    fun getRecordPermission(): Array<String> {
        return arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
        )
    }

    fun getStoragePermission(): String {
        // From API 33 on, video reads use READ_MEDIA_VIDEO; earlier versions use
        // READ_EXTERNAL_STORAGE.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Manifest.permission.READ_MEDIA_VIDEO
        } else {
            Manifest.permission.READ_EXTERNAL_STORAGE
        }
    }

}
