package com.melvetro.login.main.intercepter.invite.bean;

import android.text.TextUtils;

import com.login.base.repository.bean.BaseLoginBean;

/**
 * An invite request: the acting user's uuid, the invite code (add) or the partner's uuid (cancel).
 */
public class InviteInfo extends BaseLoginBean {
    private final String uuid;
    private final String inviteCode;
    private final String loveUuid;

    public InviteInfo(String uuid, String inviteCode, String loveUuid) {
        this.uuid = uuid;
        this.inviteCode = inviteCode;
        this.loveUuid = loveUuid;
    }

    public String getUuid() {
        return uuid;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getLoveUuid() {
        return loveUuid;
    }

    @Override
    public boolean isAvailable() {
        return super.isAvailable() && !TextUtils.isEmpty(uuid);
    }

    @Override
    public String toString() {
        return "InviteInfo{uuid='" + uuid + "', inviteCode='" + inviteCode + "', loveUuid='" + loveUuid + "'}";
    }
}
