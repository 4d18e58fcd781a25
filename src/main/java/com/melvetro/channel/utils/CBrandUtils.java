/*
 * Classifies the device by brand or ROM from Build.BRAND and Build.MANUFACTURER, and for some
 * checks from system properties read through NavigableMapUtils. Each method is stateless and
 * independent. Checks can overlap, for example Honor and Huawei, or isHwOs and any brand, so the
 * order in which a caller asks decides the result.
 */
package com.melvetro.channel.utils;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Keep;

import app.player.support.NavigableMapUtils;

/**
 * 手机厂商检测
 */
@Keep
public class CBrandUtils {

    public static boolean isHuawei() {
        // BRAND is lowercased before matching, so any casing of "huawei" passes. contains also
        // accepts brand strings that only include the word.
        String brand = Build.BRAND.toLowerCase();
        return brand.contains("huawei") || brand.equalsIgnoreCase("华为");
    }

    public static boolean isHonor() {
        return Build.BRAND.toLowerCase().contains("honor");
    }

    public static boolean isXiaoMi() {
        String brand = Build.BRAND.toLowerCase();
        // xiaomi and redmi match as substrings; meitu and blackshark must equal the whole brand,
        // case ignored.
        return brand.contains("xiaomi") || brand.contains("redmi") || brand.equalsIgnoreCase("meitu") || brand.equalsIgnoreCase("小米") || brand.equalsIgnoreCase("blackshark");
    }

    public static boolean isVivo() {
        return Build.BRAND.toLowerCase().contains("vivo");
    }

    public static boolean isOppo() {
        String brand = Build.BRAND.toLowerCase();
        // Realme and OnePlus brands are grouped with Oppo.
        return brand.contains("oppo") || brand.contains("realme") || brand.contains("oneplus");
    }

    public static boolean isLenovo() {
        // These need an exact brand match (case ignored), unlike the substring checks above.
        return Build.BRAND.equalsIgnoreCase("lenovo") || Build.BRAND.equalsIgnoreCase("zuk");
    }

    public static boolean isSAMSUNG() {
        // Checks MANUFACTURER, not BRAND, so the brand string plays no part.
        return Build.MANUFACTURER.equalsIgnoreCase("SAMSUNG");
    }

    public static boolean isNubia() {
        return Build.BRAND.equalsIgnoreCase("nubia");
    }

    public static boolean isMeiZu() {
        return Build.BRAND.equalsIgnoreCase("meizu") || Build.BRAND.equalsIgnoreCase("mblu");
    }

    public static boolean isASUS() {
        return Build.MANUFACTURER.equalsIgnoreCase("ASUS");
    }

    public static boolean isFreeme() {
        // A manufacturer match returns at once. Otherwise the ro.build.freeme.label property must
        // equal "FREEMEOS", case ignored.
        if (Build.MANUFACTURER.equalsIgnoreCase("FREEMEOS")) {
            return true;
        }
        String label = NavigableMapUtils.getSystemProperty("ro.build.freeme.label", "");
        return !TextUtils.isEmpty(label) && label.toUpperCase().equals("FREEMEOS");
    }

    public static boolean isSSUI() {
        if (Build.MANUFACTURER.equalsIgnoreCase("SSUI")) {
            return true;
        }
        // The "unknown" default makes a missing property fail. Any other non-empty value of
        // ro.ssui.product, in any case, counts as SSUI.
        String ssui = NavigableMapUtils.getSystemProperty("ro.ssui.product", "unknown");
        return !TextUtils.isEmpty(ssui) && !ssui.equalsIgnoreCase("UNKNOWN");
    }

    public static boolean isZTE() {
        return Build.MANUFACTURER.equalsIgnoreCase("ZTE");
    }

    public static boolean isMotolora() {
        return Build.MANUFACTURER.equalsIgnoreCase("MOTOROLA");
    }


    /** 华为手机厂商 */
    public static boolean isHwManufacturer() {
        return Build.MANUFACTURER.toLowerCase().contains("huawei");
    }

    public static boolean isHwOs() {
        // One non-empty property is enough. If reading a property throws, the exception is printed
        // and the check returns false.
        try {
            String rom = NavigableMapUtils.getSystemProperty(VERSION_EMUI, "");
            String harmonyOSv = NavigableMapUtils.getSystemProperty(PLATFORM_VERSION, "");
            return !TextUtils.isEmpty(rom) || !TextUtils.isEmpty(harmonyOSv);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    private static final String VERSION_EMUI = "ro.build.version.emui";

    private static final String PLATFORM_VERSION = "hw_sc.build.platform.version";

}
