package com.melvetro.login.main.privacy;

/**
 * Clicks on the agreement links of the login pages.
 */
public interface IPrivacyClickListener {
    void onPrivacyClick();

    void onUserProtocolClick();
}
