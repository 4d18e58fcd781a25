/*
 * Declares the Retrofit POST endpoints used for phone and third-party sign-in, phone and account
 * binding, profile edits, invites, account cancellation, user lookup and a VIP grant. Every method
 * takes the full request address through @Url, so the caller picks host and path on each call. All
 * but the avatar upload send their arguments as form fields. Each returns a Flowable wrapping a
 * CysResponse, holding LoginInfo for sign-in, binding, phone verification and code checks, and
 * UserInfo for the rest; with Retrofit's RxJava adapter the request runs only once the Flowable is
 * subscribed.
 */
package com.melvetro.login.net;

import com.melvetro.login.main.intercepter.auth.bean.LoginInfo;
import com.lanlelin.net.CysResponse;
import com.login.base.repository.bean.UserInfo;

import io.reactivex.Flowable;
import okhttp3.MultipartBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

public interface ILoginService {

    @POST
    @FormUrlEncoded
    Flowable<CysResponse<UserInfo>> addInvite(@Url String url, @Field("uuid") String uuid, @Field("inviteCode") String inviteCode);

    /**
     * The beInviteId argument is sent under the form key loveUuid, so renaming the Java parameter
     * does not change the request.
     */
    @POST
    @FormUrlEncoded
    Flowable<CysResponse<UserInfo>> cancelInvite(@Url String url, @Field("uuid") String uuid, @Field("loveUuid") String beInviteId);

    @POST
    @FormUrlEncoded
    Flowable<CysResponse<LoginInfo>> phoneLogin(@Url String url, @Field("phone") String phone, @Field("code") String code);

    @POST
    @FormUrlEncoded
    Flowable<CysResponse<UserInfo>> uploadName(@Url String url, @Field("name") String name, @Field("uuid") String uuid);

    @POST
    @FormUrlEncoded
    Flowable<CysResponse<UserInfo>> uploadSex(@Url String url, @Field("sex") String sex, @Field("uuid") String uuid);

    @POST
    @FormUrlEncoded
    Flowable<CysResponse<UserInfo>> uploadBirthday(@Url String url, @Field("birthday") String birthday, @Field("uuid") String uuid);

    /**
     * Sent as multipart: the file part brings its own name and headers from the
     * MultipartBody.Part, while the uuid string goes in a part named data.
     */
    @POST
    @Multipart
    Flowable<CysResponse<UserInfo>> uploadAvatar(@Url String url, @Part MultipartBody.Part file, @Part("data") String uuid);

    /**
     * confirm goes out as the integer form field confirmD, the same key bindWx uses.
     */
    @FormUrlEncoded
    @POST
    Flowable<CysResponse<LoginInfo>> bindPhone(@Url String url, @Field("phone") String phone, @Field("code") String code, @Field("uuid") String uuid, @Field("confirmD") int confirm);

    @FormUrlEncoded
    @POST
    Flowable<CysResponse<LoginInfo>> verifyPhone(@Url String url, @Field("phone") String phone, @Field("code") String code, @Field("phoneCheck") int phoneCheck);

    @FormUrlEncoded
    @POST
    Flowable<CysResponse<LoginInfo>> checkCode(@Url String url, @Field("phone") String phone, @Field("checkExist") int checkExist);

    @FormUrlEncoded
    @POST
    Flowable<CysResponse<UserInfo>> cancellationAccount(@Url String url, @Field("uuid") String uid);

    @FormUrlEncoded
    @POST
    Flowable<CysResponse<UserInfo>> abandonAccountCancellation(@Url String url, @Field("cancelLogout") int cancelLogout, @Field("uuid") String uuid);

    /**
     * The QQ credentials are forwarded under the keys access_token, oauth_consumer_key and openid;
     * bindQQ sends the same three plus uuid.
     */
    @FormUrlEncoded
    @POST
    Flowable<CysResponse<LoginInfo>> qqLogin(@Url String url,
                                               @Field("access_token") String access_token,
                                               @Field("oauth_consumer_key") String oauth_consumer_key,
                                               @Field("openid") String openid);

    @FormUrlEncoded
    @POST
    Flowable<CysResponse<LoginInfo>> weXinLogin(@Url String url, @Field("code") String code);

    @FormUrlEncoded
    @POST
    Flowable<CysResponse<LoginInfo>> bindWx(@Url String url, @Field("wechatCode") String wechatCode, @Field("uuid") String uuid, @Field("confirmD") int confirm);

    @FormUrlEncoded
    @POST
    Flowable<CysResponse<LoginInfo>> bindQQ(@Url String url, @Field("access_token") String access_token, @Field("oauth_consumer_key") String oauthConsumerKey, @Field("openid") String openid, @Field("uuid") String uuid);


    /**
     * noLogin is posted as an integer field next to uuid.
     */
    @FormUrlEncoded
    @POST
    Flowable<CysResponse<UserInfo>> userInfo(@Url String url, @Field("uuid") String uuid, @Field("noLogin") int noLogin);

    @FormUrlEncoded
    @POST
    Flowable<CysResponse<UserInfo>> groupMembers(@Url String url, @Field("uuid") String uuid);

    @FormUrlEncoded
    @POST
    Flowable<CysResponse<UserInfo>> obtainFreeVip(@Url String url, @Field("uuid") String uuid);
}
