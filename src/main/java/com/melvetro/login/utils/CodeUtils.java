/*
 * Groups integer response codes into fixed sets, one boolean check per flow; the sets overlap, so
 * one code can count for several flows.
 */
package com.melvetro.login.utils;

public class CodeUtils {

    public static boolean hasGetVerifyCodeBlank(int code) {
        return code == 1000 || code == 1005 || code == 1002 || code == 1003;
    }

    public static boolean hasVerifyPhoneBlank(int code) {
        return code == 1001;
    }

    public static boolean hasBindPhoneBlank(int code) {
        // Example: 1009 gives true here, in hasInviteBlank and in hasBindThirdBlank, but false in
        // hasUserBlank.
        switch (code) {
            case 1000:
            case 1001:
            case 1002:
            case 1003:
            case 1009:
            case 1016:
                return true;
        }
        return false;
    }

    /**
     * Any code not listed, including 0, returns false.
     */
    public static boolean hasUserBlank(int code) {
        switch (code) {
            case 4001:
            case 4002:
            case 4003:
            case 4005:
            case 1005:
            case 1000:
            case 1001:
            case 1002:
            case 1003:
                return true;
        }
        return false;
    }

    public static boolean hasInviteBlank(int code) {
        switch (code) {
            case 1008:
            case 1009:
            case 1010:
                return true;
        }
        return false;
    }

    public static boolean hasBindThirdBlank(int code) {
        switch (code) {
            case 1009:
            case 1010:
            case 4001:
            case 4002:
            case 4005:
            case 1016:
                return true;
        }
        return false;
    }

    public static boolean hasFreeVipBlank(int code) {
        return code == 1015;
    }
}
