/*
 * Shows a privacy-policy dialog in the blue layout. applyConfig stores the main QpUIConfig,
 * onDialogReady sizes the window, and initView fills in the policy text, a numbered permission
 * list and a supplement note from that config. Where values are missing, initView falls back to
 * string resources or a built-in entry. The base class reaches the agree and cancel views through
 * getConfirmButton and getCancelButton, which return null until initView has looked them up. When
 * isNotNeedPermission is true, the permission and supplement views are hidden and the default
 * policy text switches to the variant without permissions.
 */
package qp.dialog.privacy;

import android.app.Dialog;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.valmelor.qp.R;
import com.valmelor.qp.config.QpConfig;
import com.valmelor.qp.config.QpUIConfig;
import com.valmelor.qp.dialog.privacy.AbstractQpDialog;
import com.valmelor.qp.entity.PermissionDescriptionItem;

import app.player.support.PermissionType;
import app.player.support.PrivacyTextBuilder;
import app.player.support.ResourceUtils;
import app.player.support.ViewUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 隐私政策弹窗(蓝色样式),内容由{@link QpUIConfig}配置
 */
public class BluePrivacyDialog extends AbstractQpDialog {
    /**
     * All five are looked up in initView; the two buttons are handed to the base class through the
     * getters below.
     */
    public TextView privacyContentView, permissionView, supplementView, agreeButton, cancelButton;
    /**
     * Set by applyConfig; initView replaces a null value with a default QpUIConfig so the reads
     * that follow always have an object.
     */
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
    public final void onDialogReady(Dialog dialog) {
        // Both the width and the height are fixed dimensions, so the layout does not size the
        // dialog itself; a null window is skipped without error.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.qp_translte);
            window.setLayout((int) getResources().getDimension(R.dimen.qp_dialog_width), (int) getResources().getDimension(R.dimen.qp_dialog_senior_privacy_width));
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.qp_dialog_blue_privacy;
    }

    @Override
    public final void initView(View view) {
        privacyContentView = (TextView) view.findViewById(R.id.tv_privacy_content);
        permissionView = (TextView) view.findViewById(R.id.tv_privacy_permission);
        supplementView = (TextView) view.findViewById(R.id.tv_privacy_supplement);
        agreeButton = (TextView) view.findViewById(R.id.tv_positive);
        cancelButton = (TextView) view.findViewById(R.id.tv_negative);
        // Runs when applyConfig has not supplied a config, so the dialog shows the defaults of a
        // fresh QpUIConfig.
        if (uiConfig == null) {
            uiConfig = new QpUIConfig();
        }
        String appName = ResourceUtils.getString(R.string.app_name);
        boolean notNeedPermission = uiConfig.isNotNeedPermission();
        // A prebuilt spannable takes precedence over plain content; in that branch the content
        // view's visibility is left as the layout sets it.
        SpannableStringBuilder spannable = uiConfig.getSpannableContent();
        if (spannable != null) {
            ViewUtils2.setSpannedTextAlt(privacyContentView, spannable);
        } else {
            String text = uiConfig.getContent();
            // Null or empty content falls back to a resource formatted with the app name; the
            // variant depends on whether permissions are shown.
            if (TextUtils.isEmpty(text)) {
                if (notNeedPermission) {
                    text = ResourceUtils.getFormattedString(R.string.qp_senior_privacy_content, appName);
                } else {
                    text = ResourceUtils.getFormattedString(R.string.qp_senior_privacy_content_has_permission,
                            appName);
                }
            }
            // The link spans built from the text receive confirmClickListener, which comes from
            // the base class.
            SpannableStringBuilder builder = PrivacyTextBuilder.buildPrivacySpannable(getContext(), text, confirmClickListener);
            ViewUtils2.setSpannedTextAlt(privacyContentView, builder);
            ViewUtils2.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE, privacyContentView);
        }

        // LinkMovementMethod lets the view pass taps to clickable spans, and the transparent
        // highlight keeps a tapped span from staying coloured.
        if (privacyContentView != null) {
            privacyContentView.setHighlightColor(Color.TRANSPARENT);
            privacyContentView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // Both views start visible, so only the branch below decides whether to hide them.
        ViewUtils2.setVisibility(View.VISIBLE, permissionView, supplementView);
        if (notNeedPermission) {
            ViewUtils2.setVisibility(View.GONE, permissionView, supplementView);
        } else {
            List<PermissionDescriptionItem> pmsList = uiConfig.getPermissionList();
            // 如果权限描述为空,那设置默认描述
            if (pmsList == null || pmsList.isEmpty()) {
                pmsList = new ArrayList<>();

                PermissionDescriptionItem.Builder pmsBuilder = PermissionDescriptionItem.create();
                pmsBuilder.permissionGroup = PermissionType.DEVICE_INFO;
                pmsBuilder.name = "设备信息";
                pmsBuilder.description = "用于解决使用过程中出现的bug。";
                pmsList.add(new PermissionDescriptionItem(pmsBuilder));
            }
            StringBuilder builder = new StringBuilder();
            int n = 0;
            // Example: the items A, null, B give "1、A：a\n2、B：b\n". n grows only for non-null
            // items, so the numbering has no gaps.
            for (PermissionDescriptionItem entity : pmsList) {
                if (entity == null) {
                    continue;
                }
                builder.append(++n).append("、").append(entity.getName()).append("：").append(entity.getDes()).append("\n");
            }
            String str = builder.toString();
            // Drops the last newline so no blank row is left at the end; if every item is null,
            // the string stays empty and the view is hidden.
            if (!TextUtils.isEmpty(str) && str.endsWith("\n")) {
                str = str.substring(0, str.length() - 1);
            }
            ViewUtils2.setText(permissionView, str);
            ViewUtils2.setVisibility(TextUtils.isEmpty(str) ? View.GONE : View.VISIBLE, permissionView);
            // An empty or null supplement falls back to the qp_senior_privacy_supplement resource.
            String sup = uiConfig.getSupplementText();
            if (TextUtils.isEmpty(sup)) {
                sup = ResourceUtils.getString(R.string.qp_senior_privacy_supplement);
            }
            ViewUtils2.setText(supplementView, sup);
            ViewUtils2.setVisibility(TextUtils.isEmpty(str) ? View.GONE : View.VISIBLE, supplementView);
        }

        // The agree label is always replaced by qp_privacy_agree_continue, whatever the layout or
        // config holds.
        ViewUtils2.setText(agreeButton, ResourceUtils.getString(R.string.qp_privacy_agree_continue));
    }

    @Override
    public final void applyConfig(QpConfig qpConfig) {
        // Reads the main qpUIConfig, unlike the hold dialogs, which read qpUIConfig2; initView
        // uses whatever value is set here.
        this.uiConfig = qpConfig.qpUIConfig;
    }
}
