/*
 * Supplies the login screens' customisable look and feature switches from one shared instance.
 * Each getter reads the UiBuilder passed to setUiBuilder on every call. For resource ids and
 * colours it uses the builder's value only when that value is non-zero. For the boolean switches
 * it uses the builder's answer whenever a builder exists. Otherwise it returns a built-in default,
 * so anything read before setUiBuilder is called, or after passing null, comes from the defaults.
 * The status bar controller is created on first request unless one was injected through its setter
 * beforehand.
 */
package com.login.base.repository;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.login.base.R;
import com.login.base.repository.api.IStatusBarThemeController;
import com.login.base.repository.theme.BaseStatusBarThemeController;

import app.player.support.AppContextHolder;
import app.player.support.AppInfo;
import app.player.support.ResourceUtils;

/**
 * 定制ui素材读取
 */
public class UiModel {
    /**
     * Volatile, so the double-checked locking in getInstance hands other threads a fully
     * constructed instance rather than a partly initialised one.
     */
    private static volatile UiModel INSTANCE;
    private BeeLoginConfigure.UiBuilder mUiBuilder;
    private IStatusBarThemeController mStatusBarThemeController;
    private UiModel() {
    }
    /**
     * The outer null check skips the lock once the instance exists. The inner check stops two
     * threads that both passed the outer one from each creating an instance.
     */
    public static UiModel getInstance() {
        if (INSTANCE == null) {
            synchronized (UiModel.class) {
                if (INSTANCE == null) {
                    INSTANCE = new UiModel();
                }
            }
        }
        return INSTANCE;
    }

    public Drawable getAppIcon(){
        if (mUiBuilder != null) {
            // A builder icon id of 0 counts as unset, so the app's own icon from the package
            // manager is used instead.
            if (mUiBuilder.getAppIcon() != 0) {
                return ResourceUtils.getDrawable(mUiBuilder.getAppIcon());
            }
        }
        Context context = AppContextHolder.appContext;
        Drawable applicationIcon;
        // Holds the AppInfo class lock while querying the package manager, so this lookup runs one
        // at a time with any other code synchronised on that same class.
        synchronized (AppInfo.class) {
            try {
                PackageManager packageManager = context.getPackageManager();
                applicationIcon = packageManager.getApplicationIcon(packageManager.getApplicationInfo(context.getPackageName(),
                        0));
            } catch (Exception e) {
                // Any failure, such as the package name not being found, prints the stack trace
                // and returns null, so callers must cope with a null icon.
                e.printStackTrace();
                return null;
            }
        }
        return applicationIcon;
    }

    public int getLoginBackgroundResId() {
        if (mUiBuilder != null) {
            if (mUiBuilder.getLoginBackgroundResId() != 0) {
                return mUiBuilder.getLoginBackgroundResId();
            }
        }
        // Both a missing builder and a builder value of 0 yield 0, so callers get the same "no
        // background" result either way.
        return 0;
    }

    /**
     * The main colour as a colour value. A builder colour equal to 0 cannot be used; it yields the
     * default colour instead.
     */
    public int getMainColor() {
        if (mUiBuilder != null) {
            if (mUiBuilder.getMainColor() != 0) {
                return mUiBuilder.getMainColor();
            }
        }
        // The builder value is returned as is, while the default is a colour resource that is
        // resolved here into a colour value.
        return ResourceUtils.getColor(R.color.login_main_color);
    }

    public int getPhoneLoginBtnBgResId() {
        if (mUiBuilder != null) {
            if (mUiBuilder.getPhoneLoginBtnBgResId() != 0) {
                return mUiBuilder.getPhoneLoginBtnBgResId();
            }
        }
        // Unlike the background and checkbox getters, this one always has a real drawable to fall
        // back on.
        return R.drawable.login_drawable_phone_login_btn_bg;
    }

    public int getPrivacyCheckBoxResId() {
        if (mUiBuilder != null) {
            if (mUiBuilder.getPrivacyCheckBoxResId() != 0) {
                return mUiBuilder.getPrivacyCheckBoxResId();
            }
        }
        return 0;
    }

    /**
     * Built on the first call only when nothing was set through setStatusBarThemeController; after
     * that the same object is returned each time.
     */
    public IStatusBarThemeController getStatusBarThemeController() {
        if (this.mStatusBarThemeController == null) {
            this.mStatusBarThemeController = new BaseStatusBarThemeController();
        }
        return this.mStatusBarThemeController;
    }

    /**
     * Without a builder, the privacy colour style defaults to off while phone, QQ and WeChat login
     * all default to supported.
     */
    public boolean isPrivacyColorStyle() {
        if (mUiBuilder != null) {
            return mUiBuilder.isPrivacyColorStyle();
        }
        return false;
    }

    public boolean isSupportPhoneLogin() {
        if (mUiBuilder != null) {
            return mUiBuilder.isSupportPhoneLogin();
        }
        return true;
    }

    public boolean isSupportQQLogin() {
        if (mUiBuilder != null) {
            return mUiBuilder.isSupportQQLogin();
        }
        return true;
    }

    public boolean isSupportWxLogin() {
        if (mUiBuilder != null) {
            return mUiBuilder.isSupportWxLogin();
        }
        return true;
    }

    public void setStatusBarThemeController(IStatusBarThemeController iStatusBarThemeController) {
        this.mStatusBarThemeController = iStatusBarThemeController;
    }

    /**
     * Passing null makes every getter return its default again.
     */
    public void setUiBuilder(BeeLoginConfigure.UiBuilder uiBuilder) {
        this.mUiBuilder = uiBuilder;
    }
}
