/*
 * Holds one remembered login's type name, user id, display name and avatar URL as plain fields
 * with getters and setters. toString prints all four values. The fields have package access, so
 * classes in the same package can also read and write them directly.
 */
package com.login.base.repository.bean;

public class LoginRecord extends BaseLoginBean {

    String loginTypeName;
    String uuId;
    String userName;
    String userIconUrl;

    public String getLoginTypeName() {
        return loginTypeName;
    }

    public String getUserIconUrl() {
        return userIconUrl;
    }

    public String getUserName() {
        return userName;
    }

    public String getUuId() {
        return uuId;
    }

    public void setLoginTypeName(String loginTypeName) {
        this.loginTypeName = loginTypeName;
    }

    public void setUserIconUrl(String userIconUrl) {
        this.userIconUrl = userIconUrl;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUuId(String uuId) {
        this.uuId = uuId;
    }

    @Override
    public String toString() {
        return "LoginRecord{" +
                "loginTypeName='" + loginTypeName + '\'' +
                ", uuId='" + uuId + '\'' +
                ", userName='" + userName + '\'' +
                ", userIconUrl='" + userIconUrl + '\'' +
                '}';
    }
}
