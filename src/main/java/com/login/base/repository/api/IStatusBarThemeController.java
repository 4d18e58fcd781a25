/*
 * Declares seven boolean queries, one per named page, that an implementation answers to drive
 * status bar theming.
 */
package com.login.base.repository.api;

public interface IStatusBarThemeController {
    boolean bindPhone();

    boolean cancellationPage();

    boolean loginMain();

    boolean loginPhoneVerify();

    boolean loginVerifyCode();

    boolean multiPhotoPicker();

    boolean photoPicker();
}
