/*
 * A full-page version of the account cancellation flow, hosted in BeeLoginActivity rather than
 * shown as a dialog. start() stores the success callback in a static field and then launches the
 * activity, which creates this fragment later. The sure view opens a confirmation with a title
 * naming the account and a warning text. Confirming sends the same cancellation request. A
 * successful response notifies the callback, clears the user info and finishes the page. onDestroy
 * nulls the static callback, so each start() call supplies a fresh one, and a second call replaces
 * the first.
 */
package com.melvetro.login.main.cancellation;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.melvetro.login.BeeLoginActivity;
import com.melvetro.login.R;
import com.melvetro.login.net.ILoginService;
import com.melvetro.login.utils.LoginNetUtils;
import com.lanlelin.container.fragment.CysBaseFragment;
import com.lanlelin.net.CysResponse;
import com.lanlelin.widget.dialog.TwoButtonDialog;
import com.login.base.repository.UiModel;
import com.login.base.repository.UserAccountModel;
import com.login.base.repository.bean.UserInfo;

import app.player.support.AppContextHolder;
import app.player.support.TwoButtonListener;
import app.player.support.LoginRouteConfig;
import app.player.support.NetParamStore;
import app.player.support.PayLog;
import app.player.support.TextSpanBuilder;
import app.player.support.ToastUtils2;
import app.player.support.ViewUtils2;
import io.reactivex.FlowableSubscriber;
import org.reactivestreams.Subscription;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CancellationPageFragment extends CysBaseFragment {

    private static final String TAG = "CancellationFragment";
    /**
     * Static so the callback passed to start() reaches the fragment instance the activity creates;
     * only one callback is held at a time.
     */
    private static OnCancellationCallback onCancellationCallback;


    /**
     * The field is assigned before the activity is launched, so it is already set when the page is
     * shown; the launch uses the application context and the shared bundle from LoginRouteConfig.
     */
    public static void start(OnCancellationCallback onCancellationCallback) {
        CancellationPageFragment.onCancellationCallback = onCancellationCallback;
        BeeLoginActivity.start(AppContextHolder.appContext, CancellationPageFragment.class, false, LoginRouteConfig.getInstance().bundle);
    }

    @Override
    public boolean isStatusDark() {
        // Status bar appearance for this page is taken from the theme controller in UiModel.
        return UiModel.getInstance().getStatusBarThemeController().cancellationPage();
    }

    public interface OnCancellationCallback {

        void onSuccess();

    }

    @Override
    public void onDestroy() {
        // Dropping the static reference keeps the callback from outliving the page; a request
        // still in flight uses the copy taken in onConfirm instead.
        onCancellationCallback = null;
        super.onDestroy();
    }

    @Override
    public void onInitializeView(View view) {
        ViewUtils2.setClickListenerById(view, R.id.back_view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ViewUtils2.setClickListener((TextView) view.findViewById(R.id.tv_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ViewUtils2.setClickListenerById(view, R.id.tv_sure, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the dialog variant, this page stays open underneath the confirmation, so
                // it can still be finished once the request returns.
                UserInfo userInfo = UserAccountModel.getUserInfo();

                if (userInfo == null) {
                    ToastUtils2.show(AppContextHolder.appContext,"注销失败,没有登录");
                    return;
                }


                FragmentActivity mActivity = getActivity();
                TwoButtonDialog mPrivacyPromptDialogFragment = new TwoButtonDialog(mActivity, com.lanlelin.widget.R.style.uc_customDialog);

                mPrivacyPromptDialogFragment.context = mActivity;
                TextSpanBuilder titleSpanBuilder = new TextSpanBuilder();
                // The username is wrapped in quotes, and all three title spans share size 17 and
                // the true flag.
                titleSpanBuilder.append("确认要注销\"", "#222222",  17, true);
                titleSpanBuilder.append(userInfo.getShowUserName(), "#222222", 17, true);
                titleSpanBuilder.append("\"账号吗？", "#222222", 17, true);
                mPrivacyPromptDialogFragment.titleText = titleSpanBuilder.build();


                mPrivacyPromptDialogFragment.centerContent = true;
                TextSpanBuilder txtSpanBuilder = new TextSpanBuilder();
                txtSpanBuilder.append("注销账号将永久删除该账号下所有数据且不可恢复，确定删除吗？", "#666666",  15, false);
                mPrivacyPromptDialogFragment.contentText = txtSpanBuilder.build();


                TextSpanBuilder cancelSpanBuilder = new TextSpanBuilder();
                cancelSpanBuilder.append("取消", "#222222", 15, true);
                mPrivacyPromptDialogFragment.cancelText = cancelSpanBuilder.build();

                TextSpanBuilder okSpanBuilder = new TextSpanBuilder();
                // The confirm text uses a fixed ARGB red with full alpha instead of the theme's
                // main colour used by the dialog variant.
                okSpanBuilder.append("确定注销", "#FFFF2826", 15, true);
                mPrivacyPromptDialogFragment.confirmText = okSpanBuilder.build();

                mPrivacyPromptDialogFragment.listener = new TwoButtonListener() {
                    @Override
                    public void onCancel(final TwoButtonDialog dialog) {
                        // Cancelling the confirmation also closes the whole page, so the user
                        // returns to wherever start() was called from.
                        finish();
                    }

                    @Override
                    public void onConfirm(final TwoButtonDialog dialog) {
                        // Held here, since onDestroy nulls the static field while the request may
                        // still be pending.
                        final OnCancellationCallback callback = onCancellationCallback;
                        ILoginService mLoginServiceApi = (ILoginService) NetParamStore.getInstance().getOrCreate(ILoginService.class, "loginSdk");
                        mLoginServiceApi.cancellationAccount( LoginNetUtils.convertHost(LoginNetUtils.USER_CANCEL), userInfo.getUuid())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new FlowableSubscriber<CysResponse<UserInfo>>() {
                                    @Override
                                    public void onSubscribe(Subscription s) {
                                        // Requests every item with no backpressure limit.
                                        s.request(Long.MAX_VALUE);
                                    }

                                    @Override
                                    public void onNext(CysResponse<UserInfo> response) {

                                        // Success needs a non-null response with code 1 and
                                        // non-null data; any other case logs the details and shows
                                        // a failure toast.
                                        if (response == null || response.code != 1 || response.data == null) {
                                            if (response != null) {
                                                PayLog.log("loginSdk", TAG, "注销失败 code:" + response.code, " msg:" + response.msg);
                                            } else {
                                                PayLog.log("loginSdk", TAG, "注销失败 response == null");
                                            }
                                            ToastUtils2.show(AppContextHolder.appContext,"注销失败");

                                        } else {
                                            // Runs before the user info is cleared.
                                            if (callback != null) {
                                                callback.onSuccess();
                                            }
                                            UserAccountModel.clearUserInfo();
                                        }

                                        if (dialog != null) {
                                            dialog.dismiss();
                                        }

                                        // The page finishes after both a rejected response and a
                                        // successful one, but not after onError below.
                                        finish();
                                    }

                                    @Override
                                    public void onError(Throwable t) {
                                        // After an error the page stays open with the account
                                        // untouched, so the sure view can be pressed again to
                                        // retry.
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


    @Override
    public int provideContentView() {
        return R.layout.dialog_cancellation_account_page;
    }
}
