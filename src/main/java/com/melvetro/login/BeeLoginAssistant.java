/*
 * Gathers the login SDK's public entry points as static methods that either open a page or chain
 * class, or send a profile request themselves. init copies configuration into Constant and UiModel
 * and fills the shared NetParamStore under the "loginSdk" key with the host service, the httpKey
 * header and common parameters; the setUid, setUMid and similar setters add to those same
 * parameters afterwards. Login, invite and free-VIP calls each build a chain with an anonymous
 * ILoginChainCallback that turns onLoginSuccess and onLoginFailed into the narrower callback the
 * caller passed, often replacing the failure code with -1. The nickname, sex and birthday updates
 * check the uuid and the network, post to the MODIFY_INFO path through ILoginService, and report
 * back on the main thread.
 */
package com.melvetro.login;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.melvetro.login.api.IAvatarChangeCallback;
import com.melvetro.login.api.IBindPhoneCallback;
import com.melvetro.login.api.IBindThirdCallback;
import com.melvetro.login.api.IBirthUploadCallback;
import com.melvetro.login.api.INicknameChangeCallback;
import com.melvetro.login.api.IParamCallback;
import com.melvetro.login.api.IRouteCallback;
import com.melvetro.login.api.ISexUploadCallback;
import com.melvetro.login.api.IVerifyCallback;
import com.melvetro.login.main.LoginChainMainFragment;
import com.melvetro.login.main.bind.phone.BindPhoneFragment;
import com.melvetro.login.main.bind.third.BindThirdExecutor;
import com.melvetro.login.main.cancellation.CancellationFragment;
import com.melvetro.login.main.cancellation.CancellationPageFragment;
import com.melvetro.login.main.event.free.FreeVipEventChain;
import com.melvetro.login.main.intercepter.invite.bean.InviteInfo;
import com.melvetro.login.main.invite.InviteChain;
import com.melvetro.login.main.privacy.IPrivacyClickListener;
import com.melvetro.login.main.silent.ISilentLoginCallback;
import com.melvetro.login.main.silent.SilentLoginChain;
import com.melvetro.login.main.verify.phone.LoginPhoneVerifyFragment;
import com.melvetro.login.main.widget.imagepicker.LoginImagePickerConfig;
import com.melvetro.login.main.widget.imagepicker.MimeType;
import com.melvetro.login.main.widget.imagepicker.ui.LoginPickerFragment;
import com.melvetro.login.net.BeeNetParamHelper;
import com.melvetro.login.net.ILoginService;
import com.melvetro.login.route.BeeLoginRoute;
import com.melvetro.login.utils.CodeUtils;
import com.melvetro.login.utils.LoginNetUtils;
import com.melvetro.login.utils.LoginPackageUtils;
import com.melvetro.login.utils.PrivacyUtil;
import com.melvetro.login.utils.ViewUtils;
import com.lanlelin.net.CysResponse;
import com.lanlelin.net.NetParamBean;
import com.login.base.api.IInviteCallback;
import com.login.base.api.IInviteGroupCallback;
import com.login.base.api.ILoginCallback;
import com.login.base.api.ILoginChainCallback;
import com.login.base.api.ILoginPageCallback;
import com.login.base.api.IObtainResultCallback;
import com.login.base.repository.BeeLoginConfigure;
import com.login.base.repository.Constant;
import com.login.base.repository.LoginType;
import com.login.base.repository.UiModel;
import com.login.base.repository.UserAccountModel;
import com.login.base.repository.bean.UserInfo;

import io.reactivex.schedulers.Schedulers;
import app.player.support.AppContextHolder;
import app.player.support.AppInfo;
import app.player.support.CharSequenceUtils;
import app.player.support.CollectionUtils;
import app.player.support.ExecutionMarker;
import app.player.support.NetParamStore;
import app.player.support.NetworkUtils;
import app.player.support.ParamProvider;
import app.player.support.PayLog;
import app.player.support.ResourceUtils;
import app.player.support.ToastUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.reactivestreams.Subscription;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * All members are static, so the flags and app name below are shared process-wide, and logout does
 * not reset any of them.
 */
public class BeeLoginAssistant {
    /**
     * Written both by setAppName and by init from the configure's app name, so whichever of the
     * two runs last decides the value.
     */
    private static String sAppName;
    /**
     * Public and writable from anywhere; stays 720 until calculateDpi reads a non-zero dpi, which
     * happens at the end of every init call, including init(null).
     */
    public static int sHdpi = 720;
    /**
     * Like the two flags after it, this is only stored and returned by its accessors; nothing in
     * this class reads it to decide anything, and each starts false.
     */
    private static boolean sDialogAuthorized;
    private static boolean sUserAuthorized;
    private static boolean sSupportQuickLogin;


    /**
     * 设置app名称
     */
    public static void setAppName(String appName) {
        sAppName = appName;
    }

    /**
     * 获取app名称
     */
    public static String getAppName() {
        return sAppName;
    }

    /**
     * 设置是否已经记录过弹窗授权
     */
    public static void setDialogAuthorized(boolean dialogAuthorized) {
        BeeLoginAssistant.sDialogAuthorized = dialogAuthorized;
    }

    /**
     * 是否已经记录过弹窗授权
     */
    public static boolean isDialogAuthorized() {
        return sDialogAuthorized;
    }

    /**
     * 设置当前用户是否已授权
     */
    public static void setUserAuthorized(boolean userAuthorized) {
        BeeLoginAssistant.sUserAuthorized = userAuthorized;
    }

    /**
     * 当前用户是否已授权
     */
    public static boolean isUserAuthorized() {
        return sUserAuthorized;
    }

    /**
     * 设置是否支持一键登录
     */
    public static void setSupportQuickLogin(boolean supportQuickLogin) {
        BeeLoginAssistant.sSupportQuickLogin = supportQuickLogin;
    }

    /**
     * 是否支持一键登录
     */
    public static boolean isSupportQuickLogin() {
        return sSupportQuickLogin;
    }

    /**
     * Reads the device dpi from the application context and stores it in sHdpi; called only from
     * init.
     */
    private static void calculateDpi() {
        float dpi = ViewUtils.getDpi(AppContextHolder.appContext);
        PayLog.info("loginSdk", "calculateDpi:" + dpi);
        // A zero dpi would otherwise be written into sHdpi, so the default or last good value is
        // kept instead.
        if (dpi == 0) {
            return;
        }
        // The cast drops the fraction, e.g. a dpi of 440.5 is stored as 440.
        sHdpi = (int) dpi;
    }

    /**
     * 后台静默登录
     */
    public static void loginInBackground(ILoginCallback callback) {
        // Passes an empty uuid; a plain ILoginCallback passed here never learns of failures,
        // because only ISilentLoginCallback instances get onLoginFailed.
        loginInBackground("", callback);
    }

    /**
     * 后台静默登录
     */
    public static void loginInBackground(ISilentLoginCallback callback) {
        // Resolves to the (String, ILoginCallback) overload, so ISilentLoginCallback is assignable
        // to ILoginCallback; unlike the overload above, this caller does receive failures.
        loginInBackground("", callback);
    }


    /**
     * Starts a SilentLoginChain for the given uuid and adapts its chain callback: start events are
     * dropped, success is forwarded with its login type and user, and failure reaches only
     * callbacks that are also ISilentLoginCallback. A null callback is allowed and the chain still
     * runs.
     */
    public static void loginInBackground(String uuid, ILoginCallback callback) {

        SilentLoginChain loginChain = new SilentLoginChain(new ILoginChainCallback() {
            @Override
            public void onLoginStart(LoginType loginType) {

            }

            @Override
            public void onLoginSuccess(LoginType loginType, UserInfo userInfo) {
                if (callback != null) {
                    callback.onLoginSuccess(loginType, userInfo);
                }
            }

            @Override
            public void onLoginFailed(int code, String message) {
                // An instanceof test rather than a null test: a null callback fails instanceof, so
                // no separate null check is needed here.
                if (callback instanceof ISilentLoginCallback) {
                    ((ISilentLoginCallback) callback).onLoginFailed(code, message);
                }
            }
        });

        // The uuid, empty when coming from the shorter overloads, is handed to the chain as is.
        loginChain.start(uuid);

    }

    /**
     * 退出登录，清除本地用户信息
     */
    public static void logout() {
        UserAccountModel.clearUserInfo();
    }

    /**
     * 打开单次登录页
     */
    public static void toOnceLoginPage(ILoginPageCallback callback) {
        // Defaults to LoginType.PHOHE with no extra parameter.
        toOnceLoginPage(LoginType.PHOHE, callback);
    }

    /**
     * 打开单次登录页
     *
     * @param beeLoginParam 登录参数见{@link BeeLoginParam}
     */
    public static void toOnceLoginPage(BeeLoginParam beeLoginParam, ILoginPageCallback callback) {
        toOnceLoginPage(LoginType.PHOHE, beeLoginParam, callback);
    }

    /**
     * 打开单次登录页
     *
     * @param loginType 登录方式
     */
    public static void toOnceLoginPage(LoginType loginType, ILoginPageCallback callback) {
        // Passes a null parameter on, which the four-argument overload then hands to
        // BeeLoginParam.cloneParam.
        toOnceLoginPage(loginType, null, callback);
    }

    /**
     * 打开单次登录页
     *
     * @param loginType     登录方式
     * @param beeLoginParam 登录参数见{@link BeeLoginParam}
     */
    public static void toOnceLoginPage(LoginType loginType, BeeLoginParam beeLoginParam, ILoginPageCallback callback) {
        // The once-only variant differs from toLoginPage only here: the parameter built through
        // cloneParam gets setLoginTarget(1) before buildParam, and the result takes the regular
        // toLoginPage path.
        toLoginPage(loginType, BeeLoginParam.cloneParam(beeLoginParam).setLoginTarget(1).buildParam(), callback);
    }

    /**
     * 打开登录页
     */
    public static void toLoginPage(ILoginPageCallback callback) {
        toLoginPage(LoginType.PHOHE, callback);
    }

    /**
     * 打开登录页
     *
     * @param beeLoginParam 登录参数见{@link BeeLoginParam}
     */
    public static void toLoginPage(BeeLoginParam beeLoginParam, ILoginPageCallback callback) {
        toLoginPage(LoginType.PHOHE, beeLoginParam, callback);
    }

    /**
     * 打开登录页
     *
     * @param loginType 登录方式
     */
    public static void toLoginPage(LoginType loginType, ILoginPageCallback callback) {
        // A null beeLoginParam reaches LoginChainMainFragment.start unchanged.
        toLoginPage(loginType, null, callback);
    }

    /**
     * 打开登录页
     *
     * @param loginType     登录方式
     * @param beeLoginParam 登录参数见{@link BeeLoginParam}
     */
    public static void toLoginPage(LoginType loginType, BeeLoginParam beeLoginParam, ILoginPageCallback callback) {
        // Every toLoginPage and toOnceLoginPage overload ends here; the fragment receives the
        // type, the possibly null parameter and the caller's callback.
        LoginChainMainFragment.start(loginType, beeLoginParam, callback);
    }

    /**
     * 绑定微信
     */
    public static void bindWx(Activity activity, IBindThirdCallback callback) {
        // Delegates directly; no login check is made here, unlike bindPhone.
        BindThirdExecutor.bindWx(activity, callback);
    }

    /**
     * 绑定qq
     */
    public static void bindQQ(IBindThirdCallback callback) {
        // QQ binding takes no Activity argument, unlike bindWx.
        BindThirdExecutor.bindQQ(callback);
    }

    /**
     * 绑定手机号；必须是登陆的情况下才可以绑定
     */
    public static void bindPhone(IBindPhoneCallback callback) {
        // When logged out the caller only sees a toast; the callback is never invoked for this
        // case.
        if (!UserAccountModel.isLogin()) {
            ToastUtils2.show("请先登录");
            return;
        }
        BindPhoneFragment.start(callback);
    }

    /**
     * 验证手机号
     */
    public static void verifyPhone(IVerifyCallback callback) {

        // The login check comes before the stored phone is read; a failure goes to onBindFailed
        // when a callback exists, otherwise to a toast, never both.
        if (!UserAccountModel.isLogin()) {

            if (callback != null) {
                callback.onBindFailed("请先登录");
            } else {
                ToastUtils2.show("请先登录");
            }

            return;
        }
        // The overload below checks login again and then rejects an empty phone, so a logged-in
        // user without a bound phone gets the bind-phone message.
        verifyPhone(UserAccountModel.getUserInfo().getPhone(), callback);

    }

    /**
     * 验证手机号
     */
    public static void verifyPhone(String phone, IVerifyCallback callback) {
        // Only a logged-in caller with a non-empty phone reaches the verify page; each rejection
        // reports through the callback or, with no callback, a toast.
        if (!UserAccountModel.isLogin()) {
            if (callback != null) {
                callback.onBindFailed("请先登录");
            } else {
                ToastUtils2.show("请先登录");
            }
            return;
        }
        // TextUtils.isEmpty treats null and "" alike, so both give the bind-phone message.
        if (TextUtils.isEmpty(phone)) {
            if (callback != null) {
                callback.onBindFailed("请先绑定手机号");
            } else {
                ToastUtils2.show("请先绑定手机号");
            }
            return;
        }
        LoginPhoneVerifyFragment.start(phone, callback);
    }

    /**
     * 邀请
     *
     * @param inviterUUid   邀请人uuid
     * @param inviterInvite 邀请人邀请码
     * @param callback      邀请回调 {@link com.login.base.api.IInviteCallback}
     */
    public static void addInvite(String inviterUUid, String inviterInvite, IInviteCallback callback) {
        // Mode 0 of InviteChain adds an invite; the InviteInfo carries the inviter uuid and invite
        // code, with an empty third field.
        new InviteChain(0, new ILoginChainCallback() {
            @Override
            public void onLoginStart(LoginType loginType) {

            }

            @Override
            public void onLoginSuccess(LoginType loginType, UserInfo userInfo) {
                if (callback != null) {
                    // Success hands back the UserInfo the chain produced.
                    callback.onSuccess(userInfo);
                }
            }

            @Override
            public void onLoginFailed(int code, String message) {
                if (callback != null) {
                    // Codes accepted by CodeUtils.hasInviteBlank pass through with the chain's
                    // message; any other code is reported as (-1, 绑定失败).
                    if (CodeUtils.hasInviteBlank(code)) {
                        callback.onFailed(code, message);
                    } else {
                        callback.onFailed(-1, "绑定失败");
                    }
                }
            }
        }).start(new InviteInfo(inviterUUid, inviterInvite, ""));

    }


    /**
     * 取消邀请
     *
     * @param inviterUUid   邀请人uuid
     * @param inviterInvite 邀请人邀请码
     * @param callback      邀请回调 {@link com.login.base.api.IInviteCallback}
     */
    public static void cancelInvite(String inviterUUid, String inviterInvite, IInviteCallback callback) {
        // Mode 1 cancels; the invite code goes into the third InviteInfo field here and the second
        // is empty, the reverse of addInvite.
        new InviteChain(1, new ILoginChainCallback() {
            @Override
            public void onLoginStart(LoginType loginType) {

            }

            @Override
            public void onLoginSuccess(LoginType loginType, UserInfo userInfo) {
                if (callback != null) {
                    // Success reports null instead of the chain's user.
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onLoginFailed(int code, String message) {
                if (callback != null) {
                    // Every failure code is replaced by -1, with no hasInviteBlank pass-through as
                    // in addInvite.
                    callback.onFailed(-1, "解绑失败");
                }
            }
        }).start(new InviteInfo(inviterUUid, "", inviterInvite));

    }

    /**
     * 拉取邀请成员信息
     *
     * @param callback 邀请回调
     */
    public static void fetchInviteGroupInfo(IInviteGroupCallback callback) {
        // With no stored user, or a null or empty uuid, an error is logged and (-1, 没有成员信息) is
        // reported; the same code and message are used for an empty member list, so callers cannot
        // tell these cases apart.
        UserInfo userInfo = UserAccountModel.getUserInfo();
        if (userInfo != null) {
            String uuid = userInfo.getUuid();
            if (!TextUtils.isEmpty(uuid)) {
                fetchInviteGroupInfo(uuid, callback);
                return;
            }
        }

        PayLog.error("loginSdk", "UUID获取失败");
        if (callback != null) {
            callback.onFailed(-1, "没有成员信息");
        }

    }

    /**
     * 拉取邀请成员信息
     *
     * @param uuid     执行人uuid
     * @param callback 邀请回调
     */
    public static void fetchInviteGroupInfo(String uuid, IInviteGroupCallback callback) {
        // Mode 2 fetches the group; only the uuid is filled, both code fields are empty.
        new InviteChain(2, new ILoginChainCallback() {
            @Override
            public void onLoginStart(LoginType loginType) {

            }

            @Override
            public void onLoginSuccess(LoginType loginType, UserInfo userInfo) {
                if (callback != null) {
                    // A null user or a member list that CollectionUtils.isNotEmpty rejects is
                    // reported as failure, so onSuccess is reached only with a list that check
                    // accepts.
                    if (userInfo == null || !CollectionUtils.isNotEmpty(userInfo.getMembers())) {
                        callback.onFailed(-1, "没有成员信息");
                    } else {
                        callback.onSuccess(userInfo.getMembers());
                    }
                }
            }

            @Override
            public void onLoginFailed(int code, String message) {
                if (callback != null) {

                    // Same pass-through rule as addInvite, with 没有成员信息 as the fallback message.
                    if (CodeUtils.hasInviteBlank(code)) {
                        callback.onFailed(code, message);
                    } else {
                        callback.onFailed(-1, "没有成员信息");
                    }


                }
            }
        }).start(new InviteInfo(uuid, "", ""));

    }

    /**
     * 添加公共请求体参数
     *
     * @param dataKey   参数key
     * @param dataValue 参数value
     */
    public static void addHttpBody(String dataKey, String dataValue) {
        // A null or empty key or value is dropped without notice; otherwise the pair is stored
        // through addParam under the "loginSdk" group, the same call init uses for package and
        // brand.
        if (TextUtils.isEmpty(dataKey) || TextUtils.isEmpty(dataValue)) {
            return;
        }
        NetParamStore.getInstance().addParam("loginSdk", dataKey, dataValue);
    }

    /**
     * 添加公共请求头参数
     *
     * @param defaultKey   参数key
     * @param defaultValue 参数value
     */
    public static void addHttpHeader(String defaultKey, String defaultValue) {
        // Same empty checks; the pair is stored through addQueryParam, the call setUid and setUMid
        // also use, not through the headers map that init writes to.
        if (TextUtils.isEmpty(defaultKey) || TextUtils.isEmpty(defaultValue)) {
            return;
        }
        NetParamStore.getInstance().addQueryParam("loginSdk", defaultKey, defaultValue);
    }


    /**
     * 初始化登录SDK配置及公共请求参数
     *
     * @param beeLoginConfigure 登录配置
     */
    public static void init(BeeLoginConfigure beeLoginConfigure) {
        // A null configure skips all of the setup below, yet calculateDpi still runs.
        if (beeLoginConfigure != null) {
            // Static Constant fields are overwritten on every call, so the last init wins for the
            // app IDs and key.
            Constant.WX_APP_ID = beeLoginConfigure.getWxAppId();
            Constant.QQ_APP_ID = beeLoginConfigure.getQqAppId();
            Constant.HTTP_KEY = beeLoginConfigure.getHttpKey();
            LoginNetUtils.setBackHost(beeLoginConfigure.getHost());
            setAppName(beeLoginConfigure.getAppName());
            // The requests of the login service go to the login host, the service's base url.
            if (NetParamStore.getInstance().service == null) {
                // Created only when no service exists yet, so a second init with a different host
                // keeps the first service while setBackHost and the header take the new values.
                NetParamStore.getInstance().service = NetParamStore.createService(beeLoginConfigure.getHost());
            }
            // The UI builder and status bar controller are set even when the configure returns
            // null for them.
            UiModel.getInstance().setUiBuilder(beeLoginConfigure.getUiBuilder());
            UiModel.getInstance().setStatusBarThemeController(beeLoginConfigure.getStatusBarThemeController());
            // Without a FuncBuilder the four Constant switches keep their earlier values.
            BeeLoginConfigure.FuncBuilder funcBuilder = beeLoginConfigure.getFuncBuilder();
            if (funcBuilder != null) {
                Constant.sPhoneBindCheckExist = funcBuilder.isPhoneBindCHeckExist();
                Constant.sWxBindCheckExist = funcBuilder.isWxBindCheckExist();
                Constant.sManualClosePage = funcBuilder.isManualClosePage();
                Constant.sEnableNoAccountLogin = funcBuilder.isEnableNotAccountLogin();
            }

            // Keyed by "loginSdk", so each init replaces the previous header value instead of
            // adding another.
            NetParamStore.getInstance().headers.put("loginSdk", beeLoginConfigure.getHttpKey());


            // A null or empty package name falls back to the app's own package from AppInfo.
            String packageName = beeLoginConfigure.getPackageName();
            if (TextUtils.isEmpty(packageName)) {
                packageName = AppInfo.getPackageName();
            }

            NetParamStore.getInstance().addParam("loginSdk", "package", packageName);
            NetParamStore.getInstance().addParam("loginSdk", "brand", Build.BRAND);
            // Install time is read once here, at init, and brand comes from Build.BRAND.
            NetParamStore.getInstance().addParam("loginSdk", "installTime", LoginPackageUtils.getAppInstallTime(AppContextHolder.appContext));

            // Unlike the fixed values above, both providers call BeeNetParamHelper.getUMID each
            // time createParam runs, not once at init; extras and fields each get the same single
            // umid entry.
            NetParamStore.getInstance().extras.put("loginSdk", new ParamProvider() {
                @Override
                public List<NetParamBean> createParam() {
                    List<NetParamBean> netParamBeans = new ArrayList<>();
                    netParamBeans.add(new NetParamBean("umid", BeeNetParamHelper.getUMID()));
                    return netParamBeans;

                }
            });
            NetParamStore.getInstance().fields.put("loginSdk", new ParamProvider() {
                @Override
                public List<NetParamBean> createParam() {
                    List<NetParamBean> netParamBeans = new ArrayList<>();
                    netParamBeans.add(new NetParamBean("umid", BeeNetParamHelper.getUMID()));
                    return netParamBeans;
                }
            });

        }


        // Runs last and outside the null check, so every init call refreshes sHdpi.
        calculateDpi();
    }


    /**
     * 领取免费会员
     */
    public static void obtainFreeVip(IObtainResultCallback callback) {
        // Without a stored user an empty uuid is passed, and the chain is still started.
        if (UserAccountModel.getUserInfo() != null) {
            obtainFreeVip(UserAccountModel.getUserInfo().getUuid(), callback);
        } else {
            obtainFreeVip("", callback);
        }
    }


    /**
     * Starts a FreeVipEventChain for the uuid; success carries no data, and failures follow the
     * invite rule but through CodeUtils.hasFreeVipBlank, with (-1, 领取失败) as the fallback.
     */
    public static void obtainFreeVip(String uuid, IObtainResultCallback callback) {

        FreeVipEventChain loginChain = new FreeVipEventChain(new ILoginChainCallback() {
            @Override
            public void onLoginStart(LoginType loginType) {

            }

            @Override
            public void onLoginSuccess(LoginType loginType, UserInfo userInfo) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onLoginFailed(int code, String message) {
                // A null callback ends here, so the code mapping below always has a receiver.
                if (callback == null) {
                    return;
                }

                if (CodeUtils.hasFreeVipBlank(code)) {
                    callback.onFailed(code, message);
                } else {
                    callback.onFailed(-1, "领取失败");
                }
            }
        });

        loginChain.start(uuid);

    }


    /**
     * @param value 用户uid
     */
    public static void setUid(String value) {
        // Empty values are ignored; a valid uid goes to Constant.UID_VALUE and is added with both
        // addQueryParam and addParam.
        if (CharSequenceUtils.isNotEmpty(value)) {
            Constant.UID_VALUE = value;
            NetParamStore.getInstance().addQueryParam("loginSdk", "uid", value);
            NetParamStore.getInstance().addParam("loginSdk", "uid", value);
        }
    }


    /**
     * 设置umid
     * @param value umid
     */
    public static void setUMid(String value) {
        // Same pattern as setUid: Constant.UMID_VALUE plus both the query and the body store.
        if (CharSequenceUtils.isNotEmpty(value)) {
            Constant.UMID_VALUE = value;
            NetParamStore.getInstance().addQueryParam("loginSdk", "umid", value);
            NetParamStore.getInstance().addParam("loginSdk", "umid", value);
        }

    }

    /**
     * 设置app的版本号
     *
     * @param version 版本名称
     * @param versionCode 版本号
     */
    public static void setAppVersion(String version,String versionCode) {
        // Only version is checked: versionCode is added whenever version is non-empty, even if
        // versionCode itself is null or empty, and neither is added when version is empty.
        if (CharSequenceUtils.isNotEmpty(version)) {
            NetParamStore.getInstance().addParam("loginSdk", "appVersion", version);
            NetParamStore.getInstance().addParam("loginSdk", "appVersionCode", versionCode);
        }

    }

    /**
     * 设置app的安装版本号
     * @param installAppVersion app安装版本号
     */
    public static void setAppInstallVersion(String installAppVersion) {
        if (CharSequenceUtils.isNotEmpty(installAppVersion)) {
            // Uses the key install_app_version, while the other setters use camelCase keys.
            NetParamStore.getInstance().addParam("loginSdk", "install_app_version", installAppVersion);
        }
    }

    /**
     * 设置app的安装渠道
     * @param installChannel 安装渠道
     */
    public static void setInstallChannel(String installChannel) {
        if (CharSequenceUtils.isNotEmpty(installChannel)) {
            NetParamStore.getInstance().addParam("loginSdk", "installChannel", installChannel);
        }
    }

    /**
     * @param value 首次启动时间，大于0时才生效
     */
    public static void setFirstLaunchTime(long value) {
        // Zero and negative values are ignored; a value such as 123456789 is stored in Constant
        // and sent as the string "123456789".
        if (value > 0) {
            Constant.FIRST_LAUNCH_TIME_VALUE = value;
            NetParamStore.getInstance().addParam("loginSdk", "firstLaunchTime", String.valueOf(value));
        }
    }


    /**
     * @param value 安卓设备的oaid
     */
    public static void setOaid(String value) {
        // The oaid goes only through addParam, not addQueryParam as uid and umid do.
        if (CharSequenceUtils.isNotEmpty(value)) {
            Constant.OAID_VALUE = value;
            NetParamStore.getInstance().addParam("loginSdk", "oaid", value);
        }
    }


    public static void setParamCallback(IParamCallback callback) {
        // Only forwards the callback to BeeNetParamHelper, which keeps it.
        BeeNetParamHelper.setCallback(callback);
    }

    /**
     * 设置隐私协议点击监听
     *
     * @param privacyClickListener 点击监听
     */
    public static void setPrivacyClickListener(IPrivacyClickListener privacyClickListener) {
        // Only forwards the listener to PrivacyUtil.
        PrivacyUtil.setPrivacyClickListener(privacyClickListener);
    }

    public static void setRouteCallback(IRouteCallback callback) {
        // Only forwards the callback to BeeLoginRoute.
        BeeLoginRoute.setRouteCallback(callback);
    }


    /**
     * 更换头像
     *
     * @param callback callback 用户更换头像
     */
    public static void changeAvatar(String uuid, IAvatarChangeCallback callback) {
        // The picker is limited to one image in single mode, images only, with the camera option
        // shown.
        final LoginImagePickerConfig loginImagePickerConfig = new LoginImagePickerConfig.Builder()
                .setMimeTypes(MimeType.ofImage())
                .setSingleMode(true)
                .showCamera(true)
                .setTotalCnt(1)
                .build();
        // The wrapper forwards the result and then clears the picker's pick callback in both
        // branches, so it is reset after the first result whether or not the caller passed a
        // callback.
        LoginPickerFragment.start(loginImagePickerConfig, uuid, new IAvatarChangeCallback() {
            @Override
            public void onComplete(String path) {
                if (callback != null) {
                    callback.onComplete(path);
                }
                LoginPickerFragment.setPickCallback(null);
            }

            @Override
            public void onError(int code, String message) {
                if (callback != null) {
                    callback.onError(code, message);
                }

                LoginPickerFragment.setPickCallback(null);
            }
        });

    }

    /**
     * 修改昵称
     *
     * @param callback callback 用户更换昵称
     */
    public static void uploadNickName(String uuid, String newName, INicknameChangeCallback callback) {
        // Code 4006 covers a null or empty uuid or name; nothing is sent.
        if (TextUtils.isEmpty(uuid) || TextUtils.isEmpty(newName)) {
            if (callback != null) {
                callback.onError(4006, ResourceUtils.getString(R.string.login_change_nickname_failed));
            }
            return;
        }

        // Without a connection no request is made and 4005 is reported instead.
        if (NetworkUtils.isConnected(AppContextHolder.appContext)) {
            // The service is looked up on each call under the "loginSdk" key.
            ILoginService loginService = NetParamStore.getInstance().getOrCreate(ILoginService.class, "loginSdk");
            // Nickname, sex and birthday all post to the same MODIFY_INFO path, converted against
            // the configured host.
            String url = LoginNetUtils.convertHost(LoginNetUtils.MODIFY_INFO);
            // Work is subscribed on Schedulers.single() and results are observed on the
            // main thread, so the callbacks below run on the main thread.
            loginService.uploadName(url, newName, uuid)
                    .subscribeOn(Schedulers.single())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ExecutionMarker<CysResponse<UserInfo>>() {
                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onSubscribe(Subscription s) {
                            if (s != null) {
                                // Requests every item at once; a Reactive Streams subscription
                                // delivers no onNext until something is requested.
                                s.request(Long.MAX_VALUE);
                            }
                        }

                        @Override
                        public void onNext(CysResponse<UserInfo> value) {
                            // Success needs code 1 and a non-null body; the name reported back is
                            // the one the server returned, not newName.
                            if (value != null && value.code == 1 && value.data != null) {
                                if (callback != null) {
                                    callback.onComplete(value.data.getName());
                                }
                            } else {
                                if (callback != null) {
                                    // A code other than 1 is passed through; a null response
                                    // becomes -1.
                                    callback.onError(value != null ? value.code : -1, ResourceUtils.getString(R.string.login_change_nickname_failed));
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The error is logged only when a callback exists; the caller gets -1
                            // and the generic message, never the throwable's text.
                            if (callback != null) {
                                String err = e != null ? e.getMessage() : "onError";
                                PayLog.error("changeNickName", "onError s:" + err);
                                callback.onError(-1, ResourceUtils.getString(R.string.login_change_nickname_failed));
                            }
                        }
                    });

        } else {
            if (callback != null) {
                callback.onError(4005, ResourceUtils.getString(R.string.login_no_network));
            }
        }
    }

    /**
     * 修改性别
     *
     * @param callback callback 用户更换性别
     */
    public static void uploadSex(int sex, ISexUploadCallback callback) {
        String uuid;
        // Takes the uuid from the stored user; no user or an empty uuid gives -1 here, while the
        // overload below uses 4006 for an empty uuid, so the code shows which path rejected it.
        UserInfo userInfo = UserAccountModel.getUserInfo();
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getUuid())) {
            uuid = userInfo.getUuid();
            uploadSex(sex, uuid, callback);
        } else {
            PayLog.error("loginSdk", "UUID获取失败");
            if (callback != null) {
                callback.onError(-1, ResourceUtils.getString(R.string.login_change_sex_failed));
            }
        }

    }

    /**
     * Same checks, order and result mapping as uploadNickName; the success value is the sex the
     * server returned, not the argument.
     */
    public static void uploadSex(int sex, String uuid, ISexUploadCallback callback) {
        if (TextUtils.isEmpty(uuid)) {
            if (callback != null) {
                callback.onError(4006, ResourceUtils.getString(R.string.login_change_sex_failed));
            }
            return;
        }


        if (NetworkUtils.isConnected(AppContextHolder.appContext)) {
            ILoginService loginService = NetParamStore.getInstance().getOrCreate(ILoginService.class, "loginSdk");
            String url = LoginNetUtils.convertHost(LoginNetUtils.MODIFY_INFO);
            // Sex is sent as its decimal string, in the order (url, sex, uuid) like the other updates.
            loginService.uploadSex(url, String.valueOf(sex), uuid)
                    .subscribeOn(Schedulers.single())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ExecutionMarker<CysResponse<UserInfo>>() {
                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onSubscribe(Subscription s) {
                            if (s != null) {
                                s.request(Long.MAX_VALUE);
                            }
                        }

                        @Override
                        public void onNext(CysResponse<UserInfo> value) {
                            if (value != null && value.code == 1 && value.data != null) {
                                if (callback != null) {
                                    callback.onComplete(value.data.getSex());
                                }
                            } else {
                                if (callback != null) {
                                    callback.onError(value != null ? value.code : -1, ResourceUtils.getString(R.string.login_change_sex_failed));
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                            if (callback != null) {
                                String err = e != null ? e.getMessage() : "onError";
                                PayLog.error("uploadSex", "onError s:" + err);
                                callback.onError(-1, ResourceUtils.getString(R.string.login_change_sex_failed));
                            }
                        }
                    });


        } else {
            if (callback != null) {
                callback.onError(4005, ResourceUtils.getString(R.string.login_no_network));
            }
        }
    }

    /**
     * 修改生日
     *
     * @param callback callback 用户更换生日
     */
    public static void uploadBrithDay(long brithDayInMills, IBirthUploadCallback callback) {
        // Same uuid lookup as uploadSex: -1 here when there is no user or uuid, 4006 from the
        // overload for an empty uuid.
        String uuid;
        UserInfo userInfo = UserAccountModel.getUserInfo();
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getUuid())) {
            uuid = userInfo.getUuid();
            uploadBrithDay(brithDayInMills, uuid, callback);
        } else {
            PayLog.error("loginSdk", "UUID获取失败");
            if (callback != null) {
                callback.onError(-1, ResourceUtils.getString(R.string.login_change_birth_failed));
            }
        }

    }

    /**
     * 修改生日
     *
     * @param callback callback 用户更换生日
     */
    public static void uploadBrithDay(long brithDayInMills, String uuid, IBirthUploadCallback callback) {
        // Same uuid, network and response checks as the other profile updates, written as nested
        // if/else instead of early returns.
        if (TextUtils.isEmpty(uuid)) {
            if (callback != null) {
                callback.onError(4006, ResourceUtils.getString(R.string.login_change_birth_failed));
            }
        } else {
            if (NetworkUtils.isConnected(AppContextHolder.appContext)) {
                ILoginService loginService = NetParamStore.getInstance().getOrCreate(ILoginService.class, "loginSdk");
                String url = LoginNetUtils.convertHost(LoginNetUtils.MODIFY_INFO);
                // The server receives whole seconds: the millisecond input is truncated, e.g.
                // 90061999 ms is sent as "90061".
                loginService.uploadBirthday(url, String.valueOf(TimeUnit.MILLISECONDS.toSeconds(brithDayInMills)), uuid)
                        .subscribeOn(Schedulers.single())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ExecutionMarker<CysResponse<UserInfo>>() {
                            @Override
                            public void onComplete() {

                            }

                            @Override
                            public void onSubscribe(Subscription s) {
                                if (s != null) {
                                    s.request(Long.MAX_VALUE);
                                }
                            }

                            @Override
                            public void onNext(CysResponse<UserInfo> value) {
                                if (value != null && value.code == 1 && value.data != null) {
                                    // Read back through getBrithDayInMills; in the fallback the
                                    // original millisecond argument is reported, not the truncated
                                    // seconds that were sent.
                                    long birth = value.data.getBrithDayInMills();
                                    // 服务端未返回生日时使用上传的值
                                    if (birth == 0) {
                                        birth = brithDayInMills;
                                    }
                                    if (callback != null) {
                                        callback.onComplete(birth);
                                    }
                                } else {
                                    if (callback != null) {
                                        callback.onError(value != null ? value.code : -1, ResourceUtils.getString(R.string.login_change_birth_failed));
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (callback != null) {
                                    PayLog.error("uploadBrithDay", "onError s:" + (e != null ? e.getMessage() : "onError"));
                                    callback.onError(-1, ResourceUtils.getString(R.string.login_change_birth_failed));
                                }

                            }
                        });

            } else {
                if (callback != null) {
                    callback.onError(4005, ResourceUtils.getString(R.string.login_no_network));
                }
            }
        }
    }

    /**
     * 注销
     */
    public static void cancellationAccount(FragmentManager fragmentManager, CancellationFragment.OnCancellationCallback callback) {
        // Shows the dialog variant through the caller's FragmentManager; the other overload starts
        // a full page and needs no manager.
        CancellationFragment.show(fragmentManager, callback);
    }

    /**
     * 注销
     */
    public static void cancellationAccount(CancellationPageFragment.OnCancellationCallback callback) {
        CancellationPageFragment.start(callback);
    }

}
