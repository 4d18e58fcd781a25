/*
 * Shows one block of linked text with agree and cancel buttons in the senior layout, using the
 * secondary qpUIConfig2 that applyConfig stores. initView falls back to the
 * qp_senior_privacy_hold_content string when no content is set. It changes the cancel label only
 * when the config supplies a negative text.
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
 * 隐私政策挽留弹窗,进一步确认用户是否放弃同意
 */
public class SeniorPrivacyHoldDialog extends AbstractQpDialog {
    public TextView holdContentView, agreeButton, cancelButton;
    public QpUIConfig uiConfig;

    @Override
    public final View getCancelButton() {
        return cancelButton;
    }

    @Override
    public final View getConfirmButton() {
        return agreeButton;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.qp_dialog_senior_privacy2;
    }

    @Override
    public final void initView(View view) {
        TextView titleView = (TextView) view.findViewById(R.id.tv_title2);
        holdContentView = (TextView) view.findViewById(R.id.tv_privacy_content2);
        agreeButton = (TextView) view.findViewById(R.id.tv_positive);
        cancelButton = (TextView) view.findViewById(R.id.tv_negative);
        // Creates a default QpUIConfig when none was applied before the view was built.
        if (uiConfig == null) {
            uiConfig = new QpUIConfig();
        }

        String text = uiConfig.getContent();
        if (TextUtils.isEmpty(text)) {
            text = ResourceUtils.getString(R.string.qp_senior_privacy_hold_content);
        }
        // confirmClickListener from the base class is passed on to the link spans built from the
        // text.
        SpannableStringBuilder builder = PrivacyTextBuilder.buildPrivacySpannable(getContext(), text, confirmClickListener);
        holdContentView.setHighlightColor(Color.TRANSPARENT); /*设置点击后的颜色为透明，否则会一直出现高亮*/

        holdContentView.setText(builder);
        // Without LinkMovementMethod, taps on the clickable spans would not be delivered.
        holdContentView.setMovementMethod(LinkMovementMethod.getInstance());

        // When the negative text is null or empty, the cancel button keeps its label from the
        // layout.
        if (!TextUtils.isEmpty(uiConfig.getNegativeText())) {
            if (cancelButton != null) {
                cancelButton.setText(uiConfig.getNegativeText());
            }
        }
    }

    @Override
    public final void applyConfig(QpConfig qpConfig) {
        // Takes qpUIConfig2, so this dialog's text is kept separate from the main privacy dialog's
        // config.
        this.uiConfig = qpConfig.qpUIConfig2;
    }

}
