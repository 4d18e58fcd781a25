/*
 * Shows a centered consent dialog whose text links to the user agreement and the privacy policy,
 * and reports agreement through a single callback. The static show method builds the fragment,
 * stores the callback and adds the fragment to the given FragmentManager. onInitializeView then
 * styles the window, builds the linked text and wires the two buttons. Cancel only dismisses,
 * while agree dismisses and then calls OnCallback.onSuccess, so the caller hears nothing on
 * cancel.
 */
package com.melvetro.login.main.intercepter.privacy.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.melvetro.login.BeeLoginAssistant;
import com.melvetro.login.R;
import com.melvetro.login.utils.PrivacyUtil;
import com.melvetro.login.utils.span.LoginSpanUtils;
import com.lanlelin.container.fragment.CysBaseDialogFragment;

import app.player.support.AppContextHolder;
import app.player.support.AppInfo;
import app.player.support.DisplayUtils;
import app.player.support.ResourceUtils;
import app.player.support.ViewUtils2;

public class PrivacyDialog extends CysBaseDialogFragment {
    /**
     * This is a plain field, not a fragment argument, so a dialog the system recreates has no
     * callback; the agree handler checks for null.
     */
    private OnCallback mCallback;

    /**
     * Any exception while styling is caught and printed, so the dialog still shows with whatever
     * styling was already applied.
     */
    private void setDialogStyle() {
        try {
            Dialog dialog = getDialog();
            if (dialog != null) {
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                Window window = dialog.getWindow();
                if (window != null) {
                    // 设置背景色
                    window.setBackgroundDrawableResource(R.drawable.login_transparent);
                    // 设置背景透明度
                    window.setDimAmount(0.5f);
                    // 去除边距
                    window.getDecorView().setPadding(0, 0, 0, 0);
                    // 调整宽高以及位置
                    WindowManager.LayoutParams wlp = window.getAttributes();
                    // The width is the screen width less 70 dp, which leaves 35 dp on each side;
                    // if the screen is 1080 px and 70 dp is 210 px, the dialog is 870 px wide.
                    wlp.width = DisplayUtils.getScreenWidth(AppContextHolder.appContext) - ResourceUtils.dp2px(70.0f);
                    wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    wlp.gravity = Gravity.CENTER_VERTICAL;
                    window.setAttributes(wlp);
                }
                // 是否可以取消
                dialog.setCancelable(true);
                // 点击外部是否可关闭
                dialog.setCanceledOnTouchOutside(false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The callback is set before show, so it is already in place when the view is initialized and
     * the agree button can be tapped.
     */
    public static void show(FragmentManager manager, OnCallback callback) {
        PrivacyDialog dialog = new PrivacyDialog();
        dialog.setCallback(callback);
        dialog.show(manager, "PrivacyDialog");
    }

    @Override
    public int inflateContentView() {
        return R.layout.login_dialog_privacy;
    }

    @Override
    public void onInitializeView(View root) {
        // 设置dialog样式
        setDialogStyle();
        TextView contentTV = root.findViewById(R.id.tv_content_privacy);
        if (contentTV != null) {
            // LinkMovementMethod lets the ClickableSpans in the text receive taps, and a
            // transparent highlight hides the tinted background a pressed link would otherwise
            // get.
            contentTV.setMovementMethod(LinkMovementMethod.getInstance());
            contentTV.setHighlightColor(Color.TRANSPARENT);
        }

        // An empty name from BeeLoginAssistant falls back to AppInfo.getAppName for this context.
        String appName = BeeLoginAssistant.getAppName();
        if (TextUtils.isEmpty(appName)) {
            appName = AppInfo.getAppName(getContext());
        }

        // Every piece uses size 15. Plain words take the base color, while the brackets and both
        // links take the highlight color, giving text like 请阅读并同意<app name>《agreement》和《privacy
        // policy》.
        Spanned spanned = LoginSpanUtils
                .create()
                .append("请阅读并同意", 15, R.color.login_privacy_dialog_content_base_text_color)
                .append(appName, 15, R.color.login_privacy_dialog_content_base_text_color)
                .append("《", 15, R.color.login_privacy_dialog_content_high_text_color)
                .appendLink(ResourceUtils.getString(R.string.login_agreement_text), 15, R.color.login_privacy_dialog_content_high_text_color,
                        new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                PrivacyUtil.onUserProtocolClick();
                            }
                        })
                .append("》", 15, R.color.login_privacy_dialog_content_high_text_color)
                .append("和", 15, R.color.login_privacy_dialog_content_base_text_color)
                .append("《", 15, R.color.login_privacy_dialog_content_high_text_color)
                .appendLink(ResourceUtils.getString(R.string.login_privacy_text), 15, R.color.login_privacy_dialog_content_high_text_color,
                        new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                PrivacyUtil.onPrivacyClick();
                            }
                        })
                .append("》", 15, R.color.login_privacy_dialog_content_high_text_color)
                .build();

        ViewUtils2.setSpannedTextAlt(contentTV, new SpannableStringBuilder(spanned));

        ViewUtils2.setClickListenerById(root, R.id.tv_cancel_login, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ViewUtils2.setClickListenerById(root, R.id.tv_agree_login, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss happens first, so the dialog is gone before the callback resumes the
                // login chain.
                dismiss();
                if (null != mCallback) {
                    mCallback.onSuccess();
                }
            }
        });
    }

    public void setCallback(OnCallback callback) {
        mCallback = callback;
    }

    public interface OnCallback {
        void onSuccess();
    }
}
