/*
 * Shows a privacy-agreement-only dialog. applyConfig takes its settings from the qpUIConfig2
 * section. initView fills the title with the app name when no title is set. It builds linked
 * content text from either the configured content or a string resource, and replaces the negative
 * button's text only when the config provides one. An empty QpUIConfig is substituted when no
 * config was applied.
 */
package qp.dialog.privacy;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.valmelor.qp.R;
import com.valmelor.qp.config.QpConfig;
import com.valmelor.qp.config.QpUIConfig;
import com.valmelor.qp.dialog.privacy.AbstractQpDialog;

import app.player.support.PrivacyTextBuilder;
import app.player.support.ResourceUtils;

/**
 * 只有隐私协议的Dialog
 * v2版本
 */
public class PrivacyDialogV2 extends AbstractQpDialog {

    public TextView titleView;
    public TextView contentView;
    public TextView positiveButton;
    public TextView negativeButton;

    public QpUIConfig config;


    @Override
    public final int getLayoutId() {
        return R.layout.qp_dialog_privacy2;
    }

    @Override
    public final void initView(View container) {
        titleView = container.findViewById(R.id.tv_title2);
        contentView = container.findViewById(R.id.tv_privacy_content2);
        positiveButton = container.findViewById(R.id.tv_positive);
        negativeButton = container.findViewById(R.id.tv_negative);
        // Without applyConfig, this empty config sends title and content down their fallback
        // paths.
        if (config == null) {
            config = new QpUIConfig();
        }
        final String AppName = ResourceUtils.getString(R.string.app_name);
        final String title = config.title;
        // An empty or null configured title falls back to the app_name string.
        String realTitle = TextUtils.isEmpty(title) ? AppName : title;
        titleView.setText(realTitle);
        // Both branches go through PrivacyTextBuilder with confirmClickListener; they differ only
        // in whether the source text is qp_privacy2_content or the configured content.
        SpannableStringBuilder spanCon = TextUtils.isEmpty(config.getContent()) ?
                PrivacyTextBuilder.buildPrivacySpannable(getContext(),
                        ResourceUtils.getString(R.string.qp_privacy2_content), confirmClickListener) :
                PrivacyTextBuilder.buildPrivacySpannable(getContext(), config.getContent(), confirmClickListener);
        // The transparent highlight and LinkMovementMethod let links in the spannable respond to
        // taps without a visible selection colour.
        contentView.setHighlightColor(Color.TRANSPARENT);
        contentView.setText(spanCon);
        contentView.setMovementMethod(LinkMovementMethod.getInstance());

        // An empty negative text keeps the layout's label; the positive button always keeps its
        // layout text.
        if (!TextUtils.isEmpty(config.getNegativeText())) {
            if (negativeButton != null) {
                negativeButton.setText(config.getNegativeText());
            }
        }
    }

    @Override
    public final View getConfirmButton() {
        return positiveButton;
    }

    @Override
    public final View getCancelButton() {
        return negativeButton;
    }

    @Override
    public final void applyConfig(QpConfig config) {
        // Reads qpUIConfig2, while the other dialogs here read qpUIConfig.
        this.config = config.qpUIConfig2;
    }

}
