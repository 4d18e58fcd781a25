/*
 * Shows a single-text privacy prompt whose body becomes clickable privacy links. applyConfig
 * stores the second UI config, and initView binds the views, falls back to default text when the
 * config has none, builds the spans with the inherited confirm listener and optionally relabels
 * the negative button. getConfirmButton and getCancelButton return views found in initView, so
 * they are null until it has run.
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

public class BlueGradientPrivacy2Dialog extends AbstractQpDialog {

    public QpUIConfig uiConfig;
    public TextView contentView;
    public TextView positiveView;
    public TextView negativeView;

    @Override
    public final View getCancelButton() {
        return negativeView;
    }

    @Override
    public final View getConfirmButton() {
        return positiveView;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.qp_dialog_blue_gradient_privacy2;
    }

    @Override
    public final void initView(View view) {
        TextView tvTitle = view.findViewById(R.id.tv_title2);
        contentView = view.findViewById(R.id.tv_privacy_content2);

        positiveView = view.findViewById(R.id.tv_positive);
        negativeView = view.findViewById(R.id.tv_negative);

        // Without a prior applyConfig call, or with a null qpUIConfig2, an empty config is used so
        // the getters below still work.
        if (uiConfig == null) {
            uiConfig = new QpUIConfig();
        }

        String content = uiConfig.getContent();
        if (TextUtils.isEmpty(content)) {
            content = ResourceUtils.getString(R.string.qp_senior_privacy_hold_content);
        }

        SpannableStringBuilder privacySpanBuilder =
                PrivacyTextBuilder.buildPrivacySpannable(getContext(), content, confirmClickListener);

        // A transparent highlight keeps tapped link text from being tinted; LinkMovementMethod
        // below is what lets the clickable spans receive taps.
        contentView.setHighlightColor(Color.TRANSPARENT);

        contentView.setText(privacySpanBuilder);
        contentView.setMovementMethod(LinkMovementMethod.getInstance());

        String negativeText = uiConfig.getNegativeText();
        // The negative button keeps its layout text unless the config gives one; contentView, by
        // contrast, is used without a null check, so the layout must contain it.
        if(!TextUtils.isEmpty(negativeText) && negativeView != null){
            negativeView.setText(negativeText);
        }

    }

    @Override
    public final void applyConfig(QpConfig config) {
        this.uiConfig = config.qpUIConfig2;
    }
}
