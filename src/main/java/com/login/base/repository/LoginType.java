/*
 * Enumerates the login methods. Each has a numeric code from its constructor and a string name
 * from its own loginTypeName override, and of() maps a name back to its constant.
 */
package com.login.base.repository;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 登录方式的枚举类。
 */
public enum  LoginType implements Serializable {

        PHOHE_VERIFY_CODE(0) {
            @Override
            public String loginTypeName() {
                return "phoneVerifyCode";
            }
        },
        PHOHE(1) {
            @Override
            public String loginTypeName() {
                return "phone";
            }
        },
        WX(2) {
            @Override
            public String loginTypeName() {
                return "wx";
            }
        },
        QQ(3) {
            @Override
            public String loginTypeName() {
                return "qq";
            }
        },

        LAST_LOGIN(4){
            @Override
            public String loginTypeName() {
                return "lastLogin";
            }
        };

        int type;
        final int loginType;
        abstract public String loginTypeName();

        /**
         * Linear scan by name; an unknown or null value falls back to PHOHE, so of("wx") gives WX
         * while of("email") gives PHOHE.
         */
        public static LoginType of(String value){
            LoginType type = PHOHE;
            for (LoginType r: values()){
                if (TextUtils.equals(r.loginTypeName(), value)) {
                    type = r;
                    break;
                }
            }
            return type;
        }

        public int getLoginType() {
            return loginType;
        }

        /**
         * Writes a field on the shared enum constant, so every holder of that constant sees the
         * value; returns the same constant for chaining.
         */
        public LoginType setType(int type){
            this.type = type;
            return this;
        }


        LoginType(int loginType) {
            this.loginType = loginType;
        }

}
