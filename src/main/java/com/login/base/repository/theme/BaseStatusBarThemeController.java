/*
 * Default status bar theme controller that answers true for every page query, including the login,
 * verify-code, phone-binding, cancellation and photo-picker screens. The class is not final, so a
 * subclass can override single methods to return false for particular pages.
 */
package com.login.base.repository.theme;

import com.login.base.repository.api.IStatusBarThemeController;

public class BaseStatusBarThemeController implements IStatusBarThemeController {

    @Override
    public boolean loginMain() {
        return true;
    }

    @Override
    public boolean loginVerifyCode() {
        return true;
    }

    @Override
    public boolean loginPhoneVerify() {
        return true;
    }

    @Override
    public boolean bindPhone() {
        return true;
    }

    @Override
    public boolean cancellationPage() {
        return true;
    }

    @Override
    public boolean multiPhotoPicker() {
        return true;
    }

    @Override
    public boolean photoPicker() {
        return true;
    }
}
