/*
 * Holds static integer ids for string resources. The fields are public and non-final, and the
 * private constructor prevents creating instances, so the ids are only read through the class.
 */
package com.valmelor.core;

public final class R$string {
    public static int app_name = 2131820574;
    public static int qp_agreement_text = 2131820996;
    public static int qp_privacy_agree_continue = 2131821000;
    public static int qp_privacy_text = 2131821002;
    public static int qp_replace_holder = 2131821003;
    public static int qp_senior_privacy_content = 2131821004;
    public static int qp_senior_privacy_content_has_permission = 2131821005;
    public static int qp_senior_privacy_hold_content = 2131821006;
    public static int qp_senior_privacy_supplement = 2131821008;

    private R$string() {
    }
}
