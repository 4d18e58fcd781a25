/*
 * Checks a login result before letting the chain continue. An invalid result terminates with error
 * 4004. A result whose code is 1017 stops on a two-button dialog. Any other code goes straight to
 * assertProceed. In the dialog, cancelling terminates with error 1017. Confirming sends an
 * abandonAccountCancellation request for the result's uuid, and the reply, handled on the main
 * thread, either proceeds with the original loginInfo or terminates with the server's code and
 * message, then dismisses the dialog.
 */
package com.melvetro.login.main.intercepter.cancel;

import android.content.Context;

import com.melvetro.login.main.intercepter.auth.bean.LoginInfo;
import com.melvetro.login.net.ILoginService;
import com.melvetro.login.utils.LoginNetUtils;
import com.lanlelin.net.CysResponse;
import com.lanlelin.widget.R;
import com.lanlelin.widget.dialog.TwoButtonDialog;
import com.login.base.intercepter.BaseLoginInterceptor;
import com.login.base.repository.UiModel;
import com.login.base.repository.bean.LoginError;
import com.login.base.repository.bean.UserInfo;

import io.reactivex.schedulers.Schedulers;
import app.player.support.PayLog;
import app.player.support.NetParamStore;
import app.player.support.ResourceUtils;
import app.player.support.ParamFilter;
import app.player.support.TextSpanBuilder;
import app.player.support.TwoButtonListener;
import io.reactivex.FlowableSubscriber;
import org.reactivestreams.Subscription;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class UserCancelInterceptor extends BaseLoginInterceptor<LoginInfo> {

    public UserCancelInterceptor(Context context, BaseLoginInterceptor.ProceedListener listener) {
        super(context, listener);
    }

    @Override
    public void intercept(final LoginInfo loginInfo) {
        // This validation runs first, so getCode and getUuid are never called on a value
        // ParamFilter rejects; the return keeps a rejected value from also reaching assertProceed.
        if (!ParamFilter.isValid(loginInfo)) {
            PayLog.info("loginSdk", "UserCancelInterceptor loginInfo：" + loginInfo);
            assertTerminate(new LoginError(4004));
            return;
        }
        // Only code 1017 opens the dialog. The same number is then reused as the LoginError code
        // when the user declines or when the request fails without a usable response.
        if (loginInfo.getCode() == 1017) {
            PayLog.info("loginSdk", "UserCancelInterceptor，正在注销审核");
            Context context = getContext();
            // The dialog is set up by assigning its public fields one by one and is shown only at
            // the end, after the listener is attached, so both button presses reach that listener.
            final TwoButtonDialog dialog =  new TwoButtonDialog(context, R.style.uc_customDialog);
            dialog.context = context;
            TextSpanBuilder title = new TextSpanBuilder();
            title.append("放弃账号注销", "#222222", 17, false);
            dialog.titleText = title.build();

            TextSpanBuilder content = new TextSpanBuilder();
            content.append("账号正在注销审核中，继续登录将会放弃注销", "#666666", 15, false);
            dialog.contentText = content.build();
            dialog.centerContent = false;

            TextSpanBuilder cancelBuilder = new TextSpanBuilder();
            cancelBuilder.append("取消", "#222222", 16, false);
            dialog.cancelText = cancelBuilder.build();

            TextSpanBuilder comfortBuilder = new TextSpanBuilder();
            // The confirm label takes its colour from UiModel's main colour, formatted as
            // uppercase hex with at least six digits; for example 0x3A7BFF becomes "#3A7BFF".
            comfortBuilder.append("放弃注销", String.format("#%06X",
                    UiModel.getInstance().getMainColor()), 16, false);
            dialog.confirmText = comfortBuilder.build();

            dialog.listener = new TwoButtonListener() {
                @Override
                public void onCancel(TwoButtonDialog twoButtonDialog) {
                    assertTerminate(new LoginError(1017));
                }

                @Override
                public void onConfirm(final TwoButtonDialog twoButtonDialog) {
                    // The service comes from NetParamStore under the "loginSdk" key. The request
                    // sends the fixed argument 1 together with the uuid of the loginInfo captured
                    // from intercept, which is why that parameter is final.
                    ILoginService modifyInfoService = NetParamStore.getInstance().getOrCreate(ILoginService.class, "loginSdk");
                    // The callbacks come back on the main thread so they can dismiss the dialog,
                    // while subscribeOn runs the request on the io scheduler.
                    modifyInfoService.abandonAccountCancellation(LoginNetUtils.convertHost(LoginNetUtils.MODIFY_INFO), 1, loginInfo.getUuid())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(new FlowableSubscriber<CysResponse<UserInfo>>() {
                                @Override
                                public void onSubscribe(Subscription dh) {
                                    // Unbounded demand lets the single response arrive without any
                                    // further requests.
                                    dh.request(Long.MAX_VALUE);
                                }

                                @Override
                                public void onNext(CysResponse<UserInfo> usageResponse) {
                                    // Success needs all three conditions: a non-null response,
                                    // code 1 and non-null data. For example, code 1 with null data
                                    // still fails and terminates with code 1 and the server's
                                    // message.
                                    if (usageResponse == null || usageResponse.code != 1
                                            || usageResponse.data == null) {
                                        if (usageResponse != null) {
                                            PayLog.info("loginSdk", "放弃注销失败 code:" + usageResponse.code, " msg:" + usageResponse.msg);
                                            assertTerminate(new LoginError(usageResponse.code, usageResponse.msg));
                                        } else {
                                            PayLog.info("loginSdk", "放弃注销失败 response == null");
                                            assertTerminate(new LoginError(1017));
                                        }
                                    } else {
                                        assertProceed(loginInfo);
                                    }
                                    // The dialog is dismissed after both the success and the
                                    // failure branch. The instance used is the one handed to
                                    // onConfirm.
                                    if (twoButtonDialog != null) {
                                        twoButtonDialog.dismiss();
                                    }
                                }

                                @Override
                                public void onError(Throwable t) {
                                    PayLog.debug("loginSdk", "onError t:" + t);
                                    // A transport or parsing error is reported the same way as a
                                    // null response, as code 1017.
                                    assertTerminate(new LoginError(1017));
                                    if (twoButtonDialog != null) {
                                        twoButtonDialog.dismiss();
                                    }
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                }
            };

            dialog.show();
        } else {
            PayLog.info("loginSdk", "UserCancelInterceptor 继续登录");
            // Any other code passes the same loginInfo on unchanged, with no network call.
            assertProceed(loginInfo);
        }
    }
}
