/*
 * Builds the "read and agree" line for the login screen: it fills in the app name, places the
 * privacy-policy and user-agreement texts at two markers, and marks each with a
 * ClickableSpanString. Taps go to the listener passed in or, when that is null, to the static
 * listener set by setPrivacyClickListener, which onPrivacyClick and onUserProtocolClick also call.
 * UiModel's colour-style setting chooses the template, the link texts and whether the links are
 * underlined.
 */
package com.melvetro.login.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.melvetro.login.BeeLoginAssistant;
import com.melvetro.login.R;
import com.melvetro.login.main.privacy.IPrivacyClickListener;
import com.login.base.repository.UiModel;

import app.player.support.AppContextHolder;
import app.player.support.AppInfo;
import app.player.support.ResourceUtils;

public class PrivacyUtil {

    /**
     * Shared fallback listener for spans built without one; a span keeps whatever listener it got
     * when built, so setting this later does not change existing spans.
     */
    private static IPrivacyClickListener sPrivacyClickListener;

    public static void onPrivacyClick() {
        if (sPrivacyClickListener != null) {
            sPrivacyClickListener.onPrivacyClick();
        }
    }

    public static void onUserProtocolClick() {
        if (sPrivacyClickListener != null) {
            sPrivacyClickListener.onUserProtocolClick();
        }
    }

    public static void setPrivacyClickListener(IPrivacyClickListener privacyClickListener) {
        sPrivacyClickListener = privacyClickListener;
    }

    /**
     * The app name comes from BeeLoginAssistant and, if empty, from AppInfo. The template carries
     * two #HOLDER# markers, wrapped in double angle brackets when the colour style is off, and
     * empty name, agreement and privacy arguments make setupPrivacyContent use its resource
     * defaults.
     */
    public static SpannableStringBuilder setupLoginPrivacyContent(IPrivacyClickListener listener) {
        String appName = BeeLoginAssistant.getAppName();
        if (TextUtils.isEmpty(appName)) {
            appName = AppInfo.getAppName(AppContextHolder.appContext);
        }
        String privacy = UiModel.getInstance().isPrivacyColorStyle()
                ? "我已阅读并同意%s#HOLDER##HOLDER#" : "我已阅读并同意%s\u300A#HOLDER#\u300B\u300A#HOLDER#\u300B";
        return setupPrivacyContent(AppContextHolder.appContext, String.format(privacy, appName), "", "", "", listener);
    }

    public static SpannableStringBuilder setupPrivacyContent(Context context,
                                                             String protocol,
                                                             String appName,
                                                             String agreement,
                                                             String privacy,
                                                             IPrivacyClickListener listener) {
        // Returned empty when context is null, and left holding whatever was appended before an
        // exception; a null protocol throws inside the try and so gives an empty builder.
        SpannableStringBuilder sb = new SpannableStringBuilder();
        if (context != null) {
            try {
                String defaultPrivacy = ResourceUtils.getString(R.string.login_privacy_text);
                String defaultAgreement = ResourceUtils.getString(R.string.login_agreement_text);

                if (UiModel.getInstance().isPrivacyColorStyle()) {
                    defaultPrivacy = ResourceUtils.getString(R.string.login_privacy_text_color_style);
                    defaultAgreement = ResourceUtils.getString(R.string.login_agreement_text_color_style);
                }
                String replaceHolder = ResourceUtils.getString(R.string.login_replace_holder);
                final int clickColor = ResourceUtils.getColor(R.color.login_privacy_high_color);

                // A non-empty appName becomes the marker to replace instead of the resource
                // placeholder.
                replaceHolder = TextUtils.isEmpty(appName) ? replaceHolder : appName;
                privacy = TextUtils.isEmpty(privacy) ? defaultPrivacy : privacy;
                agreement = TextUtils.isEmpty(agreement) ? defaultAgreement : agreement;

                // replaceFirst reads the marker as a regular expression and the privacy text as a
                // replacement pattern. Replacing one marker and locating its text before touching
                // the second keeps the two positions apart.
                if (protocol.indexOf(replaceHolder) != -1) {
                    protocol = protocol.replaceFirst(replaceHolder, privacy);
                }
                // With protocol "A #H# B #H#", privacy "P" and agreement "G", the first step gives
                // "A P B #H#" and index 2, the second gives "A P B G" and index 6. indexOf finds
                // the first match, so link text that also appears earlier would be marked there.
                int startPrivacyIndex = protocol.indexOf(privacy);

                if (protocol.indexOf(replaceHolder) != -1) {
                    protocol = protocol.replaceFirst(replaceHolder, agreement);
                }
                int startAgreementIndex = protocol.indexOf(agreement);

                sb.append(protocol);

                // Each span covers exactly the inserted text; if that text is not found, no span
                // is added. SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge out
                // of the link.
                if (startPrivacyIndex != -1) {
                    sb.setSpan(new ClickableSpanString(ClickableSpanString.FLAG_PRIVACY,
                            clickColor, listener == null ? sPrivacyClickListener : listener),
                            startPrivacyIndex,
                            startPrivacyIndex + privacy.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                if (startAgreementIndex != -1) {
                    sb.setSpan(new ClickableSpanString(ClickableSpanString.FLAG_AGREEMENT,
                            clickColor, listener == null ? sPrivacyClickListener : listener),
                            startAgreementIndex,
                            startAgreementIndex + agreement.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sb;
    }
}
