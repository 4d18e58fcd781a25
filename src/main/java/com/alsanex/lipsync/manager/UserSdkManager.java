/*
 * Keeps the current user's profile, gender and tourist flag in static fields, loads them from MMKV
 * when the class initializes, and writes each setter's value through to MMKV, except
 * setCustomerQrCode, whose value lives only in memory. The permission checks (checkUserLoggedIn,
 * canCreateDigital, canMakeWork) read the UserBaseInfo inside the cached AppUserInfo. A null user
 * or null base info counts as lacking the right. updateUserInfo and clearUserInfo are the public
 * ways to change the stored profile.
 */
package com.alsanex.lipsync.manager;

import androidx.compose.runtime.internal.StabilityInferred;

import com.alsanex.lipsync.entity.AppUserInfo;
import com.alsanex.lipsync.entity.UserBaseInfo;
import com.alsanex.lipsync.utils.CacheUtils;

import app.player.support.JsonUtils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Holds the signed-in user in static fields mirrored in MMKV. All access goes through the static
 * methods, and the static block restores state on first use.
 */
@StabilityInferred(parameters = 0)
public final class UserSdkManager {

    public static final UserSdkManager INSTANCE = new UserSdkManager();

    private static AppUserInfo userInfo;
    private static int gender = 0;
    private static String customerQrCode;

    private static boolean isTourist = false;

    public static final int $stable = 8;

    static {
        // Restores the cached user JSON and gender. userInfo stays null when the stored
        // string is blank.
        String userInfoJson = CacheUtils.INSTANCE.getMMKV().getString("cache_user_info", "");
        gender = CacheUtils.INSTANCE.getMMKV().getInt("user_gender", 0);
        if (!StringsKt.isBlank(userInfoJson)) {
            userInfo = (AppUserInfo) JsonUtils.fromJson(userInfoJson, AppUserInfo.class);
        }
        // Only the key's presence is checked, not its value, so setIsTourist(false) must remove
        // the key rather than store false.
        isTourist = CacheUtils.INSTANCE.getMMKV().contains("is_tourist");
    }

    private UserSdkManager() {
    }

    public static boolean isTourist() {
        return isTourist;
    }

    public static void setIsTourist(boolean isTourist) {
        if (isTourist) {
            CacheUtils.INSTANCE.getMMKV().saveBoolean("is_tourist", true);
        } else {
            CacheUtils.INSTANCE.getMMKV().remove("is_tourist");
        }
        UserSdkManager.isTourist = isTourist;
    }


    public static AppUserInfo getAppUserInfo() {
        return userInfo;
    }

    public static UserBaseInfo getBaseUserInfo() {
        return userInfo != null ? userInfo.getBaseInfo() : null;
    }

    /**
     * Returns "" instead of null when no id is known.
     */
    public static String getLoginUserId() {
        if (userInfo != null) {
            UserBaseInfo baseInfo = userInfo.getBaseInfo();
            return baseInfo != null && baseInfo.getUserId() != null ? baseInfo.getUserId() : "";
        }

        // With nothing in memory, the cached JSON is read again and the parsed user is kept in
        // userInfo for later calls; a blank string leaves userInfo null and the result "".
        String userInfoJson = CacheUtils.INSTANCE.getMMKV().getString("cache_user_info", "");
        if (!StringsKt.isBlank(userInfoJson)) {
            userInfo = (AppUserInfo) JsonUtils.fromJson(userInfoJson, AppUserInfo.class);
        }
        UserBaseInfo info;
        return userInfo != null && ((info = userInfo.getBaseInfo()) != null) && info.getUserId() != null ? info.getUserId() : "";
    }

    private static void setUserInfo(AppUserInfo userInfo) {
        UserSdkManager.userInfo = userInfo;
        // The toJson result is asserted non-null before it is saved; a null string throws here
        // after the in-memory field has already been replaced.
        String userInfoJson = JsonUtils.toJson(userInfo);
        Intrinsics.checkNotNullExpressionValue(userInfoJson, "toJson(...)");
        CacheUtils.INSTANCE.getMMKV().saveString("cache_user_info", userInfoJson);
    }

    public static void updateUserInfo(UserBaseInfo baseInfo) {
        Intrinsics.checkNotNullParameter(baseInfo, "baseInfo");
        // On an existing user only the base info is replaced, so the other AppUserInfo fields
        // survive; with no user, a new one is built with "" for its other two constructor
        // arguments.
        if (userInfo != null) {
            userInfo.setBaseInfo(baseInfo);
            setUserInfo(userInfo);
        } else {
            setUserInfo(new AppUserInfo(baseInfo, "", ""));
        }
    }

    /**
     * Drops both the cached JSON and the in-memory user; gender and the tourist flag are left
     * unchanged.
     */
    public static void clearUserInfo() {
        CacheUtils.INSTANCE.getMMKV().remove("cache_user_info");
        userInfo = null;
    }

    /**
     * Logged in means a user id that is not blank and an account type other than 0.
     */
    public static boolean checkUserLoggedIn() {
        UserBaseInfo info;
        // Example: a user id of "  " or an account type of 0 each give false.
        return (userInfo == null || (info = userInfo.getBaseInfo()) == null || info.getUserId() == null || StringsKt.isBlank(info.getUserId()) || userInfo.getBaseInfo().getAccountType() == 0) ? false : true;
    }

    public static int getUserGender() {
        return gender;
    }

    public static void setUserGender(int sex) {
        gender = sex;
        CacheUtils.INSTANCE.getMMKV().saveInt("user_gender", sex);
    }

    public static String getCustomerQrCode() {
        return customerQrCode;
    }

    public static void setCustomerQrCode(String url) {
        customerQrCode = url;
    }

    /**
     * Returns 0 when there is no user or no base info; otherwise returns whatever getVipLimitTime
     * holds.
     */
    public static long getVipLimitDate() {
        UserBaseInfo info;
        if (userInfo == null || (info = userInfo.getBaseInfo()) == null) {
            return 0;
        }
        return info.getVipLimitTime();
    }

    /**
     * True for a VIP, or for a non-VIP with at least one human privilege left; canMakeWork below
     * uses the work privilege count instead.
     */
    public static boolean canCreateDigital() {
        return (userInfo != null && userInfo.getBaseInfo() != null && userInfo.getBaseInfo().isVip()) || (userInfo != null && userInfo.getBaseInfo() != null && userInfo.getBaseInfo().getHumanPrivilegeRemain() > 0);
    }

    public static boolean canMakeWork() {
        return (userInfo != null && userInfo.getBaseInfo() != null && userInfo.getBaseInfo().isVip()) || (userInfo != null && userInfo.getBaseInfo() != null && userInfo.getBaseInfo().getWorkPrivilegeRemain() > 0);
    }

    /**
     * The "login_record" flag is consulted only when no user is in memory; with a user present
     * this always returns false.
     */
    public static boolean forceLogin() {
        if (userInfo == null) {
            return CacheUtils.INSTANCE.getMMKV().getBoolean("login_record", false);
        }
        return false;
    }

    /**
     * True when no user is loaded or when the loaded user's onceBought is 0; a user whose base
     * info is null gives false.
     */
    public static boolean checkNeedShowDialog() {
        return userInfo == null || (userInfo != null && userInfo.getBaseInfo() != null && userInfo.getBaseInfo().getOnceBought() == 0);
    }

}
