/*
 * Shows a permission-explanation dialog in the blue layout with an icon, a title, a description
 * and two buttons, filled from the main qpUIConfig that applyConfig stores. onDialogReady fixes
 * the width and lets the height wrap the content. It also installs a DialogCancelListener built
 * from this dialog and the value 3. initView leaves the layout's defaults in place when no config
 * has been applied.
 */
package qp.dialog.privacy;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmelor.qp.R;
import com.valmelor.qp.config.QpConfig;
import com.valmelor.qp.config.QpUIConfig;
import com.valmelor.qp.dialog.prefix.AbstractQpPrefixPermissionDialog;

import app.player.support.DialogCancelListener;
import app.player.support.ViewUtils2;

/**
 * 权限前置说明弹窗(蓝色样式),内容由{@link QpUIConfig}配置
 */
public class PrefixPermissionBlueDialog2 extends AbstractQpPrefixPermissionDialog {
    /**
     * Looked up in initView and returned by the confirm and cancel getters for the base class to
     * use.
     */
    public View positiveButton, negativeButton;
    public ImageView topImage;
    public TextView titleView, descView;
    public QpUIConfig uiConfig;

    @Override
    public final View getCancelButton() {
        return negativeButton;
    }

    @Override
    public final View getConfirmButton() {
        return positiveButton;
    }

    @Override
    public final void onDialogReady(Dialog dialog) {
        // The height follows the content here, while the V2 style uses a fixed height dimension; a
        // null window is skipped.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout((int) getResources().getDimension(R.dimen.qp_dialog_width), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Runs when the dialog is cancelled, for example with the back key; the value passed here
        // is 3, where the V2 dialog passes 2.
        dialog.setOnCancelListener(new DialogCancelListener(this, 3));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.qp_dialog_prerfix_premission_blue;
    }

    @Override
    public final void initView(View view) {
        // A null view leaves every view field null, so both getters then return null.
        if (view != null) {
            positiveButton = view.findViewById(R.id.tv_positive);
            negativeButton = view.findViewById(R.id.tv_negative);
            topImage = (ImageView) view.findViewById(R.id.iv_top_view);
            titleView = (TextView) view.findViewById(R.id.tv_title);
            descView = (TextView) view.findViewById(R.id.tv_desc);
        }
        //如果UI配置内含配置信息,则自动适配UI
        if(uiConfig != null){
            ViewUtils2.setText(titleView, uiConfig.getTitle());
            ViewUtils2.setText(descView, uiConfig.getContent());

            int iconRes = uiConfig.getIconRes();
            // The icon resource is applied as given; it is skipped only when the image view is
            // missing.
            if (topImage != null) {
                topImage.setImageResource(iconRes);
            }
        }
    }

    @Override
    public final void applyConfig(QpConfig qpConfig) {
        // initView shows this config only if it is set before the view is built.
        this.uiConfig = qpConfig.qpUIConfig;
    }
}
