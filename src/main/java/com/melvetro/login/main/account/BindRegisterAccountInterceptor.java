/*
 * Handles the login-chain step where the phone or WeChat account being bound already belongs to
 * another registered user. Any other payload, or a bind bean that fails ParamFilter, proceeds
 * unchanged. A valid bean opens a two-button dialog instead. Cancel ends the chain with 1016.
 * Confirm, when the network is up, either sends an AuthBean with checkExist set back into the
 * chain for WeChat, or checks the phone code with the server. The outcome reaches the chain only
 * through the inherited assertProceed and assertTerminate.
 */
package com.melvetro.login.main.account;

import android.content.Context;

import com.melvetro.login.R;
import com.melvetro.login.main.intercepter.auth.bean.AuthBean;
import com.melvetro.login.main.intercepter.auth.bean.LoginInfo;
import com.melvetro.login.net.ILoginService;
import com.melvetro.login.utils.LoginNetUtils;
import com.lanlelin.net.CysResponse;
import com.lanlelin.widget.dialog.TwoButtonDialog;
import com.login.base.intercepter.BaseLoginInterceptor;
import com.login.base.intercepter.LoginChainMessage;
import com.login.base.repository.UserAccountModel;
import com.login.base.repository.bean.BaseLoginBean;
import com.login.base.repository.bean.LoginError;
import com.login.base.repository.bean.UserInfo;

import io.reactivex.schedulers.Schedulers;
import app.player.support.PayLog;
import app.player.support.NetworkUtils;
import app.player.support.NetParamStore;
import app.player.support.ResourceUtils;
import app.player.support.TextSpanBuilder;
import app.player.support.ParamFilter;
import app.player.support.TwoButtonListener;
import app.player.support.AppContextHolder;
import io.reactivex.FlowableSubscriber;
import org.reactivestreams.Subscription;
import io.reactivex.android.schedulers.AndroidSchedulers;


/**
 *
 * @hide
 * 手机用户和微信用户绑定了另外一个用户，需要处理绑定逻辑[自动注册]
 */
public class BindRegisterAccountInterceptor extends BaseLoginInterceptor<BaseLoginBean> {

	private static final String TAG = "BindRegisterAccountInterceptor";
	public BindRegisterAccountInterceptor(Context context, ProceedListener proceedListener) {
		super(context, proceedListener);
	}

	@Override
	public void intercept(BaseLoginBean context) {
		// A plain login payload is not this step's concern, so it proceeds as is.
		if (!(context instanceof BindRegisterAccountBean)) {
			PayLog.log("loginSdk","BindRegisterAccountInterceptor正常用户");
			assertProceed(context);
			return;
		}
		BindRegisterAccountBean authBean = (BindRegisterAccountBean) context;
		// Invalid data is not treated as an error: the original payload proceeds.
		if (!ParamFilter.isValid(authBean)) {
			PayLog.log("loginSdk","BindRegisterAccountInterceptor无效数据："+authBean);
			assertProceed(context);
			return;
		}
		// Nothing proceeds or terminates until the user presses one of the dialog's buttons.
		showChooseDialog(authBean.getCurUserName(), authBean.getBindUserName(), authBean.isBindWxAccount(), authBean.getBindCode());
	}

	/**
	 * 错误码 1019 时重新走授权校验
	 */
	private boolean handleCode(int code) {
		// Example: a server reply with code 1019 becomes an AuthBean with checkExist true sent
		// down the chain. handleCode then returns true, so the caller does not also terminate.
		if (code == 1019) {
			AuthBean bean = new AuthBean();
			bean.setCheckExist(true);
			assertProceed(bean);
			return true;
		}
		return false;
	}

	/**
	 * 展示选择Dialog
	 *
	 * @param curUserName  当前用户用户名
	 * @param bindUserName 绑定用户用户名（要被绑定的用户的用户名）
	 * @param bindWx       是否绑定微信
	 */
	private void showChooseDialog(String curUserName, String bindUserName, boolean bindWx, String bindCode) {
		Context context = getContext();
		TwoButtonDialog dialog = new TwoButtonDialog(context, com.lanlelin.widget.R.style.uc_customDialog);
		dialog.context = context;

		TextSpanBuilder titleBuilder = new TextSpanBuilder();
		// The title names the account being bound, formatted as a WeChat or phone user by bindWx,
		// followed by " 已注册".
		titleBuilder.append(getShowUserName(bindWx, bindUserName), "#000000", 16, false);
		titleBuilder.append(" 已注册", "#000000", 16, false);
		dialog.titleText = titleBuilder.build();

		dialog.centerContent = true;

		TextSpanBuilder contentBuilder = new TextSpanBuilder();
		// The current user is shown as the opposite kind: a phone user when the conflict is about
		// WeChat, and the reverse.
		contentBuilder.append(ResourceUtils.getFormattedString(R.string.unbind_account_rebind, getShowUserName(!bindWx, curUserName)), "#666666", 14, false);
		dialog.contentText = contentBuilder.build();

		TextSpanBuilder noBuilder = new TextSpanBuilder();
		noBuilder.append(ResourceUtils.getString(R.string.login_no), "#000000", 16, false);
		dialog.cancelText = noBuilder.build();

		TextSpanBuilder yesBuilder = new TextSpanBuilder();
		yesBuilder.append(ResourceUtils.getString(R.string.login_yes), "#FFEC5658", 16, false);
		dialog.confirmText = yesBuilder.build();

		dialog.listener = new TwoButtonListener() {
			@Override
			public void onConfirm(TwoButtonDialog view) {
				if (view != null) {
					view.dismiss();
				}
				// Without a network connection the chain ends with 4005 and no request is made.
				if (!NetworkUtils.isConnected(AppContextHolder.appContext)) {
					assertTerminate(new LoginError(4005, ResourceUtils.getString(R.string.login_no_network)));
					return;
				}

				if (bindWx) {
					unBindWxAndReBind(bindCode);
				} else {
					unBindPhoneAndReBind(bindCode);
				}
			}

			@Override
			public void onCancel(TwoButtonDialog view) {
				// Cancel ends the chain with 1016. The message resource depends on bindWx.
				assertTerminate(new LoginError(1016, ResourceUtils.getString(
						bindWx ? R.string.login_bind_other_wx : R.string.login_bind_other_phone)));
			}

		};
		dialog.show();
	}

	/**
	 * 根据是否是微信用户，返回不同的展示用户名
	 *
	 * @param bindWx        是否是微信用户
	 */
	private String getShowUserName(boolean bindWx, String bindUserName) {
		return bindWx ? ResourceUtils.getFormattedString(R.string.wx_user_name, bindUserName)
				: ResourceUtils.getFormattedString(R.string.phone_user_name, bindUserName);
	}

	private void unBindWxAndReBind(String wxCode) {
		// The debug dump, which includes the code and the current user's uuid, is built only when
		// PayLog.DEBUG is set.
		if (PayLog.DEBUG) {
			StringBuilder builder = new StringBuilder();
			builder.append("BindRegisterAccountInterceptor").append("\n");
			builder.append("wxCode:").append(wxCode).append("\n");
			builder.append("uuid:").append(UserAccountModel.getUserInfo().getUuid());
			PayLog.log("loginSdk",builder.toString());
		}
		// The WeChat path sends no request. It sends the same AuthBean that handleCode sends for
		// 1019, so the auth check runs again. wxCode is used only in the debug log.
		AuthBean context = new AuthBean();
		context.setCheckExist(true);
		assertProceed(context);
	}

	/**
	 * 手机号已经绑定别的账号,解绑的时候需要绑定的手机验证码
	 */
	private void unBindPhoneAndReBind(String phoneCode) {
		// The service is fetched from NetParamStore under the "loginSdk" key on every call.
		ILoginService service = NetParamStore.getInstance().getOrCreate(ILoginService.class,"loginSdk");
		// checkCode gets the converted CHECK_CODE URL, the phone code and 0. The request runs on
		// the io scheduler and results arrive on the main thread, so the chain calls below run
		// there.
		service.checkCode(LoginNetUtils.convertHost(LoginNetUtils.CHECK_CODE), phoneCode, 0)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io())
				.subscribe(new FlowableSubscriber<CysResponse<LoginInfo>>() {
					@Override
					public void onError(Throwable e) {
						// Any error signalled by the Flowable ends the chain with 1003.
						PayLog.log("loginSdk", "BindRegisterAccountInterceptoronError t:" + e);
						assertTerminate(new LoginError(1003, "获取验证码失败"));
					}

					// Completion needs no action; results are handled in onNext.
					@Override
					public void onComplete() {
					}

					@Override
					public void onNext(CysResponse<LoginInfo> s) {
						// Success needs code 1 and non-null data. Code 1019 re-runs the auth check;
						// any other non-null response ends the chain with the server's own code and message.
						if (null != s && s.code == 1 && null != s.data) {
							PayLog.log("loginSdk","BindRegisterAccountInterceptor" + "onNext"+" s:"+ s.data);
							UserInfo userInfo = new UserInfo();
							// A new, empty UserInfo proceeds; s.data is only logged. The 1018
							// chain message is sent after the proceed call.
							assertProceed(userInfo);

							sendEvent(new LoginChainMessage(1018));
						} else if (null != s) {
							PayLog.log("loginSdk","BindRegisterAccountInterceptor" + "code:" + s.code +" message:"+ s.msg);
							if (!handleCode(s.code)) {
								assertTerminate(new LoginError(s.code, s.msg));
							}
						} else {
							// A null response ends the chain with 1003, the same result as a
							// transport error.
							PayLog.log("loginSdk","BindRegisterAccountInterceptor"+ "验证码返回值有问题"+" response == null");
							assertTerminate(new LoginError(1003, "获取验证码失败"));
						}
					}

					@Override
					public void onSubscribe(Subscription d) {
						// Long.MAX_VALUE asks for unbounded demand, so the Flowable can emit
						// without waiting for further requests.
						d.request(Long.MAX_VALUE);
					}

				});
	}
}
