/*
 * Runs a login page that offers phone, WX, QQ or last-login mode and drives the login chains from
 * it. start saves a static page callback and passes the requested mode and BeeLoginParam through
 * the shared route bundle to BeeLoginActivity. onHandleArguments checks the requested mode against
 * the UiModel support flags. onInitializeView may then switch it to LAST_LOGIN when a stored
 * record has a uuid, and switchLoginType shows one panel and rebinds the privacy checkbox and icon
 * to it. Clicks reach toLogin, which builds a PrivacyInfo and a BaseLoginChain subclass and calls
 * proceed. The chain answers through the ILoginChainCallback methods, which drive the loading
 * dialog, the stored record, the outer callback and page closing, and a failed last-login attempt
 * can fall back through switchToNormalLogin.
 */
package com.melvetro.login.main;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.melvetro.login.BeeLoginActivity;
import com.melvetro.login.BeeLoginAssistant;
import com.melvetro.login.BeeLoginParam;
import com.melvetro.login.R;
import com.melvetro.login.api.ISingleSafe;
import com.melvetro.login.main.bind.third.BindThirdChain;
import com.melvetro.login.main.intercepter.auth.bean.AuthBean;
import com.melvetro.login.main.intercepter.auth.bean.LastLoginAuth;
import com.melvetro.login.main.intercepter.auth.bean.PhoneAuthInfo;
import com.melvetro.login.main.intercepter.privacy.bean.PrivacyInfo;
import com.melvetro.login.main.phone.PhoneLoginChain;
import com.melvetro.login.main.phone.utils.PhoneTextWatcher;
import com.melvetro.login.main.recently.RecentlyLoginChain;
import com.melvetro.login.main.third.ThirdPartLoginChain;
import com.melvetro.login.route.BeeLoginRoute;
import com.melvetro.login.utils.CodeUtils;
import com.melvetro.login.utils.InputBoardUtils;
import com.melvetro.login.utils.LoginSafeUtils;
import com.melvetro.login.utils.LoginUtils;
import com.melvetro.login.utils.PrivacyUtil;
import com.melvetro.login.utils.ViewUtils;
import com.melvetro.qqlogin.QQAuthClient;
import com.melvetro.wechat.WxAuthClient;
import com.lanlelin.container.fragment.CysBaseFragment;
import com.lanlelin.container.toast.LoadingDialogToast;
import com.login.base.api.ILoginChainCallback;
import com.login.base.api.ILoginPageCallback;
import com.login.base.intercepter.BaseLoginChain;
import com.login.base.intercepter.LoginChainMessage;
import com.login.base.repository.Constant;
import com.login.base.repository.LoginRecordModel;
import com.login.base.repository.LoginType;
import com.login.base.repository.UiModel;
import com.login.base.repository.UserAccountModel;
import com.login.base.repository.bean.LoginRecord;
import com.login.base.repository.bean.UserInfo;

import app.player.support.AgreementUtils;
import app.player.support.AppContextHolder;
import app.player.support.LoginRouteConfig;
import app.player.support.ParamFilter;
import app.player.support.PayLog;
import app.player.support.ResourceUtils;
import app.player.support.ToastUtils2;
import app.player.support.ViewUtils2;


/**
 * The panel views, mPrivacyCb and mIvAppIcon are looked up again each time switchLoginType runs,
 * so after a switch they point at the widgets of the panel now shown.
 */
public class LoginChainMainFragment extends CysBaseFragment implements ILoginChainCallback {
    private static final String TAG = "LoginChainMainFragment";

    private static final String FIRST_LOGIN = "first_login";
    private static final String LOGIN_PARAM = "login_param";

    /**
     * Static, so it outlives any one fragment instance. start sets it, and it is set to null after
     * a back press or a completed non-verify-code login, so later events no longer reach that
     * caller.
     */
    private static ILoginPageCallback mOutLoginCallback;

    private View mRootView;

    private View mWxLoginView;
    private View mQQLoginView;
    private View mPhoneLoginView;
    private View mLastLoginView;
    private View mPhoneInputView;
    private View mBottomView;
    private View mBottomDividerView;

    private ImageView mIvAppIcon;
    EditText mEdtPhoneNumber;
    private View mIvClear;
    private TextView mTvPhoneLogin;
    private CheckBox mPrivacyCb;
    private TextView mTvTitle;

    private TextView mTvOtherPhone;
    private TextView mTvOtherWx;
    private TextView mTvOtherQq;

    private LoadingDialogToast mLoadingDialogToast;//登录时，loading
    /**
     * Current mode; setupOtherView reads it to decide which alternative login links to hide.
     */
    private LoginType mLoginType = LoginType.PHOHE;
    /**
     * Digits with spaces removed, filled by the phone text watcher and reset by the clear button;
     * it stays null until the user types, and toLogin passes it into PhoneAuthInfo.
     */
    private String mPhoneNumber;
    /**
     * Copied from BeeLoginParam in onHandleArguments and passed to the phone and third-party
     * chains.
     */
    private int mLoginTarget = 0;//登录检测目标
    private boolean mDisableBackIcon = false;
    private BeeLoginParam mLoginParam;
    /**
     * True only when the latest toLogin call was for LAST_LOGIN; onLoginFailed uses it to decide
     * whether to look for a stored record to fall back to.
     */
    private boolean mQuickLoginStarted = false;

    /**
     * The callback is stored before the activity starts, so it is already set when the fragment's
     * login callbacks run. The arguments go into the LoginRouteConfig singleton bundle, which
     * BeeLoginActivity receives along with this fragment class.
     */
    public static void start(LoginType loginType, BeeLoginParam loginParam, ILoginPageCallback iLoginPageCallback) {
        mOutLoginCallback = iLoginPageCallback;
        Bundle b = LoginRouteConfig.getInstance().bundle;
        b.putSerializable(FIRST_LOGIN, loginType);
        b.putSerializable(LOGIN_PARAM, loginParam);
        BeeLoginActivity.start(AppContextHolder.appContext, LoginChainMainFragment.class, false, b);
    }

    @Override
    public boolean isStatusDark() {
        return UiModel.getInstance().getStatusBarThemeController().loginMain();
    }

    @Override
    public boolean canBackPressed() {
        return true;
    }

    @Override
    public int provideContentView() {
        return R.layout.login_fragment_main;
    }

    /**
     * The outer callback hears about the close first and is then cleared, so a second back press
     * does not report the close again. While Constant.sManualClosePage is set, the fragment does
     * not finish itself.
     */
    @Override
    public void onBackPressed() {
        if (mOutLoginCallback != null) {
            mOutLoginCallback.onClosePage(getActivity());
        }
        mOutLoginCallback = null;
        if (!Constant.sManualClosePage) {
            finish();
        }
    }

    @Override
    public void onHandleArguments(@NonNull Bundle arguments) {
        // get returns null when the key is absent, which falls into the first branch below.
        mLoginType = (LoginType) arguments.get(FIRST_LOGIN);
        if (mLoginType == null) {
            mLoginType = LoginType.PHOHE;
        } else if (mLoginType == LoginType.QQ && !UiModel.getInstance().isSupportQQLogin()) {
            mLoginType = LoginType.PHOHE;
        } else if (mLoginType == LoginType.WX && !UiModel.getInstance().isSupportWxLogin()) {
            mLoginType = LoginType.PHOHE;
        }
        // Fallback when phone login is off. For example, a QQ request with QQ unsupported first
        // becomes PHOHE; if phone is also unsupported and WX is supported, it ends as WX. If
        // neither WX nor QQ is supported, it stays PHOHE.
        if (mLoginType == LoginType.PHOHE && !UiModel.getInstance().isSupportPhoneLogin()) {
            if (UiModel.getInstance().isSupportWxLogin()) {
                mLoginType = LoginType.WX;
            } else if (UiModel.getInstance().isSupportQQLogin()) {
                mLoginType = LoginType.QQ;
            }
        }
        // A missing param is replaced by a default one, so the two reads below cannot hit a null.
        mLoginParam = (BeeLoginParam) arguments.getSerializable(LOGIN_PARAM);
        if (mLoginParam == null) {
            mLoginParam = BeeLoginParam.create().buildParam();
        }
        mLoginTarget = mLoginParam.getLoginTarget();
        mDisableBackIcon = mLoginParam.isDisableBackIcon();
    }

    @Override
    public void onInitializeView(View view) {
        super.onInitializeView(view);
        // A resource id of 0 means no override, and the layout background is kept.
        if (UiModel.getInstance().getLoginBackgroundResId() != 0) {
            view.setBackgroundResource(UiModel.getInstance().getLoginBackgroundResId());
        }
        mPhoneLoginView = view.findViewById(R.id.phone_login_view);
        mPhoneInputView = view.findViewById(R.id.phone_input_layout);
        mWxLoginView = view.findViewById(R.id.wx_login_view);
        mQQLoginView = view.findViewById(R.id.qq_login_view);
        mLastLoginView = view.findViewById(R.id.last_login_view);
        mBottomView = view.findViewById(R.id.login_type_list_view);
        mBottomDividerView = view.findViewById(R.id.other_login_divider);
        mRootView = view;
        mTvTitle = (TextView) view.findViewById(R.id.tv_title_text);
        final View backView = view.findViewById(R.id.back_view);
        ViewUtils2.setClickListener(backView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before leaving, since the phone panel may have opened it.
                InputBoardUtils.hideKeyBoard(getActivity(), mEdtPhoneNumber);
                onBackPressed();
            }
        });
        // INVISIBLE rather than GONE keeps the back icon's space in the title layout.
        ViewUtils2.setVisibility(mDisableBackIcon ? View.INVISIBLE : View.VISIBLE, backView);
        // Runs after onHandleArguments, so a stored record with a non-empty uuid replaces whatever
        // mode the caller asked for.
        if (BeeLoginAssistant.isSupportQuickLogin()) {
            LoginRecord record = LoginRecordModel.getLoginRecord();
            if (record != null && !TextUtils.isEmpty(record.getUuId())) {
                mLoginType = LoginType.LAST_LOGIN;
            }
        }
        // The panel is set up before initOtherLogin because setupOtherView reads mLoginType and
        // the panel it chose; reSize comes last because it needs the view fields found above.
        switchLoginType(mLoginType);
        initOtherLogin(view);
        reSize();
    }

    private void reSize() {
        // On screens where sHdpi is below 720, the top and bottom margins are tightened; the
        // values are dp converted to pixels.
        if (BeeLoginAssistant.sHdpi < 720) {
            ViewUtils.reTopMarginFrameLayout(mPhoneLoginView, ResourceUtils.dpToPx(5.0F));
            ViewUtils.reTopMarginLinearLayout(mPhoneInputView, ResourceUtils.dpToPx(35.0F));
            ViewUtils.reBotMarginRelativeLayout(mBottomView, ResourceUtils.dpToPx(30.0F));
            ViewUtils.reBotMarginRelativeLayout(mBottomDividerView, ResourceUtils.dpToPx(20.0F));
        }
    }

    /**
     * The phone link switches the panel in place. The WX and QQ links call toLogin directly
     * without switching, so the privacy state sent comes from the checkbox of the panel currently
     * shown.
     */
    private void initOtherLogin(View parent) {
        if (parent == null) {
            return;
        }
        mTvOtherPhone = (TextView) parent.findViewById(R.id.tv_other_phone);
        ViewUtils2.setClickListener(mTvOtherPhone, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoginType = LoginType.PHOHE;
                switchLoginType(mLoginType);
                setupOtherView();
            }
        });

        mTvOtherWx = (TextView) parent.findViewById(R.id.tv_other_wx);
        ViewUtils2.setClickListener(mTvOtherWx, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toLogin(LoginType.WX);
            }
        });

        mTvOtherQq = (TextView) parent.findViewById(R.id.tv_other_qq);
        ViewUtils2.setClickListener(mTvOtherQq, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toLogin(LoginType.QQ);
            }
        });

        setupOtherView();
    }

    /**
     * First hides the link for the mode already on screen, and shows all three for LAST_LOGIN. The
     * support flags then hide unsupported links whatever the mode, and the divider is hidden once
     * all three links are gone.
     */
    private void setupOtherView() {
        if (mLoginType == LoginType.WX) {
            ViewUtils2.setVisibility(View.VISIBLE, mTvOtherPhone, mTvOtherQq);
            ViewUtils2.setVisibility(View.GONE, mTvOtherWx);
        } else if (mLoginType == LoginType.QQ) {
            ViewUtils2.setVisibility(View.VISIBLE, mTvOtherPhone, mTvOtherWx);
            ViewUtils2.setVisibility(View.GONE, mTvOtherQq);
        } else if (mLoginType == LoginType.LAST_LOGIN) {
            ViewUtils2.setVisibility(View.VISIBLE, mTvOtherPhone, mTvOtherQq, mTvOtherWx);
        } else {
            ViewUtils2.setVisibility(View.VISIBLE, mTvOtherQq, mTvOtherWx);
            ViewUtils2.setVisibility(View.GONE, mTvOtherPhone);
        }
        if (!UiModel.getInstance().isSupportQQLogin()) {
            ViewUtils2.setVisibility(View.GONE, mTvOtherQq);
        }
        if (!UiModel.getInstance().isSupportWxLogin()) {
            ViewUtils2.setVisibility(View.GONE, mTvOtherWx);
        }
        if (!UiModel.getInstance().isSupportPhoneLogin()) {
            ViewUtils2.setVisibility(View.GONE, mTvOtherPhone);
        }
        if (isAllGone(mTvOtherWx,mTvOtherQq,mTvOtherPhone)){
            ViewUtils2.setVisibility(View.GONE,mBottomDividerView);
        }
    }

    /**
     * Returns true for a null or empty array. Null entries count as gone, and INVISIBLE counts as
     * not gone, so only GONE or missing views pass.
     */
    public boolean isAllGone(View... views){
        if (views == null || views.length <= 0) {
            return true;
        }
        for (View view : views) {
            if (view != null && (view.getVisibility() == View.VISIBLE || view.getVisibility() == View.INVISIBLE)) {
                return false;
            }
        }
        return true;
    }

    private void initLastLogin(View view, LoginRecord record) {
        // A null record returns before any visibility change, leaving the previous panel on
        // screen.
        if (view == null || record == null) {
            return;
        }
        ViewUtils2.setVisibility(View.GONE, mPhoneLoginView, mQQLoginView, mWxLoginView);
        ViewUtils2.setVisibility(View.VISIBLE, mLastLoginView);
        ImageView headView = (ImageView) view.findViewById(R.id.cri_last_user_icon);
        BeeLoginRoute.loadImage(headView, record.getUserIconUrl(), R.drawable.login_sdk_default_user_icon);
        ViewUtils2.setTextById(view, R.id.tv_last_user_name, record.getUserName());
        // The caption comes from the record's stored login type name, not from mLoginType.
        ViewUtils2.setTextById(view, R.id.tv_last_login_type, LoginUtils.getLastLoginTypeDesc(LoginType.of(record.getLoginTypeName())));
        ViewUtils2.setClickListenerById(view, R.id.tv_last_login, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toLogin(LoginType.LAST_LOGIN);
            }
        });
        // Every panel sets its agreement text the same way, each into its own TextView.
        AgreementUtils.setAgreementText(view, R.id.tv_last_login_agreement, PrivacyUtil.setupLoginPrivacyContent(null));
    }

    private void initPhoneLogin(View view) {
        if (view == null) {
            return;
        }
        // Choosing the phone panel deletes the stored quick-login record; the WX and QQ panels do
        // the same.
        LoginRecordModel.clearLoginRecord();
        ViewUtils2.setVisibility(View.GONE, mQQLoginView, mWxLoginView, mLastLoginView);
        ViewUtils2.setVisibility(View.VISIBLE, mPhoneLoginView);
        mEdtPhoneNumber = (EditText) view.findViewById(R.id.edt_phone_number);
        // PhoneTextWatcher is wrapped so its own handling runs first and the styling and digit
        // extraction happen afterwards.
        mEdtPhoneNumber.addTextChangedListener(new PhoneTextWatcher(mEdtPhoneNumber) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                refreshEditText();
                if (s != null && !TextUtils.isEmpty(s.toString())) {
                    // Spaces are removed, so "138 0013 8000" becomes "13800138000". For empty text
                    // mPhoneNumber is left unchanged here; the clear button resets it instead.
                    mPhoneNumber = s.toString().replace(" ", "");
                    ViewUtils2.setVisibility(TextUtils.isEmpty(mPhoneNumber) ? View.INVISIBLE : View.VISIBLE, mIvClear);
                } else {
                    ViewUtils2.setVisibility(View.INVISIBLE, mIvClear);
                }
            }
        });
        // Called once at setup so the size, bold and button state match any text already present.
        refreshEditText();
        mIvClear = view.findViewById(R.id.tv_clear_phone_number);
        ViewUtils2.setClickListener(mIvClear, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also fires the watcher; mPhoneNumber is reset here explicitly
                // because the watcher does not update it for empty text.
                ViewUtils2.setText(mEdtPhoneNumber, "");
                mPhoneNumber = "";
                refreshEditText();
            }
        });
        mTvPhoneLogin = (TextView) view.findViewById(R.id.tv_phone_login);
        Drawable phoneLogin = ResourceUtils.getDrawable(UiModel.getInstance().getPhoneLoginBtnBgResId());
        if (mTvPhoneLogin != null) {
            mTvPhoneLogin.setBackground(phoneLogin);
        }
        ViewUtils2.setClickListener(mTvPhoneLogin, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toLogin(LoginType.PHOHE);
            }
        });
        AgreementUtils.setAgreementText(view, R.id.tv_phone_agreement, PrivacyUtil.setupLoginPrivacyContent(null));
    }

    /**
     * Works from the field's text, not from mPhoneNumber. Empty text gives 17dip normal text, a
     * hidden clear icon and a disabled button. "138 0013" becomes 7 digits, giving 24dip bold text
     * but a disabled button. Only exactly 11 digits after removing spaces enables login.
     */
    private void refreshEditText() {
        String phone = "";
        if (mEdtPhoneNumber != null && mEdtPhoneNumber.getText() != null && !TextUtils.isEmpty(mEdtPhoneNumber.getText().toString())) {
            phone = mEdtPhoneNumber.getText().toString().replace(" ", "");
        }
        boolean isEmpty = TextUtils.isEmpty(phone);
        boolean isBoldStyle = !isEmpty;
        boolean isPhone = !isEmpty && phone.length() == 11;
        if (mEdtPhoneNumber != null) {
            if (mEdtPhoneNumber.getPaint() != null) {
                mEdtPhoneNumber.getPaint().setFakeBoldText(isBoldStyle);
            }
            mEdtPhoneNumber.setTextSize(TypedValue.COMPLEX_UNIT_DIP, isEmpty ? 17f : 24f);
            ViewUtils2.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE, mIvClear);
        }
        if (mTvPhoneLogin != null) {
            mTvPhoneLogin.setEnabled(isPhone);
        }
    }

    private void initWxLogin(View view) {
        if (view == null) {
            return;
        }
        LoginRecordModel.clearLoginRecord();
        ViewUtils2.setVisibility(View.GONE, mPhoneLoginView, mQQLoginView, mLastLoginView);
        ViewUtils2.setVisibility(View.VISIBLE, mWxLoginView);
        ViewUtils2.setClickListenerById(view, R.id.tv_wechat_login, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toLogin(LoginType.WX);
            }
        });
        AgreementUtils.setAgreementText(view, R.id.tv_wx_agreement, PrivacyUtil.setupLoginPrivacyContent(null));
    }

    private void initQqLogin(View view) {
        if (view == null) {
            return;
        }
        LoginRecordModel.clearLoginRecord();
        ViewUtils2.setVisibility(View.GONE, mPhoneLoginView, mWxLoginView, mLastLoginView);
        ViewUtils2.setVisibility(View.VISIBLE, mQQLoginView);
        ViewUtils2.setClickListenerById(view, R.id.tv_qq_login, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toLogin(LoginType.QQ);
            }
        });
        AgreementUtils.setAgreementText(view, R.id.tv_qq_agreement, PrivacyUtil.setupLoginPrivacyContent(null));
    }


    /**
     * The title shows only for the phone panel. The default branch covers PHOHE and any other
     * type, such as PHOHE_VERIFY_CODE.
     */
    private void switchLoginType(LoginType loginType) {
        ViewUtils2.setVisibility(View.GONE, mTvTitle);
        switch (loginType) {
            case WX:
                initWxLogin(mRootView);
                mPrivacyCb = (CheckBox) mRootView.findViewById(R.id.cb_wx_agreement);
                mIvAppIcon = (ImageView) mRootView.findViewById(R.id.iv_wx_icon);
                break;
            case QQ:
                initQqLogin(mRootView);
                mPrivacyCb = (CheckBox) mRootView.findViewById(R.id.cb_qq_agreement);
                mIvAppIcon = (ImageView) mRootView.findViewById(R.id.iv_qq_icon);
                break;
            case LAST_LOGIN:
                initLastLogin(mRootView, LoginRecordModel.getLoginRecord());
                mPrivacyCb = (CheckBox) mRootView.findViewById(R.id.cb_last_login_agreement);
                mIvAppIcon = (ImageView) mRootView.findViewById(R.id.iv_last_icon);
                break;
            default:
                ViewUtils2.setVisibility(View.VISIBLE, mTvTitle);
                initPhoneLogin(mRootView);
                mPrivacyCb = (CheckBox) mRootView.findViewById(R.id.cb_phone_agreement);
                mIvAppIcon = (ImageView) mRootView.findViewById(R.id.iv_phone_icon);
                // The keyboard opens after a 100 ms delay, once the phone panel has been made
                // visible.
                InputBoardUtils.showKeyBoard(getActivity(), mEdtPhoneNumber, 100L);
                break;
        }
        Drawable appIcon = UiModel.getInstance().getAppIcon();
        if (mIvAppIcon != null) {
            mIvAppIcon.setImageDrawable(appIcon);
        }
        if (mPrivacyCb != null) {
            // A non-zero checkbox resource replaces the button drawable; otherwise the default
            // button is tinted with the main color.
            if (UiModel.getInstance().getPrivacyCheckBoxResId() != 0) {
                mPrivacyCb.setButtonDrawable(ResourceUtils.getDrawable(UiModel.getInstance().getPrivacyCheckBoxResId()));
            } else {
                ColorStateList colorStateList = ColorStateList.valueOf(UiModel.getInstance().getMainColor());
                mPrivacyCb.setButtonTintList(colorStateList);
            }
            // The checked state is set before the listener is attached, so this starting value is
            // not reported through the new listener.
            mPrivacyCb.setChecked(BeeLoginAssistant.isUserAuthorized());
            mPrivacyCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    BeeLoginRoute.onPrivacyCheckClick(isChecked);
                }
            });
        }
    }


    /**
     * The dialog instance is created once and reused. It is shown only when it is not already
     * added and the activity is alive, under the fragment tag "login".
     */
    private void showLoginLoadingToast() {
        dismissLoginLoadingToast();
        if (mLoadingDialogToast == null) {
            LoadingDialogToast toast = new LoadingDialogToast();
            if (!TextUtils.isEmpty("登录中...")) {
                toast.text = "登录中...";
            }
            mLoadingDialogToast = toast;
        }
        if (!mLoadingDialogToast.isAdded()) {
            FragmentActivity activity = getActivity();
            if (ParamFilter.isActivityAlive(activity)) {
                mLoadingDialogToast.show(activity.getSupportFragmentManager(), "login");
            }
        }
    }

    private void dismissLoginLoadingToast() {
        if (mLoadingDialogToast == null) {
            return;
        }
        mLoadingDialogToast.dismissAllowingStateLoss();
    }

    private void toLogin(LoginType loginType) {
        // A missing checkbox counts as unchecked. Each branch below attaches its own auth bean to
        // this PrivacyInfo before the chain receives it.
        PrivacyInfo reportParam = PrivacyInfo.create()
                .setChecked(mPrivacyCb != null && mPrivacyCb.isChecked())
                .setLoginType(loginType);

        BaseLoginChain loginChain;

        UserInfo userInfo = UserAccountModel.getUserInfo();
        switch (loginType) {
            case WX:
            case QQ:
                reportParam.setAuthBean(new AuthBean());
                // 如果需要绑定手机号
                boolean needBindPhone = userInfo != null && userInfo.getAccountType() == 0;
                if (needBindPhone) {
                    // The anonymous subclasses send chain messages to doMessage;
                    // RecentlyLoginChain gets no such override here.
                    loginChain = new BindThirdChain(getActivity(), loginType, this) {
                        @Override
                        public void onHandleMessage(LoginChainMessage chainMessage) {
                            doMessage(chainMessage);
                        }
                    };
                } else {
                    loginChain = new ThirdPartLoginChain(getActivity(), loginType, mLoginTarget, this) {
                        @Override
                        public void onHandleMessage(LoginChainMessage chainMessage) {
                            doMessage(chainMessage);
                        }
                    };
                }
                break;
            case LAST_LOGIN:
                // 查询最近登录
                LoginType recentLoginType = loginType;
                LoginRecord lastLoginRecord = LoginRecordModel.getLoginRecord();
                // With no stored record, the chain gets LAST_LOGIN itself and the PrivacyInfo
                // keeps no auth bean.
                if (lastLoginRecord != null) {
                    reportParam.setAuthBean(new LastLoginAuth(lastLoginRecord.getUuId()));
                    recentLoginType = LoginType.of(lastLoginRecord.getLoginTypeName());
                }

                loginChain = new RecentlyLoginChain(getActivity(), recentLoginType, this);
                break;
            default:
                // The same account-type-0 check is passed as the last flag, together with an empty
                // string and false.
                reportParam.setAuthBean(new PhoneAuthInfo(mPhoneNumber, "", false, userInfo != null && userInfo.getAccountType() == 0));
                // PHOHE_VERIFY_CODE maps to 1; every other type reaching this branch, including
                // PHOHE, maps to 2.
                int verifyCodeType = (loginType == LoginType.PHOHE_VERIFY_CODE) ? 1 : 2;
                loginChain = new PhoneLoginChain(getActivity(), loginType, mLoginTarget, verifyCodeType, this) {
                    @Override
                    public void onHandleMessage(LoginChainMessage chainMessage) {
                        doMessage(chainMessage);
                    }
                };
                break;
        }

        // Set before proceed, so a failure reported during proceed already sees the value for this
        // attempt.
        mQuickLoginStarted = loginType == LoginType.LAST_LOGIN;
        loginChain.proceed(reportParam);
    }

    private void doMessage(LoginChainMessage chainMessage) {
        if (chainMessage == null) {
            return;
        }
        // 996: 自动勾选隐私协议
        if (chainMessage.getWhat() == 996) {
            if (mPrivacyCb != null) {
                mPrivacyCb.setChecked(true);
            }
        }
    }

    @Override
    public void onLoginStart(LoginType loginType) {
        if (loginType != LoginType.PHOHE_VERIFY_CODE) {
            showLoginLoadingToast();
        }
    }

    @Override
    public void onLoginSuccess(LoginType loginType, final UserInfo userInfo) {
        dismissLoginLoadingToast();
        // For PHOHE_VERIFY_CODE only the dismiss above runs, and the page stays open. Other types
        // save the record and report success before the close. The callback is then cleared and
        // both auth clients are reset, and the page finishes unless closing is manual.
        if (loginType != LoginType.PHOHE_VERIFY_CODE) {
            saveLoginRecord(loginType, userInfo);
            if (mOutLoginCallback != null) {
                mOutLoginCallback.onLoginSuccess(loginType, userInfo);
                mOutLoginCallback.onClosePage(getActivity());
            }
            mOutLoginCallback = null;
            QQAuthClient.clear();
            WxAuthClient.clear();
            if (!Constant.sManualClosePage){
                finish();
            }
        }
    }

    /**
     * Returns without saving when quick login is unsupported or either argument is null. The saved
     * record is what onInitializeView and toLogin read on the next LAST_LOGIN attempt.
     */
    private void saveLoginRecord(LoginType loginType, UserInfo userInfo) {
        if (loginType == null
                || userInfo == null
                || !BeeLoginAssistant.isSupportQuickLogin()
                ) {
            return;
        }
        LoginRecord loginRecord = new LoginRecord();
        loginRecord.setLoginTypeName(loginType.loginTypeName());
        loginRecord.setUserName(userInfo.getShowUserName());
        loginRecord.setUserIconUrl(userInfo.getUserAvatarUrl());
        loginRecord.setUuId(userInfo.getUuid());
        LoginRecordModel.saveLoginRecord(loginRecord);
    }

    /**
     * With quick login supported and a last-login attempt, a stored record passes through
     * LoginSafeUtils.handle to onSafe, which falls back to normal login. Otherwise a toast shows
     * the server message only when
     * CodeUtils.hasUserBlank(errorCode) is true, and a generic one for other codes.
     */
    @Override
    public void onLoginFailed(final int errorCode, final String message) {
        dismissLoginLoadingToast();
        LoginRecord loginRecord;
        // A record is looked up only when quick login is supported and this attempt was
        // LAST_LOGIN; every other failure passes null.
        if (BeeLoginAssistant.isSupportQuickLogin() && mQuickLoginStarted) {
            loginRecord = LoginRecordModel.getLoginRecord();
        } else {
            loginRecord = null;
        }
        LoginSafeUtils.handle(loginRecord, new ISingleSafe<LoginRecord>() {
            @Override
            public void onSafe(LoginRecord first) {
                ToastUtils2.show(AppContextHolder.appContext, "一键登录失败，切换到正常登录");
                // The fallback gets the record LoginSafeUtils passed in, which switchToNormalLogin
                // clears from storage.
                switchToNormalLogin(first);
            }

            @Override
            public void unSafe() {
                if (CodeUtils.hasUserBlank(errorCode)) {
                    ToastUtils2.show(AppContextHolder.appContext, message);
                } else {
                    ToastUtils2.show(AppContextHolder.appContext, "登录失败");
                }
            }
        });
        // Logged on every failure, whichever branch LoginSafeUtils took.
        PayLog.log("loginSdk", "LoginChainMainFragmentonLoginFailed: code:" + errorCode + " message:" + message);
    }

    /**
     * Clears the record before anything else, so the failed quick login is not offered again. WX
     * and QQ start a new login at once without switching panels, while other types show their
     * panel and refresh the alternative links.
     */
    private void switchToNormalLogin(LoginRecord record) {
        if (record == null) {
            return;
        }
        LoginRecordModel.clearLoginRecord();
        LoginType loginType = LoginType.of(record.getLoginTypeName());
        switch (loginType) {
            case WX:
            case QQ:
                toLogin(loginType);
                break;
            default:
                mLoginType = loginType;
                switchLoginType(mLoginType);
                setupOtherView();
                break;
        }
    }
}
