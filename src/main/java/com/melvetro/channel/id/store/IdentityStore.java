/*
 * Keeps two identifier slots in the default MMKV store and mirrors them in static fields, so a
 * slot is read from storage only while its field is empty. saveCache writes both slots and
 * replaces a missing or empty id with the "UN" marker. getCache hides that marker, but isEmpty
 * checks the raw values, so a pair saved without ids does not count as empty.
 */
package com.melvetro.channel.id.store;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.tencent.mmkv.MMKV;

/**
 * @hide 缓存id 工具
 */
@Keep
public class IdentityStore {

  /**
   * In-memory copies of the slots; a null or empty value causes a fresh MMKV read on the next
   * access.
   */
  private static String sSaveId;
  private static String sSaveId2;
  private static final String IDENTITY_AD_CACHE_KEY = "identityAd";
  private static final String IDENTITY_AD_CACHE_KEY_SECOND = "identityAd2";
  private static final String DEFAULT_VALUE = "UN";

  public static String[] getCache() {
    // Example: stored values "abc" and "UN" give {"abc", ""}.
    String identityAd = TextUtils.equals(getFirstSlot(), DEFAULT_VALUE) ? "" : getFirstSlot();
    String identityAd2 = TextUtils.equals(getSecondSlot(), DEFAULT_VALUE) ? "" : getSecondSlot();
    return new String[]{identityAd, identityAd2};
  }

  private static String getFirstSlot() {
    if (TextUtils.isEmpty(sSaveId)) {
      sSaveId = MMKV.defaultMMKV().getString(IDENTITY_AD_CACHE_KEY, "");
    }
     return sSaveId;
  }

  private static String getSecondSlot() {
    if (TextUtils.isEmpty(sSaveId2)) {
      sSaveId2 = MMKV.defaultMMKV().getString(IDENTITY_AD_CACHE_KEY_SECOND, "");
    }
     return sSaveId2;
  }

  /** 是否未缓存过 */
  public static boolean isEmpty() {
    // After any saveCache this returns false, because saveCache never stores an empty value.
    return TextUtils.isEmpty(getFirstSlot()) && TextUtils.isEmpty(getSecondSlot());
  }

  public static void saveCache(String[] ids) {
    // A null or short array leaves the missing slots blank, and they become "UN" below. Elements
    // after the second are ignored.
    String ad = (ids != null && ids.length > 0) ? ids[0] : "";
    String ad2 = (ids != null && ids.length > 1) ? ids[1] : "";
    if (TextUtils.isEmpty(ad)) {
      ad = DEFAULT_VALUE;
    }
    if (TextUtils.isEmpty(ad2)) {
      ad2 = DEFAULT_VALUE;
    }

    // Each field is set before its write, so later reads in this process use the new value without
    // going back to MMKV.
    sSaveId = ad;
    MMKV.defaultMMKV().putString(IDENTITY_AD_CACHE_KEY, sSaveId);

    sSaveId2 = ad2;
    MMKV.defaultMMKV().putString(IDENTITY_AD_CACHE_KEY_SECOND, sSaveId2);
  }



}
