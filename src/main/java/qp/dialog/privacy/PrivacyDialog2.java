/*
 * Shows the privacy-agreement dialog with a title, linked agreement text, and a list of permission
 * descriptions. initView binds the views and falls back to an empty QpUIConfig when applyConfig
 * has not supplied one. It fills the title and content with defaults when they are empty, then
 * builds the permission list. That list comes from the config, or is a single device-info entry,
 * or stays empty when no permission is needed. Up to three items are added to the container at
 * once. The full list is passed to a PermissionShowTask posted on the main looper 300 ms later.
 */
package qp.dialog.privacy;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valmelor.qp.R;
import com.valmelor.qp.config.QpConfig;
import com.valmelor.qp.config.QpUIConfig;
import com.valmelor.qp.dialog.privacy.AbstractQpDialog;
import com.valmelor.qp.entity.PermissionDescriptionItem;

import app.player.support.common.ui.util.PermissionShowTask;
import app.player.support.PermissionType;
import app.player.support.PrivacyTextBuilder;
import app.player.support.ResourceUtils;
import app.player.support.ViewUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 1. title content button
 * 2. spannable content click listener.
 */
public class PrivacyDialog2 extends AbstractQpDialog {


    public TextView titleView;
    public TextView contentView;
    public TextView positiveButton;
    public TextView negativeButton;
    public TextView supplementView;
    public ScrollView scrollView;
    public LinearLayout permissionContainer;

    /**
     * Holds the qpUIConfig section, or a fresh empty QpUIConfig created in initView when
     * applyConfig never ran.
     */
    public QpUIConfig config;


    @Override
    public final int getLayoutId() {
        return R.layout.qp_dialog_privacy;
    }

    @Override
    public final void initView(View container) {
        titleView = container.findViewById(R.id.tv_title);
        contentView = container.findViewById(R.id.tv_privacy_content);
        positiveButton = container.findViewById(R.id.tv_positive);
        negativeButton = container.findViewById(R.id.tv_negative);
        supplementView = container.findViewById(R.id.tv_supplement);
        permissionContainer = container.findViewById(R.id.ll_permission_description);
        scrollView = container.findViewById(R.id.qp_description_container);
        // Every later read goes through config, so this fallback keeps those reads off a null
        // reference and routes them to the default texts.
        if (config == null) {
            config = new QpUIConfig();
        }

        final String appName = ResourceUtils.getString(R.string.app_name);
        SpannableStringBuilder spanCon;
        boolean notNeedPermission = config.isNotNeedPermission();
        String title = config.title;
        // An empty or null title becomes the fixed welcome phrase followed by the app name.
        title = TextUtils.isEmpty(title) ? "欢迎使用" + appName : title;
        ViewUtils2.setText(titleView, title);
        ViewUtils2.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE, titleView);
        SpannableStringBuilder spannableContent = config.getSpannableContent();
        // Ready-made spannable content is shown as given and skips both the default text and
        // PrivacyTextBuilder.
        if (spannableContent != null) {
            ViewUtils2.setSpannedTextAlt(contentView, spannableContent);
            // A transparent highlight plus LinkMovementMethod lets clickable spans react to taps
            // without a coloured flash.
            contentView.setHighlightColor(Color.TRANSPARENT);
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            String content = config.getContent();
            // The default text depends on notNeedPermission: the longer variant adds a sentence
            // that leads into the permission list below. Both variants contain two #HOLDER#
            // markers.
            if (TextUtils.isEmpty(content)) {
                if (notNeedPermission) {
                    content = "为了更好地向您提供服务，" + appName
                            + "将会使用您的个人信息，请您阅读并同意#HOLDER#和#HOLDER#。";
                } else {
                    content = "为了更好地向您提供服务，" + appName
                            + "将会使用您的个人信息，请您阅读并同意#HOLDER#和#HOLDER#。在首次安装时，"
                            + appName + "将申请调用如下系统权限：";
                }
            }
            // confirmClickListener is passed along with the text to PrivacyTextBuilder.
            spanCon = PrivacyTextBuilder.buildPrivacySpannable(getContext(), content,
                    confirmClickListener);
            ViewUtils2.setSpannedTextAlt(contentView, spanCon);
            contentView.setHighlightColor(Color.TRANSPARENT);
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
            ViewUtils2.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE, contentView);
        }
        ViewUtils2.setText(positiveButton, "同意并继续");


        // 2. 动态展示权限描述
        List<PermissionDescriptionItem> items = new ArrayList<>();
        // Made visible first, so a reused view is reset before the notNeedPermission check hides
        // it again.
        ViewUtils2.setVisibility(View.VISIBLE,permissionContainer);
        if (notNeedPermission) {
            ViewUtils2.setVisibility(View.GONE,permissionContainer);
        } else {
            // Items from the config replace the default entry completely; the device-info item
            // appears only when the config has no descriptions.
            if (config.hasPermissionDesc()) {
                items.addAll(config.getPermissionList());
            } else {
                PermissionDescriptionItem.Builder builder = PermissionDescriptionItem.create();
                builder.permissionGroup = PermissionType.DEVICE_INFO;
                builder.name = "设备信息";
                builder.description = "用于解决使用过程中出现的bug。";
                PermissionDescriptionItem item = new PermissionDescriptionItem(builder);
                items.add(item);
            }
        }
        // show at most three items right away
        int size = Math.min(3, items.size());
        addPermissionItems(items.subList(0, size));

        // The copy is a separate ArrayList, not a view of items, and it still holds every item,
        // including those already added above.
        final List<PermissionDescriptionItem> data = new ArrayList<>(items);
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable r = new PermissionShowTask(this, notNeedPermission, data);
        handler.postDelayed(r, 300L);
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
        this.config = config.qpUIConfig;
    }


    /**
     * Inflates one qp_item_layout row per item and appends it to permissionContainer in list
     * order. A name, description or icon that is empty or null leaves that row's layout default in
     * place. The method relies on initView having set permissionContainer.
     */
    public final void addPermissionItems(List<PermissionDescriptionItem> data) {
        for (PermissionDescriptionItem item : data) {
            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.qp_item_layout, null);
            ImageView icon = linearLayout.findViewById(R.id.iv_image);
            TextView name = linearLayout.findViewById(R.id.tv_name);
            TextView desc = linearLayout.findViewById(R.id.tv_desc);
            if (!TextUtils.isEmpty(item.getName())) {
                name.setText(item.getName());
            }
            if (!TextUtils.isEmpty(item.getDes())) {
                desc.setText(item.getDes());
            }
            if (item.getIcon() != null) {
                icon.setImageDrawable(item.getIcon());
            }
            permissionContainer.addView(linearLayout);
        }

    }

}
