/*
 * Runs the phone verification-code step for either login or phone binding. The static starters
 * store the caller's callback in a static field, write the phone number and flags into the shared
 * route bundle, and open this fragment inside BeeLoginActivity. When the page loads it runs the
 * chain with LoginType.PHOHE_VERIFY_CODE and starts the resend countdown; once all code boxes are
 * filled it shows a loading dialog and runs the chain with LoginType.PHOHE. Both paths go through
 * toLogin, which hands this fragment to a BindPhoneChain or a PhoneLoginChain as the result
 * callback, and results arrive in onLoginSuccess or onLoginFailed.
 */
package com.melvetro.login.main.verify.phone;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.melvetro.login.BeeLoginActivity;
import com.melvetro.login.R;
import com.melvetro.login.main.bind.phone.BindPhoneChain;
import com.melvetro.login.main.intercepter.auth.bean.PhoneAuthInfo;
import com.melvetro.login.main.intercepter.privacy.bean.PrivacyInfo;
import com.melvetro.login.main.phone.PhoneLoginChain;
import com.melvetro.login.main.verify.api.ICountDownCallback;
import com.melvetro.login.main.verify.api.IVerifyCodeInputCallback;
import com.melvetro.login.main.verify.api.IVerityCodeStepCallback;
import com.melvetro.login.main.verify.widget.LoginCountDownView;
import com.melvetro.login.main.verify.widget.VerifyCodeInputView;
import com.melvetro.login.utils.CodeUtils;
import com.lanlelin.container.fragment.CysBaseFragment;
import com.lanlelin.container.toast.LoadingDialogToast;
import com.login.base.api.ILoginChainCallback;
import com.login.base.intercepter.LoginChainMessage;
import com.login.base.repository.LoginType;
import com.login.base.repository.UiModel;
import com.login.base.repository.bean.UserInfo;
import com.login.base.utils.BaseUtils;

import app.player.support.AppContextHolder;
import app.player.support.LoginRouteConfig;
import app.player.support.ParamFilter;
import app.player.support.PayLog;
import app.player.support.ResourceUtils;
import app.player.support.ToastUtils2;
import app.player.support.ViewUtils2;


public class LoginVerifyCodeStepFragment extends CysBaseFragment implements ILoginChainCallback {

    /**
     * Bundle keys shared by the static starters, which write them, and onHandleArguments, which
     * reads them back.
     */
    private static final String BIND_PHONE = "bindPhone", CHECK_EXIST = "checkExist", PHONE_NUMBER = "phoneNumber";
    /**
     * 绑定手机号回调
     */
    private static IVerityCodeStepCallback mVerifyCallback;

    /**
     * 是否为绑定手机
     */
    private static boolean mBindPhone = false;
    /**
     * 手机号
     */
    private String mPhoneNumber;
    /**
     * 是否需要验证手机号存在
     */
    private boolean mCheckExist = false;
    /**
     * 是否需要二次确认
     */
    private boolean mConfirmD = false;

    private TextView mTvPhoneNumber;
    /**
     * 验证码输入
     */
    private VerifyCodeInputView mVerifyCodeInputView;
    /**
     * 重新获取验证码
     */
    private LoginCountDownView mTvRequestVerifyCode;

    /**
     * Created lazily on the first verify and then reused; it is dismissed on failure and on final
     * success.
     */
    private LoadingDialogToast mLoadingDialogToast;

    /**
     * 绑定手机
     */
    public static void bindPhone(String phone, boolean checkExist, IVerityCodeStepCallback callback) {
        // An empty phone opens nothing and keeps the previously stored callback.
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        mVerifyCallback = callback;
        // Flags go into the bundle held by the LoginRouteConfig singleton, which onHandleArguments
        // later reads.
        Bundle bundle = LoginRouteConfig.getInstance().bundle;
        bundle.putBoolean(BIND_PHONE, true);
        bundle.putBoolean(CHECK_EXIST, checkExist);
        bundle.putString(PHONE_NUMBER, phone);
        BeeLoginActivity.start(AppContextHolder.appContext, LoginVerifyCodeStepFragment.class, false, bundle);
    }

    /**
     * Does nothing while no dialog has been created.
     */
    private void dismissLoginLoadingToast() {
        final LoadingDialogToast toast;
        if ((toast = mLoadingDialogToast) != null) toast.dismiss();
    }

    /**
     * Returns an empty string when the input view is not bound, so the chains receive "" rather
     * than null.
     */
    private String getVerifyCode() {
        if (mVerifyCodeInputView != null) {
            return mVerifyCodeInputView.getVerifyCode();
        }
        return "";
    }

    private void showLoginLoadingToast() {
        // Any showing dialog is dismissed first, then shown again only if it is not already added.
        this.dismissLoginLoadingToast();
        if (mLoadingDialogToast == null) {
            LoadingDialogToast toast = new LoadingDialogToast();
            if (!TextUtils.isEmpty("登录中...")) {
                toast.text = "登录中...";
            }
            mLoadingDialogToast = toast;
        }
        if (!mLoadingDialogToast.isAdded()) {
            FragmentActivity activity = getActivity();
            // The dialog is shown under the tag "login" only while ParamFilter reports the host
            // activity alive.
            if (ParamFilter.isActivityAlive(activity)) {
                mLoadingDialogToast.show(activity.getSupportFragmentManager(), "login");
            }
        }
    }

    /**
     * 快捷登录
     */
    public static void start(String phone, IVerityCodeStepCallback callback) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        mVerifyCallback = callback;
        Bundle bundle = LoginRouteConfig.getInstance().bundle;
        bundle.putString(PHONE_NUMBER, phone);
        BeeLoginActivity.start(AppContextHolder.appContext, LoginVerifyCodeStepFragment.class, false, bundle);
    }

    private void startCountDown() {
        if (mTvRequestVerifyCode != null) {
            mTvRequestVerifyCode.startCountDown();
        }
    }

    /**
     * Builds the request for the given step; the privacy info is always marked as checked.
     */
    private void toLogin(LoginType loginType) {
        PrivacyInfo info = PrivacyInfo.create().setChecked(true).setLoginType(loginType);
        // In bind mode the auth info carries the phone number, the current code and the
        // check-exist flag from the arguments.
        if (mBindPhone) {
            PhoneAuthInfo authInfo = new PhoneAuthInfo(mPhoneNumber, getVerifyCode(), mCheckExist);
            // A code request clears mConfirmD, while a verify replaces check-exist with mConfirmD,
            // so after error 1018 the next verify sends true.
            if (loginType == LoginType.PHOHE_VERIFY_CODE) {
                mConfirmD = false;
            } else if (loginType == LoginType.PHOHE) {
                authInfo.setCheckExist(mConfirmD);
            }
            new BindPhoneChain(getActivity(), loginType, this).proceed(authInfo);
            return;
        }
        boolean isCodeRequest = loginType == LoginType.PHOHE_VERIFY_CODE;
        info.setAuthBean(new PhoneAuthInfo(mPhoneNumber, getVerifyCode()));
        // In login mode the fourth argument is 1 for a code request and 0 for a verify; messages
        // handled by the chain are ignored here.
        new PhoneLoginChain(getActivity(), loginType, 0, isCodeRequest ? 1 : 0, this) {
            @Override
            public void onHandleMessage(LoginChainMessage message) {
            }
        }.proceed(info);
    }

    /**
     * The countdown starts right away; a successful code request starts it again, and each call
     * restarts it from 60.
     */
    private void toSendVerifyCode() {
        this.toLogin(LoginType.PHOHE_VERIFY_CODE);
        this.startCountDown();
    }

    private void verifyPhone() {
        // The dialog is shown before the chain runs so that both result callbacks can dismiss it.
        this.showLoginLoadingToast();
        this.toLogin(LoginType.PHOHE);
    }

    @Override
    public boolean isStatusDark() {
        return UiModel.getInstance().getStatusBarThemeController().loginPhoneVerify();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clears the static callback so it is not invoked once the page has been left.
        mVerifyCallback = null;
    }

    @Override
    public void onHandleArguments(@NonNull Bundle arguments) {
        // A missing phone number reads as null, and missing flags default to false.
        mPhoneNumber = arguments.getString(PHONE_NUMBER);
        mBindPhone = arguments.getBoolean(BIND_PHONE, false);
        mCheckExist = arguments.getBoolean(CHECK_EXIST, false);
    }

    @Override
    public void onInitializeView(View view) {
        if (view == null) {
            return;
        }
        // Shows the phone number, run through BaseUtils.concatPhoneNumber, inside the formatted
        // verify prompt.
        ViewUtils2.setText(mTvPhoneNumber = view.findViewById(R.id.tv_verify_code_phone_info), ResourceUtils.getFormattedString(R.string.login_sdk_verify_phone_format, BaseUtils.concatPhoneNumber(mPhoneNumber)));

        mTvRequestVerifyCode = view.findViewById(R.id.tv_get_verify_code);
        if (mTvRequestVerifyCode != null) {
            // A tap on the countdown view asks for a new code.
            mTvRequestVerifyCode.setCallback(new ICountDownCallback() {
                @Override
                public void verifyCode() {
                    toSendVerifyCode();
                }
            });
        }
        mVerifyCodeInputView = view.findViewById(R.id.vci_view);
        if (mVerifyCodeInputView != null) {
            // Fires when every box holds a character and starts verification.
            mVerifyCodeInputView.setCallback(new IVerifyCodeInputCallback() {
                @Override
                public void toVerify() {
                    verifyPhone();
                }
            });
        }
        ViewUtils2.setClickListenerById(view, R.id.vcs_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button closes the page without reporting and drops the callback.
                mVerifyCallback = null;
                finish();
            }
        });
    }

    @Override
    public void onLoginFailed(int errorCode, String errorMessage) {
        // The dialog is dismissed on every failure, in either mode.
        this.dismissLoginLoadingToast();
        PayLog.log("loginSdk", "BindPhone onLoginFailed code：" + errorCode + " msg:" + errorMessage);
        if (mBindPhone) {
            // In bind mode, codes accepted by CodeUtils.hasBindPhoneBlank show the server message,
            // and 1018 shows nothing but sets mConfirmD for the next verify. Any other code shows
            // a generic bind-failed toast.
            if (CodeUtils.hasBindPhoneBlank(errorCode)) {
                ToastUtils2.showToast(AppContextHolder.appContext, errorMessage);
            } else if (errorCode == 1018) {
                mConfirmD = true;
            } else {
                ToastUtils2.showToast(AppContextHolder.appContext, "绑定失败");
            }
            return;
        }
        // In login mode the server message is shown as it is.
        ToastUtils2.showToast(errorMessage);
    }

    @Override
    public void onLoginStart(LoginType loginType) {

    }

    @Override
    public void onLoginSuccess(LoginType loginType, UserInfo userInfo) {
        // A successful code request only restarts the countdown and keeps the page open.
        if (loginType == LoginType.PHOHE_VERIFY_CODE) {
            startCountDown();
            return;
        }
        // On final success the caller is told first, then the dialog is closed, the static
        // reference cleared and the page finished.
        if (mVerifyCallback != null) {
            mVerifyCallback.verifySuccess(loginType, userInfo);
        }
        dismissLoginLoadingToast();
        mVerifyCallback = null;
        finish();
    }

    @Override
    public void performDataRequest() {
        // The first code is requested as soon as the page requests its data.
        this.toSendVerifyCode();
    }

    @Override
    public int provideContentView() {
        return R.layout.login_fragment_verify_code_step;
    }
}
