/*
 * A centered dialog that asks the user to cancel the logged-in account, then opens a second
 * two-button dialog naming the account, and on confirm sends the cancellation request with the
 * user's uuid. The static show() creates the fragment, stores the success callback and shows it.
 * onInitializeView then styles the window and wires the close, cancel and sure views. The sure
 * view closes this dialog and builds the confirmation. Its confirm handler calls the service and,
 * on a response with code 1 and non-null data, notifies the callback and clears the stored user
 * info.
 */
package com.melvetro.login.main.cancellation;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.melvetro.login.R;
import com.melvetro.login.net.ILoginService;
import com.melvetro.login.utils.LoginNetUtils;
import com.lanlelin.container.fragment.CysBaseDialogFragment;
import com.lanlelin.net.CysResponse;
import com.lanlelin.widget.dialog.TwoButtonDialog;
import com.login.base.repository.UiModel;
import com.login.base.repository.UserAccountModel;
import com.login.base.repository.bean.UserInfo;

import app.player.support.AppContextHolder;
import app.player.support.TwoButtonListener;
import app.player.support.NetParamStore;
import app.player.support.PayLog;
import app.player.support.ResourceUtils;
import app.player.support.TextSpanBuilder;
import app.player.support.ToastUtils2;
import app.player.support.ViewUtils2;
import io.reactivex.FlowableSubscriber;
import org.reactivestreams.Subscription;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CancellationFragment extends CysBaseDialogFragment {


    private static final String TAG = "CancellationFragment";

    /**
     * Set by show() before the dialog appears; the confirm handler reads it only once a successful
     * response arrives, and skips it when null.
     */
    private OnCancellationCallback onCancellationCallback;

    /**
     * Removes the title, uses a transparent background, halves the dim behind the dialog, and sets
     * a fixed 290dp width converted to pixels with wrapped height and vertical centering. Any
     * exception is printed and swallowed, so a missing dialog leaves the default style rather than
     * crashing.
     */
    private void setDialogStyle() {
        try {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = getDialog().getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(R.drawable.login_transparent);
                window.setDimAmount(0.5F);
                // 只修改padding属性
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = ResourceUtils.dp2px(290.0F);
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.CENTER_VERTICAL;
                window.setAttributes(lp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Callers should use this factory rather than the constructor, since it attaches the callback
     * before showing under the tag "cancellation".
     */
    public static void show(FragmentManager fragmentManager, OnCancellationCallback onCancellationCallback) {
        CancellationFragment mPrivacyPromptDialogFragment = new CancellationFragment();
        mPrivacyPromptDialogFragment.setOnCancellationCallback(onCancellationCallback);
        mPrivacyPromptDialogFragment.show(fragmentManager, "cancellation");
    }

    @Override
    public int inflateContentView() {
        return R.layout.dialog_cancellation_account;
    }

    @Override
    public void onInitializeView(View view) {
        setDialogStyle();

        ViewUtils2.setClickListenerById(view, R.id.tv_close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The background is only set when the view exists; it reuses the theme's phone-login
        // button drawable from UiModel so the button matches the login screens.
        TextView cancelView = view.findViewById(R.id.tv_cancel);

        Drawable drawable = ResourceUtils.getDrawable(UiModel.getInstance().getPhoneLoginBtnBgResId());

        if (cancelView != null) {
            cancelView.setBackground(drawable);
        }

        ViewUtils2.setClickListener(cancelView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ViewUtils2.setClickListenerById(view, R.id.tv_sure, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This dialog is closed first; the confirmation is a separate TwoButtonDialog
                // built on the host activity, and the listener below keeps a reference to this
                // fragment's callback field.
                dismiss();
                UserInfo userInfo = UserAccountModel.getUserInfo();

                // With no logged-in user there is no uuid to send, so only a toast is shown and no
                // confirmation dialog opens.
                if (userInfo == null) {
                    ToastUtils2.show(AppContextHolder.appContext,"注销失败,没有登录");
                    return;
                }


                FragmentActivity mActivity = getActivity();
                TwoButtonDialog mPrivacyPromptDialogFragment = new TwoButtonDialog(mActivity, com.lanlelin.widget.R.style.uc_customDialog);

                // TwoButtonDialog is set up by assigning its public fields before show(); here
                // only contentText is used for the question, with no title.
                mPrivacyPromptDialogFragment.context = mActivity;
                TextSpanBuilder titleSpanBuilder = new TextSpanBuilder();
                // The question is three spans of the same colour and size; only the username span
                // passes true as the last flag.
                titleSpanBuilder.append("确认要注销", "#222222",  15, false);
                titleSpanBuilder.append(userInfo.getShowUserName(), "#222222", 15, true);
                titleSpanBuilder.append("账号吗？", "#222222", 15, false);
                mPrivacyPromptDialogFragment.contentText = titleSpanBuilder.build();

                mPrivacyPromptDialogFragment.centerContent = true;
                TextSpanBuilder cancelSpanBuilder = new TextSpanBuilder();
                cancelSpanBuilder.append("取消", "#222222", 16, false);
                mPrivacyPromptDialogFragment.cancelText = cancelSpanBuilder.build();

                TextSpanBuilder okSpanBuilder = new TextSpanBuilder();
                // Formats the colour int as hex text for the span builder. %X prints the
                // full ARGB int, so an opaque 0xFF3366CC becomes "#FF3366CC", with the alpha
                // included.
                okSpanBuilder.append("确定", String.format("#%06X", UiModel.getInstance().getMainColor()), 16, false);
                mPrivacyPromptDialogFragment.confirmText = okSpanBuilder.build();

                mPrivacyPromptDialogFragment.listener = new TwoButtonListener() {
                    @Override
                    public void onCancel(final TwoButtonDialog dialog) {
                    }

                    @Override
                    public void onConfirm(final TwoButtonDialog dialog) {
                        // The request runs on the io scheduler, and its result is delivered on
                        // the main thread.
                        ILoginService mLoginServiceApi = (ILoginService) NetParamStore.getInstance().getOrCreate(ILoginService.class, "loginSdk");
                        // The service instance comes from NetParamStore keyed by the interface and
                        // "loginSdk"; the URL comes from convertHost applied to USER_CANCEL, and
                        // the account is identified only by its uuid.
                        mLoginServiceApi.cancellationAccount( LoginNetUtils.convertHost(LoginNetUtils.USER_CANCEL), userInfo.getUuid())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new FlowableSubscriber<CysResponse<UserInfo>>() {
                                    @Override
                                    public void onSubscribe(Subscription s) {
                                        // Requests every item with no backpressure limit, so the
                                        // response is delivered as soon as it arrives.
                                        s.request(Long.MAX_VALUE);
                                    }

                                    @Override
                                    public void onNext(CysResponse<UserInfo> response) {

                                        // All three conditions must hold for success; for example,
                                        // code 1 with null data still takes the failure branch,
                                        // logging the code and message and showing a toast.
                                        if (response == null || response.code != 1 || response.data == null) {
                                            if (response != null) {
                                                PayLog.log("loginSdk", TAG, "注销失败 code:" + response.code, " msg:" + response.msg);
                                            } else {
                                                PayLog.log("loginSdk", TAG, "注销失败 response == null");
                                            }
                                            ToastUtils2.show(AppContextHolder.appContext,"注销失败");

                                        } else {
                                            // The callback runs before clearUserInfo, so the
                                            // stored account has not yet been cleared when it is
                                            // notified.
                                            if (onCancellationCallback != null) {
                                                onCancellationCallback.onSuccess();
                                            }
                                            UserAccountModel.clearUserInfo();
                                        }

                                        // The confirmation dialog is dismissed on both success and
                                        // failure.
                                        if (dialog != null) {
                                            dialog.dismiss();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable t) {
                                        // On a network or parsing error the callback is not called
                                        // and the user info is kept, so the account still appears
                                        // logged in.
                                        PayLog.log("loginSdk", TAG, "onError t:" + t);
                                        ToastUtils2.show(AppContextHolder.appContext,"注销失败");

                                        if (dialog != null) {
                                            dialog.dismiss();
                                        }
                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                    }
                };
                mPrivacyPromptDialogFragment.show();
            }
        });

    }

    /**
     * Replaces any earlier callback; null is allowed because the only call site checks for it.
     */
    public void setOnCancellationCallback(OnCancellationCallback onCancellationCallback) {
        this.onCancellationCallback = onCancellationCallback;
    }

    public interface OnCancellationCallback {

        void onSuccess();

    }
}
