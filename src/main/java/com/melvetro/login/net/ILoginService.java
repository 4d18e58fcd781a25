package com.melvetro.login.net;

import com.melvetro.login.main.intercepter.auth.bean.LoginInfo;
import com.lanlelin.net.CysResponse;
import com.login.base.repository.bean.UserInfo;

import app.player.support.Api;
import app.player.support.BaseHolder;
import app.player.support.Field;
import app.player.support.Multipart;
import app.player.support.POST;
import app.player.support.Part;
import app.player.support.Url;

import okhttp3.MultipartBody;

public interface ILoginService {

    @POST
    @Api
    BaseHolder<CysResponse<UserInfo>> addInvite(@Url String url, @Field("uuid") String uuid, @Field("inviteCode") String inviteCode);

    @POST
    @Api
    BaseHolder<CysResponse<UserInfo>> cancelInvite(@Url String url, @Field("uuid") String uuid, @Field("loveUuid") String beInviteId);

    @POST
    @Api
    BaseHolder<CysResponse<LoginInfo>> phoneLogin(@Url String url, @Field("phone") String phone, @Field("code") String code);

    @POST
    @Api
    BaseHolder<CysResponse<UserInfo>> uploadName(@Url String url, @Field("name") String name, @Field("uuid") String uuid);

    @POST
    @Api
    BaseHolder<CysResponse<UserInfo>> uploadSex(@Url String url, @Field("sex") String sex, @Field("uuid") String uuid);

    @POST
    @Api
    BaseHolder<CysResponse<UserInfo>> uploadBirthday(@Url String url, @Field("birthday") String birthday, @Field("uuid") String uuid);

    @POST
    @Multipart
    BaseHolder<CysResponse<UserInfo>> uploadAvatar(@Url String url, @Part MultipartBody.Part file, @Part("data") String uuid);

    @Api
    @POST
    BaseHolder<CysResponse<LoginInfo>> bindPhone(@Url String url, @Field("phone") String phone, @Field("code") String code, @Field("uuid") String uuid, @Field("confirmD") int confirm);

    @Api
    @POST
    BaseHolder<CysResponse<LoginInfo>> verifyPhone(@Url String url, @Field("phone") String phone, @Field("code") String code, @Field("phoneCheck") int phoneCheck);

    @Api
    @POST
    BaseHolder<CysResponse<LoginInfo>> checkCode(@Url String url, @Field("phone") String phone, @Field("checkExist") int checkExist);

    @Api
    @POST
    BaseHolder<CysResponse<UserInfo>> cancellationAccount(@Url String url, @Field("uuid") String uid);

    @Api
    @POST
    BaseHolder<CysResponse<UserInfo>> abandonAccountCancellation(@Url String url, @Field("cancelLogout") int cancelLogout, @Field("uuid") String uuid);

    @Api
    @POST
    BaseHolder<CysResponse<LoginInfo>> qqLogin(@Url String url,
                                               @Field("access_token") String access_token,
                                               @Field("oauth_consumer_key") String oauth_consumer_key,
                                               @Field("openid") String openid);

    @Api
    @POST
    BaseHolder<CysResponse<LoginInfo>> weXinLogin(@Url String url, @Field("code") String code);

    @Api
    @POST
    BaseHolder<CysResponse<LoginInfo>> bindWx(@Url String url, @Field("wechatCode") String wechatCode, @Field("uuid") String uuid, @Field("confirmD") int confirm);

    @Api
    @POST
    BaseHolder<CysResponse<LoginInfo>> bindQQ(@Url String url, @Field("access_token") String access_token, @Field("oauth_consumer_key") String oauthConsumerKey, @Field("openid") String openid, @Field("uuid") String uuid);


    @Api
    @POST
    BaseHolder<CysResponse<UserInfo>> userInfo(@Url String url, @Field("uuid") String uuid, @Field("noLogin") int noLogin);

    @Api
    @POST
    BaseHolder<CysResponse<UserInfo>> groupMembers(@Url String url, @Field("uuid") String uuid);

    @Api
    @POST
    BaseHolder<CysResponse<UserInfo>> obtainFreeVip(@Url String url, @Field("uuid") String uuid);
}
