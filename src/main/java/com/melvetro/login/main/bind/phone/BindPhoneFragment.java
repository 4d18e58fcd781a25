/*
 * Screen where a signed-in user types a phone number to bind. A formatting text watcher keeps the
 * font, the clear button and the enabled state of the action button in line with the digits typed.
 * Tapping the button opens the verification-code step with the stripped number. On success, the
 * number is reported through the static callback that start stored, and the screen closes. The
 * callback lives in a static field, so it passes from start to whichever instance is shown and is
 * cleared after success.
 */
package com.melvetro.login.main.bind.phone;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melvetro.login.BeeLoginActivity;
import com.melvetro.login.R;
import com.melvetro.login.api.IBindPhoneCallback;
import com.melvetro.login.main.phone.utils.PhoneTextWatcher;
import com.melvetro.login.main.verify.api.IVerityCodeStepCallback;
import com.melvetro.login.main.verify.phone.LoginVerifyCodeStepFragment;
import com.melvetro.login.utils.InputBoardUtils;
import com.melvetro.login.utils.LoginUtils;
import com.lanlelin.container.fragment.CysBaseFragment;
import com.login.base.repository.Constant;
import com.login.base.repository.LoginType;
import com.login.base.repository.UiModel;
import com.login.base.repository.bean.UserInfo;

import app.player.support.AppContextHolder;
import app.player.support.CharSequenceUtils;
import app.player.support.LoginRouteConfig;
import app.player.support.ResourceUtils;
import app.player.support.ViewUtils2;

/**
 * 绑定手机号页面
 */
public class BindPhoneFragment extends CysBaseFragment {
    private static final String TAG = "BindPhoneFragment";

    /**
     * Static so that start can hand the caller's listener to a fragment instance it never holds;
     * only one pending caller is kept, and a later start call replaces an earlier one.
     */
    private static IBindPhoneCallback mOutLoginCallback = null;

    private EditText edtPhoneNumber;
    private boolean mCheckExist;
    private String mPhoneNumber;
    private TextView mTvPhoneLogin;
    private View mIvClear;

    @Override
    public int provideContentView() {
        return R.layout.login_fragment_bind_phone;
    }

    @Override
    public boolean isStatusDark() {
        return UiModel.getInstance().getStatusBarThemeController().bindPhone();
    }

    @Override
    public void onHandleArguments(@NonNull final Bundle arguments) {
        super.onHandleArguments(arguments);
        // The existence-check flag is read from global config each time arguments are handled, not
        // from the bundle.
        mCheckExist = Constant.sPhoneBindCheckExist;
    }

    @Override
    public void onInitializeView(View inflateView) {
        initViews(inflateView);
    }

    /**
     * 初始化view
     *
     * @param view
     */
    private void initViews(View view) {
        /**
         * 设置icon
         */
        int appIconId = R.id.iv_bind_phone_app_icon;
        Drawable appIcon = UiModel.getInstance().getAppIcon();
        try {
            ImageView mIvAppIcon = view.findViewById(appIconId);
            if (mIvAppIcon != null) {
                mIvAppIcon.setImageDrawable(appIcon);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        /**
         * 关闭
         */
        ViewUtils2.setClickListenerById(view, R.id.back_view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputBoardUtils.hideKeyBoard(getActivity(), edtPhoneNumber);
                finish();
            }
        });
        /**
         * 输入框
         */
        edtPhoneNumber = view.findViewById(R.id.edt_phone_number);
        if (edtPhoneNumber != null) {
            // Opens the soft keyboard after a 300 ms delay, so the user can type straight away.
            InputBoardUtils.showKeyBoard(getActivity(), edtPhoneNumber, 300);
            //添加 TextWatcher
            PhoneTextWatcher tw = new PhoneTextWatcher(edtPhoneNumber) {
                @Override
                public void afterTextChanged(Editable s) {
                    super.afterTextChanged(s);
                    // refreshEditText sets the button from a plain length check, and the lines
                    // below then override it with isTelPhoneNumber, so that later result decides
                    // the state.
                    refreshEditText();
                    if (s == null || TextUtils.isEmpty(s.toString())) {//没有输入？
                        mTvPhoneLogin.setEnabled(false);
                        ViewUtils2.setVisibility(View.INVISIBLE, mIvClear);
                    } else {//已输入？
                        // The watcher may insert spaces for display, so they are stripped before
                        // use; for example "138 0013 8000" becomes "13800138000".
                        mPhoneNumber = s.toString().replace(" ", "");//获取手机号
                        ViewUtils2.setVisibility(TextUtils.isEmpty(mPhoneNumber) ? View.INVISIBLE : View.VISIBLE, mIvClear);
                        mTvPhoneLogin.setEnabled(LoginUtils.isTelPhoneNumber(mPhoneNumber));//是11位数的手机号？
                    }
                }
            };
            edtPhoneNumber.addTextChangedListener(tw);
        }
        refreshEditText();

        /**
         * 清除
         */
        mIvClear = view.findViewById(R.id.tv_clear_phone_number);
        // Sets the clear button's starting visibility from any text already in the field, such as
        // text restored by the system.
        ViewUtils2.setVisibility(edtPhoneNumber != null && edtPhoneNumber.getText() != null && CharSequenceUtils.isNotEmpty(new CharSequence[]{edtPhoneNumber.getText().toString()}) ? View.VISIBLE : View.INVISIBLE, mIvClear);
        ViewUtils2.setClickListener(mIvClear, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The watcher should fire on this change too; mPhoneNumber is still reset directly
                // so toLogin never sends the old number.
                ViewUtils2.setText(edtPhoneNumber, "");
                InputBoardUtils.showKeyBoard(getActivity(), edtPhoneNumber, 300);
                mPhoneNumber = "";
                refreshEditText();
            }
        });
        /**
         * 登录
         */
        mTvPhoneLogin = view.findViewById(R.id.tv_phone_login);
        // The button background comes from the shared UI model, so the host app can theme it.
        Drawable loginButtonBackground = ResourceUtils.getDrawable(UiModel.getInstance().getPhoneLoginBtnBgResId());
        if (mTvPhoneLogin != null)//去登录
            mTvPhoneLogin.setBackground(loginButtonBackground);
        ViewUtils2.setClickListener(mTvPhoneLogin, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toLogin();
            }
        });
    }

    /**
     * 刷新输入框
     */
    private void refreshEditText() {
        // Uses the field's own text with spaces removed, or "" when the field or its text is
        // missing, so the checks below never see null.
        String phoneNumber = edtPhoneNumber != null && edtPhoneNumber.getText() != null && !TextUtils.isEmpty(edtPhoneNumber.getText().toString()) ? edtPhoneNumber.getText().toString().replace(" ", "") : "";//获取电话号码
        boolean showClear = !TextUtils.isEmpty(phoneNumber);//输入过？
        // The button is enabled only for exactly 11 digits; for "138 0013 8000" the stripped
        // length is 11, so it is enabled, while "138 0013" gives 7 and it is not.
        boolean loginBtnEnable = !TextUtils.isEmpty(phoneNumber) && phoneNumber.length() == 11;//是11位数的手机号？
        if (edtPhoneNumber != null) {
            if (edtPhoneNumber.getPaint() != null) {
                edtPhoneNumber.getPaint().setFakeBoldText(showClear);//输入过？
            }
            // Typed text is shown bold at 24dp and the empty hint at 17dp, so the size jumps when
            // the first digit is entered.
            edtPhoneNumber.setTextSize(TypedValue.COMPLEX_UNIT_DIP, showClear ? 24 : 17);//输入过？
            ViewUtils2.setVisibility(showClear ? View.VISIBLE : View.INVISIBLE, mIvClear);//输入过？－－是否显示清除按钮
        }
        if (mTvPhoneLogin != null)//是11位数的手机号？
            mTvPhoneLogin.setEnabled(loginBtnEnable);
    }

    /**
     * 直接拉起登录页面
     *
     * @param listener
     */
    public static void start(IBindPhoneCallback listener) {
        // The listener must be stored before the activity starts, because the new fragment reads
        // it from this static field.
        mOutLoginCallback = listener;//保存回调
        // Starts through the application context with the shared route bundle, so any caller can
        // open this screen.
        BeeLoginActivity.start(AppContextHolder.appContext, BindPhoneFragment.class, false, LoginRouteConfig.getInstance().bundle);
    }

    private void toLogin() {
        // Passes the last stripped number and the existence-check flag read in onHandleArguments;
        // only the success path is handled here.
        LoginVerifyCodeStepFragment.bindPhone(mPhoneNumber, mCheckExist, new IVerityCodeStepCallback() {//弹出验证码弹窗
            @Override
            public void verifySuccess(LoginType type, UserInfo info) {
                if (mOutLoginCallback != null) {//存在回调？
                    String phone = info.getPhone();
                    // Prefers the phone the server returns, and falls back to the number typed
                    // when that is empty.
                    if (TextUtils.isEmpty(phone)) {
                        phone = mPhoneNumber;
                    }
                    mOutLoginCallback.onBindSuccess(phone);//触发回调
                }
                // Cleared even when no listener was set, so a later screen cannot report to a
                // stale caller.
                mOutLoginCallback = null;//重置
                finish();
            }
        });
    }
}
