package com.alsanex.lipsync.manager

import android.app.Activity
import android.app.Application
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import org.greenrobot.eventbus.EventBus
import com.alsanex.lipsync.BuildConfig
import com.alsanex.lipsync.R
import com.alsanex.lipsync.constant.EventType
import com.alsanex.lipsync.entity.UserBaseInfo
import com.alsanex.lipsync.http.RetrofitClient
import com.alsanex.lipsync.utils.CacheUtils
import com.alsanex.lipsync.utils.LogUtils
import com.bumptech.glide.Glide
import com.login.base.api.ILoginPageCallback
import com.login.base.repository.BeeLoginConfigure
import com.login.base.repository.LoginType
import com.login.base.repository.bean.UserInfo
import com.melvetro.login.BeeLoginAssistant
import com.melvetro.login.api.IRouteCallback
import com.melvetro.login.main.cancellation.CancellationFragment
import com.melvetro.login.main.silent.ISilentLoginCallback
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * The app's door to the login module (com.melvetro.login). The module keeps its own user
 * (UserAccountModel); every login or refresh here copies that user into UserSdkManager's MMKV user,
 * with the privileges the app server reports, so both stores hold the same account.
 */
object LoginSdkManager {
    private val scope = MainScope()

    /** Configures the login module; the login host is the setting lipsync.login.host. */
    @JvmStatic
    fun init(app: Application) {
        BeeLoginAssistant.init(
            BeeLoginConfigure.Builder()
                .setHost("https://login.lipsync.example")
                .setHttpKey("loginSdk")
                .setAppName(app.getString(R.string.app_name))
                .setPackageName(app.packageName)
                .build()
        )
        BeeLoginAssistant.setAppVersion(BuildConfig.VERSION_NAME, BuildConfig.VERSION_CODE.toString())
        BeeLoginAssistant.setDialogAuthorized(true)
        BeeLoginAssistant.setSupportQuickLogin(true)
        BeeLoginAssistant.setRouteCallback(object : IRouteCallback {
            override fun loadImage(imageView: ImageView, url: String?, emptyView: Int) {
                Glide.with(imageView).load(url).placeholder(emptyView).error(emptyView).into(imageView)
            }

            override fun onPrivacyCheckClick(isCheck: Boolean) {
                BeeLoginAssistant.setUserAuthorized(isCheck)
            }

            override fun onWxLogin() {
                LogUtils.d("login: WeChat login started")
            }
        })
    }

    /** Opens the login page; a login stores the user for the app and posts USER_LOGIN. */
    @JvmStatic
    fun login() {
        BeeLoginAssistant.toLoginPage(object : ILoginPageCallback {
            override fun onLoginSuccess(loginType: LoginType?, userInfo: UserInfo?) {
                userInfo ?: return
                CacheUtils.getMMKV().saveBoolean("login_record", true)
                syncUser(userInfo) { EventBus.getDefault().post(EventType.USER_LOGIN) }
            }

            override fun onClosePage(activity: Activity?) {
            }
        })
    }

    /** Logs out of the module and clears the app's user. */
    @JvmStatic
    fun loginOut() {
        BeeLoginAssistant.logout()
        UserSdkManager.clearUserInfo()
    }

    /** Asks to delete the account; [onSuccess] runs once the server has accepted it. */
    @JvmStatic
    fun unregister(fragmentManager: FragmentManager, onSuccess: () -> Unit) {
        BeeLoginAssistant.cancellationAccount(fragmentManager, object : CancellationFragment.OnCancellationCallback {
            override fun onSuccess() {
                onUnregisterConfirmed(onSuccess)
            }
        })
    }

    /** The account is deleted: log out here too, then tell the caller. */
    @JvmStatic
    fun onUnregisterConfirmed(callback: () -> Unit) {
        loginOut()
        callback()
    }

    /**
     * Logs in again in the background with the stored user and updates the app's user. [onResult]
     * gets whether the refreshed user is a VIP; [onError] gets the module's code when there is no
     * user to refresh or the server refuses.
     */
    @JvmStatic
    @JvmOverloads
    fun refreshLogin(onResult: (Boolean) -> Unit, onError: (Int, String) -> Unit = { _, _ -> }) {
        BeeLoginAssistant.loginInBackground(object : ISilentLoginCallback {
            override fun onLoginSuccess(loginType: LoginType?, userInfo: UserInfo?) {
                if (userInfo == null) {
                    onResult(false)
                    return
                }
                syncUser(userInfo) {
                    EventBus.getDefault().post(EventType.USER_LOGIN)
                    onResult(it.isVip)
                }
            }

            override fun onLoginFailed(code: Int, message: String?) {
                onError(code, message ?: "")
            }
        })
    }

    /** Fetches the current user from the servers; null when that fails. */
    @JvmStatic
    fun loginServer(callback: (UserBaseInfo?) -> Unit) {
        BeeLoginAssistant.loginInBackground(object : ISilentLoginCallback {
            override fun onLoginSuccess(loginType: LoginType?, userInfo: UserInfo?) {
                if (userInfo == null) callback(null) else syncUser(userInfo, callback)
            }

            override fun onLoginFailed(code: Int, message: String?) {
                callback(null)
            }
        })
    }

    /**
     * Stores the module's user as the app's user, then adds the privileges and the customer QR code
     * of the app server (asked for that user) and stores it again.
     */
    private fun syncUser(userInfo: UserInfo, done: (UserBaseInfo) -> Unit) {
        val old = UserSdkManager.getBaseUserInfo()
        val vip = userInfo.vipInfo
        val base = UserBaseInfo(
            avatarUrl = userInfo.userAvatarUrl ?: "",
            nickname = userInfo.showUserName ?: "",
            userId = userInfo.uuid ?: "",
            accountType = userInfo.accountType,
            vipLimitTime = vip?.endTime ?: 0,
            isVip = vip?.isVip == 1,
            onceBought = vip?.onceBought ?: 0,
            days = vip?.vipDay ?: 0,
            humanPrivilegeRemain = old?.humanPrivilegeRemain ?: 0,
            workPrivilegeRemain = old?.workPrivilegeRemain ?: 0,
            vipType = old?.vipType ?: 0
        )
        UserSdkManager.updateUserInfo(base)
        scope.launch {
            try {
                val response = RetrofitClient.apiService.getUserInfo()
                val data = response.data
                if (response.isAvailable && data != null) {
                    base.humanPrivilegeRemain = data.humanPrivilegeRemain
                    base.workPrivilegeRemain = data.workPrivilegeRemain
                    UserSdkManager.setCustomerQrCode(data.kefuWXCode)
                    UserSdkManager.updateUserInfo(base)
                }
            } catch (e: Exception) {
                LogUtils.d("login: privileges not loaded: $e")
            }
            done(base)
        }
    }
}
