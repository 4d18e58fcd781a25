/*
 * Collects shared key names, runtime values and numeric codes for the login module in one static
 * holder. The final String fields are fixed names. The non-final statics are process-wide values
 * that code assigns at run time and reads later; for example, LoginRecordModel reads HTTP_KEY and
 * sEnableNoAccountLogin.
 */
package com.login.base.repository;

/**
 * 登录模块的常量类。
 */
public class Constant {
    /**
     * Not final, so it can be replaced at run time; LoginRecordModel passes its current value to
     * Encryptor on every save and load of the stored record.
     */
    public static String HTTP_KEY = "loginSdk";  // 加密key
    public static final String PACKAGE = "package";
    public static final String INSTALL_TIME = "installTime";
    public static final String OAID_KEY = "oaid";
    public static final String FIRST_LAUNCH_TIME = "firstLaunchTime";
    public static final String BRAND = "brand";
    public static final String APP_VERSION_CODE = "appVersionCode";
    public static final String APP_INSTALL_VERSION = "install_app_version";

    /**
     * Empty until assigned at run time, like the other mutable value fields below;
     * FIRST_LAUNCH_TIME_VALUE likewise starts at 0.
     */
    public static String UID_VALUE = "";
    public static final String UID = "uid";

    public static String UMID_VALUE = "";
    public static final String UMID = "umid";
    public static final String LOGIN = "loginSdk";

    public static long FIRST_LAUNCH_TIME_VALUE;

    public static final String INSTALL_CHANNEL = "installChannel";
    public static final String APP_VERSION = "appVersion";
    public static String OAID_VALUE = "";
    public static String WX_APP_ID = "";
    public static String QQ_APP_ID = "";
    /**
     * Global switches, all false until set; when sEnableNoAccountLogin is set, LoginRecordModel
     * discards a stored record whose uuid differs from the current account-type-0 user.
     */
    public static boolean sEnableNoAccountLogin = false;
    public static boolean sWxBindCheckExist = false;
    public static boolean sPhoneBindCheckExist = false;
    public static boolean sQqBindCheckExist = false;
    public static boolean sManualClosePage = false;

    // 各种错误码
    public static class Code {
        /**
         * Codes from 1000 to 1019 carry service-side outcomes, while the 4000 range covers
         * client-side outcomes such as cancellation or no network; -1 is the generic fallback.
         */
        public static final int COMMON_ERROR_CODE = -1;
        public static final int SERVICE_VERIFY_CODE_ISSUED = 1000; // 验证码已下发
        public static final int SERVICE_VERIFY_CODE_CHECK_FAILED = 1001; // 无效的验证码
        public static final int SERVICE_VERIFY_CODE_FETCH_OFTEN = 1002; // 验证码获取频繁
        public static final int SERVICE_VERIFY_CODE_FETCH_FAILED = 1003; // 验证码获取失败
        public static final int SERVICE_PHONE_NUMBER_ERROR = 1005; // 错误的手机号
        public static final int SERVICE_USER_INFO_UPDATE_FAILED = 1006; // 用户信息更新失败
        public static final int SERVICE_USER_INFO_GET_FAILED = 1007; // 用户信息获取失败
        public static final int SERVICE_INVITE_CODE_FAIL = 1008;//错误的邀请码
        public static final int SERVICE_INVITE_BIND = 1009;// 被邀请绑定
        public static final int SERVICE_INVITE_PARTNER_BIND = 1010; // 子账号不能再被绑定
        public static final int SERVICE_FREE_VIP_COMPLETED = 1015;// 获取免费vip编码已达上限
        public static final int SERVICE_ACCOUNT_REGISTERED = 1016;// 账号已注册
        public static final int SERVICE_ACCOUNT_CANCEL = 1017;// 账号已注销
        public static final int SERVICE_ACCOUNT_EXIST = 1018;// 账号已绑定
        public static final int SERVICE_AUTH_CODE_INVALID = 1019;// 无效的授权码

        public static final int AUTH_CANCEL = 4001; // 用户主动取消
        public static final int AUTH_FAILED = 4002; // 授权失败
        public static final int AUTH_WX_UNINSTALL = 4003; // 微信未安装
        public static final int LOGIN_FAILED = 4004; // 登录失败
        public static final int NO_NETWORK = 4005; // 手机无网络
        public static final int INPUT_INVALID = 4006; // 输入不合法
        public static final int USER_NOT_HAVE_UUID = 4007; // 用户没有uuid
    }

    public static class LoginTarget {
        public static final int NORMAL_LOGIN = 0;  // 登录注册
        public static final int ONCE_LOGIN = 1;  // 一键登录
    }

    public static class PhoneLoginType {
        public static final int LOGIN = 0;  //手机号密码登录
        public static final int VERIFY_CODE = 1;  //手机号验证码登录
        public static final int TURN_VERIFY_PAGE = 2;  //进入验证码登录页
    }

}
