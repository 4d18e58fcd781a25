/*
 * Shows the main privacy prompt: a clickable privacy body, a numbered list of permission
 * descriptions and a supplement note, above agree and disagree buttons. applyConfig stores the
 * first UI config; initView reads it, or an empty one, picks each text from the config or from
 * string resources, and sets the visibility of each section. onDialogReady sizes the window from
 * dimension resources and gives it the qp_translte background colour.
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

public class BlueGradientPrivacyDialog extends AbstractQpDialog {

    public TextView contentView;
    public TextView permissionView;
    public TextView supplementView;
    public TextView positiveView;
    public TextView negativeView;

    public QpUIConfig uiConfig;

    @Override
    public final View getCancelButton() {
        return negativeView;
    }

    @Override
    public final View getConfirmButton() {
        return positiveView;
    }

    @Override
    public final void onDialogReady(Dialog dialog) {
        // The window may be absent, in which case sizing is skipped; width and height come from
        // fixed dimens rather than wrapping the content.
        final Window window = dialog.getWindow();
        if(window != null){
            window.setBackgroundDrawableResource(R.color.qp_translte);
            window.setLayout(
                    getResources().getDimensionPixelSize(R.dimen.qp_dialog_blue_gradient_privacy_width),
                    getResources().getDimensionPixelSize(R.dimen.qp_dialog_blue_gradient_privacy_height)
            );
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.qp_dialog_blue_gradient_privacy;
    }

    @Override
    public final void initView(View view) {
        contentView = view.findViewById(R.id.tv_privacy_content);
        permissionView = view.findViewById(R.id.tv_privacy_permission);
        supplementView = view.findViewById(R.id.tv_privacy_supplement);
        positiveView = view.findViewById(R.id.tv_positive);
        negativeView = view.findViewById(R.id.tv_negative);

        if(uiConfig == null){
            uiConfig = new QpUIConfig();
        }

        String appName = ResourceUtils.getString(R.string.app_name);
        boolean isNotNeedPermissions = uiConfig.isNotNeedPermission();
        SpannableStringBuilder spannableContent = uiConfig.getSpannableContent();

        // Ready-made spannable content wins and is shown as given, without passing through
        // PrivacyTextBuilder or the visibility check below.
        if(spannableContent != null){
            ViewUtils2.setSpannedTextAlt(contentView, spannableContent);
        }else{
            String content = uiConfig.getContent();
            if(TextUtils.isEmpty(content)){
                // The default text depends on whether permissions are needed; both variants are
                // formatted with the app name.
                if(isNotNeedPermissions){
                    content = ResourceUtils.getFormattedString(R.string.qp_senior_privacy_content, appName);
                }else{
                    content = ResourceUtils.getFormattedString(R.string.qp_senior_privacy_content_has_permission, appName);
                }
            }

            SpannableStringBuilder privacySpanBuilder =
                    PrivacyTextBuilder.buildPrivacySpannable(getContext(), content, confirmClickListener);
            ViewUtils2.setSpannedTextAlt(contentView, privacySpanBuilder);
            // The content view is hidden when the resulting text is empty.
            ViewUtils2.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE, contentView);
        }

        // Highlight and link movement are applied after both branches, so clickable spans from a
        // ready-made spannable also respond to taps.
        if(contentView != null){
            contentView.setHighlightColor(Color.TRANSPARENT);
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // 无需申请任何权限
        ViewUtils2.setVisibility(View.VISIBLE, permissionView, supplementView);
        // Both views are first made visible and then hidden again when no permissions are needed,
        // so the else branch starts from a visible state.
        if(isNotNeedPermissions){
            ViewUtils2.setVisibility(View.GONE, permissionView, supplementView);
        }else{
            List<PermissionDescriptionItem> list = uiConfig.getPermissionList();
            // A missing or empty list falls back to a single device-information item, so a config
            // without a list still shows one entry.
            if(list == null || list.isEmpty()){
                list = new ArrayList<>();
                PermissionDescriptionItem.Builder itemBuilder = PermissionDescriptionItem.create();
                itemBuilder.permissionGroup = PermissionType.buildInfo;
                itemBuilder.name = "设备信息";
                itemBuilder.description = "用于解决使用过程中出现的bug。";
                list.add(new PermissionDescriptionItem(itemBuilder));
            }

            StringBuilder builder = new StringBuilder();
            int n = 0;
            for(PermissionDescriptionItem item : list){
                // Null entries are skipped. Lines are numbered in order. For example, two items
                // give "1、A：x\n2、B：y\n".
                if(item == null) continue;
                builder.append(++n).append("、").append(item.getName()).append("：").append(item.getDes()).append("\n");
            }

            String pmsDescriptList = builder.toString();
            // The last line's trailing newline is cut: "1、A：x\n2、B：y\n" becomes "1、A：x\n2、B：y".
            if(!TextUtils.isEmpty(pmsDescriptList) && pmsDescriptList.endsWith("\n")){
                pmsDescriptList = pmsDescriptList.substring(0, pmsDescriptList.length() - 1);
            }

            // 权限说明
            ViewUtils2.setText(permissionView, pmsDescriptList);
            // If every list entry was null the text is empty and the permission view is hidden.
            ViewUtils2.setVisibility(TextUtils.isEmpty(pmsDescriptList) ? View.GONE : View.VISIBLE, permissionView);

            // 权限补充说明
            String supplementText = uiConfig.getSupplementText();
            // The supplement text falls back to a string resource when the config leaves it empty.
            if(TextUtils.isEmpty(supplementText)){
                supplementText = ResourceUtils.getString(R.string.qp_senior_privacy_supplement);
            }
            ViewUtils2.setText(supplementView, supplementText);

            // 有申请权限时，显示补充说明；反之隐藏
            ViewUtils2.setVisibility(!TextUtils.isEmpty(pmsDescriptList) ? View.VISIBLE : View.GONE, supplementView);
        }

        // The confirm button's label always comes from this resource, replacing whatever the
        // layout set.
        String agreeString = ResourceUtils.getString(R.string.qp_privacy_agree_continue);
        ViewUtils2.setText(positiveView, agreeString);
    }

    @Override
    public final void applyConfig(QpConfig config) {
        // Reads qpUIConfig, while the two single-text privacy dialogs read qpUIConfig2.
        this.uiConfig = config.qpUIConfig;
    }
}
