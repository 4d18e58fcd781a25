/*
 * Keeps the last login record both in memory and in preferences, stored as JSON encrypted with
 * Constant.HTTP_KEY. getLoginRecord loads the record lazily and caches it. saveLoginRecord and
 * clearLoginRecord update both the cache and storage.
 */
package com.login.base.repository;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.login.base.repository.bean.LoginRecord;
import com.login.base.repository.bean.UserInfo;

import app.player.support.Encryptor;
import app.player.support.JsonUtils;
import app.player.support.PrefsHelper;

public class LoginRecordModel {

    private static final String LOGIN_RECORD_PREF = "loginRecordPref";
    /**
     * Process-wide cache; null means not loaded yet or cleared, so a null result makes the next
     * getLoginRecord read storage again.
     */
    private static LoginRecord sLoginRecord;

    public static void clearLoginRecord() {
        sLoginRecord = null;
        SharedPreferences.Editor editor = ((SharedPreferences.Editor) PrefsHelper.getInstance().secondary).putString(LOGIN_RECORD_PREF, "{}");
        if (editor == null) {
            return;
        }
        editor.apply();
    }

    public static LoginRecord getLoginRecord() {
        if (sLoginRecord == null) {
            try {
                // A failure to read, decrypt or parse is caught and printed, which leaves the
                // cache null, so the caller sees no record.
                byte[] decrypt = Encryptor.decrypt(Constant.HTTP_KEY, PrefsHelper.getInstance().getString(LOGIN_RECORD_PREF));
                sLoginRecord = JsonUtils.fromJson(new String(decrypt), LoginRecord.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if(sLoginRecord != null && Constant.sEnableNoAccountLogin){
            UserInfo userInfo = UserAccountModel.getUserInfo();
            // With no-account login on, a record that does not match the current account-type-0
            // user is cleared and hidden; for example, user uuid A with a stored record for B
            // yields null.
            if(userInfo != null && userInfo.getAccountType() == 0 && !TextUtils.equals(userInfo.getUuid(), sLoginRecord.getUuId())){
                clearLoginRecord();
                return null;
            }
        }
        return sLoginRecord;
    }

    public static boolean hasLoginRecord() {
        return getLoginRecord() != null;
    }

    public static void saveLoginRecord(LoginRecord record) {
        if (record == null) {
            return;
        }
        sLoginRecord = record;
        String endCryString = Encryptor.encrypt(Constant.HTTP_KEY, JsonUtils.toJson(record));
        SharedPreferences.Editor editor = ((SharedPreferences.Editor) PrefsHelper.getInstance().secondary).putString(LOGIN_RECORD_PREF, endCryString);
        if (editor == null) {
            return;
        }
        editor.apply();
    }
}
