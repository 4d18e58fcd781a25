package app.player.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.drarorix.feedback.R;
import com.drarorix.lyb.activity.ProblemTypeActivity;
import com.drarorix.lyb.config.LybConfig;
import com.drarorix.lyb.widget.EditTStyleView;

import app.player.support.shared.core.util.PermissionConstants;

/**
 * Clicks of EditTStyleView: 0 add image, 1 commit, 2 weather box, 3 ad box, 4 function box,
 * 5 problem type row.
 */
public final class EditViewClickListener implements View.OnClickListener {
    public final EditTStyleView view;
    public final int kind;

    public EditViewClickListener(EditTStyleView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onClick(View clicked) {
        Context context = view.getContext();
        switch (kind) {
            case 0: {
                // Pictures need the storage permission; its result comes back to the screen
                // (request 100), which then opens the picker.
                String[] permissions = PermissionConstants.STORAGE_PERMISSIONS;
                if (ContextCompat.checkSelfPermission(context, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
                    view.releaseImageView();
                } else if (LybConfig.getConfig().isRequestPermission() && context instanceof Activity) {
                    ActivityCompat.requestPermissions((Activity) context, permissions, 100);
                } else {
                    ErrorUtil.showToast(context, R.string.lyb_no_storage_permission_tip);
                }
                return;
            }
            case 1:
                view.submit();
                return;
            case 2:
                view.weatherTipsView.setVisibility(view.weatherCheckBox.isChecked() ? View.VISIBLE : View.GONE);
                return;
            case 3:
                view.contactView.setVisibility(view.adCheckBox.isChecked() ? View.VISIBLE : View.GONE);
                view.updateCommitState();
                return;
            case 4:
                view.updateCommitState();
                return;
            default:
                context.startActivity(new Intent(context, ProblemTypeActivity.class));
        }
    }
}
