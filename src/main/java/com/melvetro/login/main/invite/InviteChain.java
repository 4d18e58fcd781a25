/*
 * Builds an invite chain whose interceptors depend on the invite type chosen at construction;
 * start feeds an InviteInfo into the chain through proceed.
 */
package com.melvetro.login.main.invite;

import com.melvetro.login.main.intercepter.invite.AddInviteInterceptor;
import com.melvetro.login.main.intercepter.invite.CancelInviteInterceptor;
import com.melvetro.login.main.intercepter.invite.FetchInviteGroupInfoInterceptor;
import com.melvetro.login.main.intercepter.invite.bean.InviteInfo;
import com.melvetro.login.main.intercepter.user.UserInfoInterceptor;
import com.login.base.api.ILoginChainCallback;
import com.login.base.intercepter.BaseLoginChain;
import com.login.base.repository.LoginType;
import com.login.base.repository.UserAccountModel;

import app.player.support.AppContextHolder;

public class InviteChain extends BaseLoginChain {
    //添加邀请人
    public static final int ADD_INVITE = 0;
    //取消邀请
    public static final int CANCEL_INVITE = 1;
    //拉取邀请数据
    public static final int INVITE_INFO = 2;

    /**
     * Any value other than ADD_INVITE or INVITE_INFO, including CANCEL_INVITE, builds the cancel
     * chain.
     */
    public InviteChain(final int inviteType,
                       ILoginChainCallback callback) {
        super(callback);
        if (inviteType == ADD_INVITE) {
            addInterceptor(new AddInviteInterceptor(AppContextHolder.appContext, this));
            // After adding an invite, the profile is refetched. Its login type is read from the
            // cached user info at construction time, or is the WX type name when nothing is
            // cached. UserInfoInterceptor then saves the refreshed profile.
            addInterceptor(new UserInfoInterceptor(LoginType.of(UserAccountModel.getUserInfo() != null ? UserAccountModel.getUserInfo().getLoginTypeName() : LoginType.WX.loginTypeName()), AppContextHolder.appContext, this));
        } else if (inviteType == INVITE_INFO) {
            addInterceptor(new FetchInviteGroupInfoInterceptor(AppContextHolder.appContext, this));
        } else {
            addInterceptor(new CancelInviteInterceptor(AppContextHolder.appContext, this));
        }
    }

    public void start(InviteInfo inviteInfo) {
        proceed(inviteInfo);
    }
}
