/*
 * Turns a prompt string into clickable styled text. The first two occurrences of a placeholder
 * resource are replaced by the privacy-policy and user-agreement link texts. Each link text gets a
 * PrivacyClickSpan in a highlight color, which reports to the fragment when it implements
 * PrivacyDialogCallback. Failures are printed, and whatever was built so far is returned.
 */
package app.player.support;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import com.valmelor.core.R$color;
import com.valmelor.core.R$string;

public class PrivacyTextBuilder {

    /**
     * 根据编辑好的字符文本以及点击事件，返回字符串
     */
    public static SpannableStringBuilder buildPrivacySpannable(Context context, String text, ViewLifecycle fragment) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        // A null context returns an empty builder without reading any resources.
        if (context == null) {
            return spannableString;
        }
        PrivacyDialogCallback callback = null;
        // Fragments that do not implement PrivacyDialogCallback still get clickable spans, built
        // with a null callback.
        if (fragment instanceof PrivacyDialogCallback) {
            callback = (PrivacyDialogCallback) fragment;
        }

        try {
            String privacyPatch = ResourceUtils.getString(R$string.qp_privacy_text);
            String agreementPatch = ResourceUtils.getString(R$string.qp_agreement_text);
            String replaceHolder = ResourceUtils.getString(R$string.qp_replace_holder);
            int highLightColor = ResourceUtils.getColor(R$color.qp_agreement_color);
            String errorPrivacyText = "";
            String errorAgreementText = "";
            if (!TextUtils.isEmpty(errorPrivacyText)) {
                replaceHolder = errorPrivacyText;
            }
            if (!TextUtils.isEmpty(errorAgreementText)) {
                privacyPatch = errorAgreementText;
            }
            if (!TextUtils.isEmpty(errorAgreementText)) {
                agreementPatch = errorAgreementText;
            }
            // Order matters: the first placeholder becomes the privacy text, and its index is
            // taken before the next placeholder becomes the agreement text. Example: with
            // placeholder P, "Read P and P" becomes "Read <privacy> and <agreement>".
            if (text.indexOf(replaceHolder) != -1) {
                text = text.replaceFirst(replaceHolder, privacyPatch);
            }
            // indexOf returns the first match, so privacy text already present earlier in the
            // prompt would receive the span instead. The second replacement falls after this
            // index, so the index stays valid.
            int startPrivacy = text.indexOf(privacyPatch);
            if (text.indexOf(replaceHolder) != -1) {
                text = text.replaceFirst(replaceHolder, agreementPatch);
            }
            int startAgreement = text.indexOf(agreementPatch);
            spannableString.append(text);
            // Each span covers exactly the inserted link text, and its first argument is 0 for
            // privacy and 1 for agreement. EXCLUSIVE_EXCLUSIVE keeps text typed at either edge
            // outside the span.
            if (startPrivacy != -1) {
                spannableString.setSpan(new PrivacyClickSpan(0, highLightColor, callback), startPrivacy, startPrivacy + privacyPatch.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
            if (startAgreement != -1) {
                spannableString.setSpan(new PrivacyClickSpan(1, highLightColor, callback), startAgreement, startAgreement + agreementPatch.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            // A null text fails at indexOf and lands here, so the builder is returned still empty.
            e.printStackTrace();
        }

        return spannableString;
    }

}
