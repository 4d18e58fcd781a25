/*
 * Login-chain payload for an account that is already tied to another user. It carries the current
 * and target user names, whether the conflict is about a WeChat account, and a verification code.
 * Availability depends only on the two user names.
 */
package com.melvetro.login.main.account;

import com.login.base.repository.bean.BaseLoginBean;

import app.player.support.CharSequenceUtils;

/**
 *
 * @hide
 * 注册用户又绑定了别的用户
 */
public class BindRegisterAccountBean extends BaseLoginBean {

	/**
	 * 当前账户用户名
	 * */
	private String curUserName;
	/**
	 * 要绑定
	 */
	private String bindUserName;
	/**
	 * 是否想使用微信
	 */
	private boolean bindWxAccount;

	/**验证码*/
	private String bindCode;



	@Override
	public boolean isAvailable() {
		// bindWxAccount and bindCode play no part here, so a bean without a code still counts as
		// available.
		return CharSequenceUtils.isNotEmpty(curUserName, bindUserName);
	}

	@Override
	public String toString() {
		// The interceptor prints this text when it rejects a bean as invalid.
		return "BindRegisterAccountBean{" +
				"curUserName='" + curUserName + '\'' +
				", bindUserName='" + bindUserName + '\'' +
				", bindWxAccount=" + bindWxAccount +
				", bindCode='" + bindCode + '\'' +
				'}';
	}

	public String getCurUserName() {
		return curUserName;
	}

	public void setCurUserName(String curUserName) {
		this.curUserName = curUserName;
	}

	public String getBindUserName() {
		return bindUserName;
	}

	public void setBindUserName(String bindUserName) {
		this.bindUserName = bindUserName;
	}

	public boolean isBindWxAccount() {
		return bindWxAccount;
	}

	public void setBindWxAccount(boolean bindWxAccount) {
		this.bindWxAccount = bindWxAccount;
	}

	public String getBindCode() {
		return bindCode;
	}

	public void setBindCode(String bindCode) {
		this.bindCode = bindCode;
	}
}
