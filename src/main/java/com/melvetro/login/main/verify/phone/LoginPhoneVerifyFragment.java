/*
 * Screen that asks the user to confirm a phone number with an SMS code. start stores the caller's
 * callback in a static field, puts the number in the shared route bundle and opens the host
 * activity. During view setup the fragment shows the masked number, requests a code at once and
 * focuses the code field. A successful code request starts a 60-second countdown on the request
 * button, and the login button runs the verification chain, which reports the outcome through the
 * stored callback.
 */
package com.melvetro.login.main.verify.phone;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.melvetro.login.BeeLoginActivity;
import com.melvetro.login.R;
import com.melvetro.login.api.IVerifyCallback;
import com.melvetro.login.api.SimpleTextWatcher;
import com.melvetro.login.main.intercepter.auth.bean.PhoneAuthInfo;
import com.melvetro.login.main.phone.PhoneVerifyChain;
import com.melvetro.login.utils.CodeUtils;
import com.melvetro.login.utils.InputBoardUtils;
import com.melvetro.login.utils.LoginUtils;
import com.lanlelin.container.fragment.CysBaseFragment;
import com.lanlelin.container.toast.LoadingDialogToast;
import com.login.base.api.ILoginChainCallback;
import com.login.base.repository.LoginType;
import com.login.base.repository.UiModel;
import com.login.base.repository.bean.UserInfo;
import com.login.base.utils.BaseUtils;

import app.player.support.AppContextHolder;
import app.player.support.LoginRouteConfig;
import app.player.support.ParamFilter;
import app.player.support.ResourceUtils;
import app.player.support.ToastUtils2;
import app.player.support.ViewUtils2;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class LoginPhoneVerifyFragment extends CysBaseFragment {
    private static final String VERIFY_PHONE = "verifyPhone";
    /**
     * Seconds shown on the request button after a code is sent; the countdown emits this many
     * ticks plus one.
     */
    private static final long VERIFY_CODE_COUNT_DOWN_TIME = 60;//60秒

    private TextView mTvPhoneLogin;//手机号登录
    private TextView mTvRequestVerifyCode;//获取验证码、重获
    private EditText mEdtVerifyCode;
    /**
     * Last non-empty text of the code field, sent with both the code request and the verification.
     */
    private String mVerifyCode;
    private Disposable mCountDown;

    private String mVerifyPhone;//输入的手机号
    /**
     * Fixed button width used during the countdown, measured once in onInitializeView.
     */
    private float mVerifyCodeWidth;//获取验证码的TextView宽度

    private LoadingDialogToast mLoadingDialogToast;

    /**
     * Static, so every instance shares it; start must set it before the fragment is created, and a
     * later start replaces it.
     */
    private static IVerifyCallback mOutLoginCallback;

    public static void start(String verifyPhone, IVerifyCallback loginCallback) {
        mOutLoginCallback = loginCallback;
        // The bundle belongs to a shared route config, so the number is written into that same
        // object before it is passed on to the activity.
        Bundle bundle = LoginRouteConfig.getInstance().bundle;
        bundle.putString(VERIFY_PHONE, verifyPhone);
        BeeLoginActivity.start(AppContextHolder.appContext, LoginPhoneVerifyFragment.class, false, bundle);
    }

    @Override
    public int provideContentView() {
        return R.layout.login_fragment_phone_verify;
    }

    @Override
    public boolean isStatusDark() {
        return UiModel.getInstance().getStatusBarThemeController().loginPhoneVerify();
    }

    @Override
    public void onHandleArguments(@NonNull Bundle arguments) {
        super.onHandleArguments(arguments);
        // A missing argument becomes an empty string, so the emptiness check in onInitializeView
        // catches it.
        mVerifyPhone = arguments.getString(VERIFY_PHONE, "");
    }

    @Override
    public void onInitializeView(View view) {
        super.onInitializeView(view);
        //【直接进入】没有手机号直接退出界面
        if (TextUtils.isEmpty(mVerifyPhone)) {
            if (mOutLoginCallback != null) {
                mOutLoginCallback.onBindFailed("请先绑定手机号");
            }
            finish();
            return;
        }
        // Numbers longer than five characters show only their last four digits, so 13812345678
        // shows 5678; shorter ones use the concatenated form.
        if (mVerifyPhone.length() > 5) {
            //只显示手机号后四位
            String showPhone = mVerifyPhone.substring(mVerifyPhone.length() - 4);
            ViewUtils2.setTextById(view, R.id.tv_login_verify_phone_desc,
                    ResourceUtils.formatString(R.string.login_phone_desc_format, showPhone));
        } else {
            ViewUtils2.setTextById(view, R.id.tv_login_verify_phone_desc,
                    ResourceUtils.formatString(R.string.login_phone_desc_format, BaseUtils.concatPhoneNumber(mVerifyPhone)));
        }
        //已发送验证码至手机号文字提示
        ViewUtils2.setTextById(view, R.id.tv_login_verify_phone,
                ResourceUtils.formatString(R.string.login_phone_format, BaseUtils.concatPhoneNumber(mVerifyPhone)));
        //获取验证码按钮处理
        mTvRequestVerifyCode = view.findViewById(R.id.tv_request_code);
        if (mTvRequestVerifyCode != null) {
            // The width is taken from the widest label the countdown can show, plus 24dp of
            // padding, so the button does not resize as the seconds change.
            if (mTvRequestVerifyCode.getPaint() != null)
                mVerifyCodeWidth = mTvRequestVerifyCode.getPaint().measureText("重新获取(99秒)") + ResourceUtils.dpToPx(2.0F) + ResourceUtils.dpToPx(22.0F);
            ViewUtils2.setClickListener(mTvRequestVerifyCode, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getVerifyCode();
                }
            });
        }

        ViewUtils2.setClickListenerById(view, R.id.back_view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mEdtVerifyCode = view.findViewById(R.id.edt_verify_code);
        if (mEdtVerifyCode != null) {
            mEdtVerifyCode.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mEdtVerifyCode.setFocusable(true);
                    mEdtVerifyCode.setFocusableInTouchMode(true);
                    mEdtVerifyCode.requestFocus();
                    InputBoardUtils.showKeyBoard(getActivity(), mEdtVerifyCode);
                }
            }, 300);
            mEdtVerifyCode.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    // The watcher is registered before mTvPhoneLogin is looked up below, so it
                    // ignores edits until the button exists.
                    if (mTvPhoneLogin == null) {
                        return;
                    }
                    if (s != null && !TextUtils.isEmpty(s.toString())) {
                        mVerifyCode = s.toString();
                        // The login button is enabled only while the text passes
                        // LoginUtils.isVerifyCode; empty text always disables it.
                        boolean enable = LoginUtils.isVerifyCode(mVerifyCode);
                        mTvPhoneLogin.setEnabled(enable);
                    } else {
                        mTvPhoneLogin.setEnabled(false);
                    }
                }
            });
        }
        mTvPhoneLogin = view.findViewById(R.id.tv_phone_login);
        Drawable loginBg = ResourceUtils.getDrawable(UiModel.getInstance().getPhoneLoginBtnBgResId());
        if (mTvPhoneLogin != null) {
            mTvPhoneLogin.setBackground(loginBg);
        }
        ViewUtils2.setClickListener(mTvPhoneLogin, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyPhone();
            }
        });
        // A code is requested as soon as the screen opens, with no tap needed.
        getVerifyCode();
    }

    /**
     * 获取验证码
     */
    private void getVerifyCode() {
        // Runs a PHOHE_VERIFY_CODE chain that sends a code to mVerifyPhone; a new chain and
        // callback are built on every call.
        PhoneVerifyChain chain = new PhoneVerifyChain(getContext(), LoginType.PHOHE_VERIFY_CODE, new ILoginChainCallback() {
            @Override
            public void onLoginStart(LoginType loginType) {
            }

            @Override
            public void onLoginSuccess(LoginType loginType, UserInfo userInfo) {
                // The result may arrive after the fragment is detached, in which case no countdown
                // starts.
                if (!isAdded()) {
                    return;
                }
                //获取验证码成功 倒计时即可
                startCountDown();
            }

            @Override
            public void onLoginFailed(int errorCode, String msg) {
                String showMsg;
                // The server message is shown as-is only for error codes that
                // CodeUtils.hasGetVerifyCodeBlank accepts; other codes get a generic text.
                if (CodeUtils.hasGetVerifyCodeBlank(errorCode)) {
                    showMsg = msg;
                    ToastUtils2.showToast(showMsg);
                } else {
                    showMsg = ResourceUtils.getString(R.string.get_verify_code_failed);
                    ToastUtils2.showToast(showMsg);
                }
                // The button returns to its idle label and is re-enabled so the user can retry.
                ViewUtils2.setText(mTvRequestVerifyCode, "获取验证码");
                if (mTvRequestVerifyCode != null) {
                    mTvRequestVerifyCode.setEnabled(true);
                }
            }

        });
        // On the first, automatic request mVerifyCode is still null, because nothing has been
        // typed yet.
        PhoneAuthInfo phoneAuthInfo = new PhoneAuthInfo(mVerifyPhone, mVerifyCode);
        chain.proceed(phoneAuthInfo);
    }


    private void startCountDown() {
        // Any running countdown is disposed first, so two timers never update the button at once.
        stopCountDown();
        // Emits 0 through 60 one second apart, starting immediately, and is observed on the main
        // thread. The label shows 60 minus passed, so it goes from 60 seconds down to 0 seconds
        // over 61 ticks.
        Flowable<Long> countDown = Flowable.intervalRange(0L, VERIFY_CODE_COUNT_DOWN_TIME + 1, 0L, 1000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread());
        Consumer<Long> onTick = new Consumer<Long>() {
            @Override
            public void accept(Long passed) throws Exception {
                // Each tick fixes the button width and keeps the button disabled while the
                // countdown runs.
                layoutVerifyCode(true);
                ViewUtils2.setText(mTvRequestVerifyCode, "重新获取(" + (VERIFY_CODE_COUNT_DOWN_TIME - passed) + "秒)");
                if (mTvRequestVerifyCode != null) {
                    mTvRequestVerifyCode.setEnabled(false);
                }
            }
        };
        Action onComplete = new Action() {
            @Override
            public void run() throws Exception {
                // After the last tick the button returns to wrap-content width and becomes
                // clickable again.
                layoutVerifyCode(false);
                ViewUtils2.setText(mTvRequestVerifyCode, "获取验证码");
                if (mTvRequestVerifyCode != null) {
                    mTvRequestVerifyCode.setEnabled(true);
                }
            }
        };
        // The returned Disposable is kept so that stopCountDown and onDestroy can cancel the
        // timer.
        mCountDown = countDown.doOnNext(onTick).doOnComplete(onComplete).subscribe();
        if (mEdtVerifyCode != null) {
            mEdtVerifyCode.setFocusable(true);
            mEdtVerifyCode.setFocusableInTouchMode(true);
            mEdtVerifyCode.requestFocus();
        }
    }

    private void stopCountDown() {
        if (mCountDown != null) {
            mCountDown.dispose();
        }
    }

    /**
     * 绑定手机号
     */
    private void verifyPhone() {
        // Runs a PHOHE chain with the number and the typed code; the loading dialog appears when
        // the chain reports its start.
        PhoneVerifyChain chain = new PhoneVerifyChain(getContext(), LoginType.PHOHE, new ILoginChainCallback() {
            @Override
            public void onLoginStart(LoginType loginType) {
                showLoginLoadingToast();
            }

            @Override
            public void onLoginSuccess(LoginType loginType, UserInfo userInfo) {
                dismissLoginLoadingToast();
                if (mOutLoginCallback != null) {
                    mOutLoginCallback.onBindSuccess();
                }
                finish();
            }

            @Override
            public void onLoginFailed(int errorCode, String msg) {
                dismissLoginLoadingToast();
                String showMsg;
                // A failure keeps the screen open. The server message is passed on only for codes
                // that CodeUtils.hasVerifyPhoneBlank accepts; otherwise a generic text is sent.
                if (CodeUtils.hasVerifyPhoneBlank(errorCode)) {
                    showMsg = msg;
                } else {
                    showMsg = ResourceUtils.getString(R.string.verify_phone_failed);
                }
                if (mOutLoginCallback != null) {
                    mOutLoginCallback.onBindFailed(showMsg);
                }
            }

        });
        PhoneAuthInfo phoneAuthInfo = new PhoneAuthInfo(mVerifyPhone, mVerifyCode);
        chain.proceed(phoneAuthInfo);
    }


    /**
     * 倒计时中使用固定宽度，否则自适应
     */
    private void layoutVerifyCode(boolean visible) {
        // Precondition: the button must sit in a LinearLayout, because its params are cast to
        // LinearLayout.LayoutParams.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTvRequestVerifyCode.getLayoutParams();
        if (params != null) {
            // true gives the fixed width measured for the longest countdown label; false lets the
            // label size itself.
            params.width = visible ? (int) mVerifyCodeWidth : LinearLayout.LayoutParams.WRAP_CONTENT;
            mTvRequestVerifyCode.setLayoutParams(params);
        }
    }

    private void showLoginLoadingToast() {
        // A dialog that is already showing is dismissed before being shown again; it is created
        // lazily and then reused.
        dismissLoginLoadingToast();
        if (mLoadingDialogToast == null) {
            LoadingDialogToast toast = new LoadingDialogToast();
            if (!TextUtils.isEmpty("验证中...")) {
                toast.text = "验证中...";
            }
            mLoadingDialogToast = toast;
        }
        // The dialog is shown only when it is not already added and the host activity is still
        // alive, under the VERIFY_PHONE tag.
        if (!mLoadingDialogToast.isAdded()) {
            FragmentActivity activity = getActivity();
            if (ParamFilter.isActivityAlive(activity)) {
                mLoadingDialogToast.show(activity.getSupportFragmentManager(), VERIFY_PHONE);
            }
        }
    }

    private void dismissLoginLoadingToast() {
        // Does nothing until the dialog has been created at least once.
        if (mLoadingDialogToast == null) {
            return;
        }
        mLoadingDialogToast.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes of the countdown so its callbacks do not touch views after the fragment is
        // destroyed.
        stopCountDown();
    }
}
