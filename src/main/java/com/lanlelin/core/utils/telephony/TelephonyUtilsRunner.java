package com.lanlelin.core.utils.telephony;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import app.player.support.AppContextHolder;
import app.player.support.DeviceUtils;
import app.player.support.PermissionChecker;
import app.player.support.PrefsHelper;

import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * Device identifier readers.
 */
public final class TelephonyUtilsRunner {

    private TelephonyUtilsRunner() {
    }

    /**
     * Each constant reads one device identifier. getValue() gates it on privacy consent,
     * READ_PHONE_STATE and a minimum interval stored in shared preferences under its key.
     */
    public enum DeviceInfo {

        //IMEI
        IMEI("key_imei", true, true) {
            @Override
            public String get() {
                Context context = AppContextHolder.appContext;
                Log.d("TelephonyUtils", "getImei");
                try {
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    // getImei() exists from API 26; older versions fall back to getDeviceId(). Any
                    // exception, such as a missing permission, yields "".
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        return tm.getImei();
                    } else {
                        //noinspection deprecation
                        return tm.getDeviceId();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }
        },

        //IMEI2
        IMEI2("key_imei2", true, true) {
            @Override
            public String get() {
                // Returns null, not "" like the other readers, so getValue() can hand null to callers.
                return null;
            }
        },

        //IMSI
        IMSI("key_imsi", true, true) {
            @Override
            public String get() {
                Context context = AppContextHolder.appContext;
                Log.d("TelephonyUtils", "getImsi");
                try {
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    String originImsi = tm.getSubscriberId();
                    if (originImsi != null) {
                        return originImsi;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "";
            }
        },

        //ICCID
        ICCID("key_iccid", true, true) {
            @Override
            public String get() {
                return null;
            }
        },

        //MEID
        MEID("key_meid", true, true) {
            @Override
            public String get() {
                Context context = AppContextHolder.appContext;
                try {
                    TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    String meid = null;
                    // getMeid() is only called from API 26; older versions and null results give "".
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        meid = mTelephonyMgr.getMeid();
                    }
                    if (meid != null) {
                        return meid;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "";
            }
        },

        //SERIAL
        SERIAL("key_serial", true, true) {
            @Override
            public String get() {
                Log.d("TelephonyUtils", "getSerialNumber");
                try {
                    String serial;
                    // Build.getSerial() from API 26, the static field before. Empty results become "".
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        serial = Build.getSerial();
                    } else {
                        serial = Build.SERIAL;
                    }
                    if (!TextUtils.isEmpty(serial)) {
                        return serial;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "";
            }
        },


        //MAC
        MAC("mac", false, true) {
            @Override
            public String get() {
                Log.d("TelephonyUtils", "getLocalMacAddress");
                try {
                    Enumeration<NetworkInterface> enNetI = NetworkInterface.getNetworkInterfaces();
                    while (enNetI.hasMoreElements()) {
                        NetworkInterface netI = enNetI.nextElement();
                        // Only wlan0 is read; interfaces with no hardware address are skipped.
                        if (netI.getName().equalsIgnoreCase("wlan0")) {

                            byte[] bytes = netI.getHardwareAddress();
                            if (bytes == null || bytes.length == 0) {
                                continue;
                            }
                            StringBuilder buf = new StringBuilder();
                            for (byte b : bytes) {
                                // Example: six bytes give "0A:1B:2C:3D:4E:5F" once the trailing colon
                                // is dropped. Negative bytes print as two unsigned hex digits.
                                buf.append(String.format("%02X:", b));
                            }
                            if (buf.length() > 0) {
                                buf.deleteCharAt(buf.length() - 1);
                            }
                            String mac = buf.toString();

                            if (!TextUtils.isEmpty(mac)) {
                                return mac;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "";
            }
        },

        //ANDROID_ID
        ANDROID_ID("android_id", false, true) {
            @Override
            public String get() {
                Context context = AppContextHolder.appContext;
                Log.d("TelephonyUtils", "getAndroidId");
                try {
                    return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "";
            }
        };

        /**
         * Both flags stay false, so only the key and interval checks apply.
         */
        DeviceInfo(String key) {
            mKey = key;
        }

        DeviceInfo(String key, boolean needPermission, boolean needPrivacy) {
            mKey = key;
            mNeedPermission = needPermission;
            mNeedPrivacy = needPrivacy;
        }

        private String mKey;

        //是否需要权限
        private boolean mNeedPermission;

        //是否需要隐私权限
        private boolean mNeedPrivacy;


        //是否可以获取：需隐私同意、权限，且距上次获取已超过间隔时间
        public boolean canRun() {
            // An empty key cannot be rate-limited, so the reader never runs.
            if (TextUtils.isEmpty(mKey)) {
                return false;
            }

            // If reading the consent flag throws, this check is skipped and the permission check still
            // runs.
            try {
                if (needPrivacy() && !DeviceUtils.privacyAllowed) {
                    Log.d("DeviceUtilRunner", "当前获取:" + mKey + ", 需要先同意隐私权限，暂不获取");
                    return false;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            boolean hasPermissions = PermissionChecker.hasPermission(AppContextHolder.appContext, Manifest.permission.READ_PHONE_STATE);

            Log.d("DeviceUtilRunner", "当前获取:" + mKey + ", hasPermissions:" + hasPermissions);
            if (needPermission() && !hasPermissions) {
                Log.d("DeviceUtilRunner", "当前获取:" + mKey + ", 无权限，暂不获取");
                return false;
            }

            // Defaults to 0 when never run, so the first call passes.
            long lastExecuteTime = ((SharedPreferences) PrefsHelper.getInstance().primary).getLong(mKey, 0L);
            long expectInterval = DeviceUtils.intervalMillis;
            // abs() also lets a clock moved backwards pass. Example: last 10,000, now 4,000, interval
            // 5,000 gives 6,000, which is at least 5,000, so it runs.
            long currentInterval = Math.abs(System.currentTimeMillis() - lastExecuteTime);
            if (currentInterval >= expectInterval) {
                return true;
            }

            Log.d(
                    "DeviceUtilRunner",
                    "当前获取:" + mKey + "\n"
                            + "期望的间隔时间:" + expectInterval + "\n"
                            + "当前间隔时间：" + (System.currentTimeMillis() - lastExecuteTime) + "\n"
                            + "时间未到"
            );
            return false;
        }

        //缓存使用的key
        public String key() {
            return mKey;
        }

        //是否需要权限
        public boolean needPermission() {
            return mNeedPermission;
        }

        //是否需要隐私权限
        public boolean needPrivacy() {
            return mNeedPrivacy;
        }

        public abstract String get();

        //记录本次获取的时间
        public void hadRun() {
            // Stores the current time under the key, starting a new interval.
            Log.d("DeviceUtilRunner", "hadRun mKey:" + mKey);
            if (!TextUtils.isEmpty(mKey)) {
                SharedPreferences.Editor editor = ((SharedPreferences.Editor) PrefsHelper.getInstance().secondary)
                        .putLong(mKey, System.currentTimeMillis());
                if (editor != null) {
                    // apply() writes asynchronously, and the timestamp is kept even if the read then
                    // fails.
                    editor.apply();
                }
            }
        }

        //获取值
        public String getValue() {
            // "" when blocked, so callers can't tell "not allowed yet" from an empty read.
            if (!canRun()) {
                return "";
            }
            // Time is recorded before reading, so a failed read still waits a full interval before the
            // next try.
            hadRun();
            return get();
        }
    }
}
