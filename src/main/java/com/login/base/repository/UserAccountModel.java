/*
 * Keeps the signed-in user's info in a static cache and persists it as encrypted JSON in
 * preferences under one key. getUserInfo returns the cached object or, while the cache is empty,
 * decrypts and parses the stored text. saveUserInfo updates both the cache and storage.
 * clearUserInfo empties the cache and overwrites storage with an empty JSON object. isLogin is
 * simply whether getUserInfo yields non-null.
 */
package com.login.base.repository;

import android.content.SharedPreferences;

import com.login.base.repository.bean.UserInfo;

import app.player.support.Encryptor;
import app.player.support.JsonUtils;
import app.player.support.PrefsHelper;

public class UserAccountModel {
    private static UserInfo sUserInfo = null;

    private final static String USER_ACCOUNT = "userAccount";

    public static void clearUserInfo() {
        sUserInfo = null;
        // The cache is dropped first, so the next getUserInfo reads storage again instead of
        // returning the old user.
        SharedPreferences.Editor editor = ((SharedPreferences.Editor) PrefsHelper.getInstance().secondary).putString(USER_ACCOUNT, "{}");
        if (editor == null) {
            return;
        }
        editor.apply();
    }

    public static UserInfo getUserInfo() {
        if (sUserInfo != null) {
            return sUserInfo;
        }
        try {
            // Any decryption or parsing failure is caught and printed, leaving the cache null so
            // isLogin reports false. The read is attempted again on each later call while the
            // cache stays empty.
            sUserInfo = JsonUtils.fromJson(new String(Encryptor.decrypt(Constant.HTTP_KEY, PrefsHelper.getInstance().getString(USER_ACCOUNT))), UserInfo.class);
        }catch (Exception e){
            e.printStackTrace();
        }
        return sUserInfo;
    }

    public static boolean isLogin() {
        return getUserInfo() != null;
    }

    public static void saveUserInfo(UserInfo userInfo) {
        // A null argument is ignored and leaves both the cache and storage unchanged.
        if (userInfo != null) {
            sUserInfo = userInfo;
            SharedPreferences.Editor editor = ((SharedPreferences.Editor) PrefsHelper.getInstance().secondary).putString(USER_ACCOUNT,
                    Encryptor.encrypt(Constant.HTTP_KEY, JsonUtils.toJson(userInfo)));
            if (editor == null) {
                return;
            }
            editor.apply();
        }
    }
}
