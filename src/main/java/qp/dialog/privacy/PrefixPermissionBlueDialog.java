/*
 * Shows a permission prompt dialog in a blue-gradient layout. applyConfig stores the UI part of a
 * QpConfig. initView then looks up the two buttons, the top image and the two texts in the
 * inflated container and fills them from that stored config. onDialogReady sizes the window from
 * dimension resources and attaches a cancel listener. applyConfig has to run before initView, or
 * the title, description and icon keep whatever the layout defines.
 */
package qp.dialog.privacy;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmelor.qp.R;
import com.valmelor.qp.config.QpConfig;
import com.valmelor.qp.config.QpUIConfig;
import com.valmelor.qp.dialog.prefix.AbstractQpPrefixPermissionDialog;

import app.player.support.DialogCancelListener;
import app.player.support.ViewUtils2;

public class PrefixPermissionBlueDialog extends AbstractQpPrefixPermissionDialog {


    public View positiveButton;
    public View negativeButton;
    public ImageView topImage;
    public TextView titleView;
    public TextView descView;

    /**
     * Set only by applyConfig, and null until then, in which case initView leaves the texts and
     * icon untouched.
     */
    public QpUIConfig config;

    @Override
    public final void onDialogReady(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window != null) {
            // getDimension returns pixels as a float, and the int cast truncates, so 312.75
            // becomes 312.
            int w = (int) getResources().getDimension(R.dimen.qp_dialog_width);
            int h = (int) getResources().getDimension(R.dimen.qp_prefix_permission_height);
            // Skipped when the dialog has no window yet, and then the layout's own size applies.
            window.setLayout(w, h);
        }
        // Cancel events on the dialog are routed to a DialogCancelListener bound to this instance.
        dialog.setOnCancelListener(new DialogCancelListener(this, 1));
    }


    @Override
    public final int getLayoutId() {
        return R.layout.qp_dialog_prerfix_premission_blue_gradient;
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
    public final void initView(View container) {
        // With a null container the view fields keep their previous values, so getConfirmButton
        // and getCancelButton can return null.
        if (container != null) {
            positiveButton = container.findViewById(R.id.tv_positive);
            negativeButton = container.findViewById(R.id.tv_negative);
            topImage = container.findViewById(R.id.iv_top_view);
            titleView = container.findViewById(R.id.tv_title);
            descView = container.findViewById(R.id.tv_desc);
        }
        if (config != null) {
            ViewUtils2.setText(titleView, config.getTitle());
            ViewUtils2.setText(descView, config.getContent());
            int res = config.getIconRes();
            // Only the image view is null-checked here; the text views are handed straight to
            // ViewUtils2.
            if (topImage != null) {
                topImage.setImageResource(res);
            }
        }
    }

    @Override
    public final void applyConfig(QpConfig config) {
        this.config = config.qpUIConfig;
    }

}
