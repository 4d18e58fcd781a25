/*
 * Shows a single-text privacy prompt in the same way as BlueGradientPrivacy2Dialog, but with the
 * qp_dialog_blue_privacy2 layout. initView binds the content and button views, takes content from
 * the second UI config or a string resource, turns it into clickable privacy links wired to the
 * inherited confirm listener, and optionally relabels the negative button. The button getters
 * return views found in initView, so they are null before it runs.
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

public class BluePrivacyDialog2 extends AbstractQpDialog {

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
        return R.layout.qp_dialog_blue_privacy2;
    }

    @Override
    public final void initView(View view) {
        TextView tvTitle = view.findViewById(R.id.tv_title2);
        contentView = view.findViewById(R.id.tv_privacy_content2);

        positiveView = view.findViewById(R.id.tv_positive);
        negativeView = view.findViewById(R.id.tv_negative);

        // An empty QpUIConfig stands in when applyConfig has not stored one, keeping the getters
        // below callable.
        if (uiConfig == null) {
            uiConfig = new QpUIConfig();
        }

        String content = uiConfig.getContent();
        if (TextUtils.isEmpty(content)) {
            content = ResourceUtils.getString(R.string.qp_senior_privacy_hold_content);
        }

        SpannableStringBuilder privacySpanBuilder =
                PrivacyTextBuilder.buildPrivacySpannable(getContext(), content, confirmClickListener);

        // Clearing the highlight stops tapped links from being shaded; LinkMovementMethod is
        // needed for the spans' clicks to fire.
        contentView.setHighlightColor(Color.TRANSPARENT);

        contentView.setText(privacySpanBuilder);
        contentView.setMovementMethod(LinkMovementMethod.getInstance());

        String negativeText = uiConfig.getNegativeText();
        if(!TextUtils.isEmpty(negativeText) && negativeView != null){
            negativeView.setText(negativeText);
        }

    }

    @Override
    public final void applyConfig(QpConfig config) {
        this.uiConfig = config.qpUIConfig2;
    }
}
