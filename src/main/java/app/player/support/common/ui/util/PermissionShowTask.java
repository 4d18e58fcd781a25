package app.player.support.common.ui.util;

import java.util.List;

import com.valmelor.qp.entity.PermissionDescriptionItem;

import qp.dialog.privacy.PrivacyDialog2;

/**
 * Adds the permission rows past the first three, which initView showed at once.
 */
public final class PermissionShowTask implements Runnable {
    private final PrivacyDialog2 dialog;
    private final boolean notNeedPermission;
    private final List<PermissionDescriptionItem> data;

    public PermissionShowTask(PrivacyDialog2 dialog, boolean notNeedPermission, List<PermissionDescriptionItem> data) {
        this.dialog = dialog;
        this.notNeedPermission = notNeedPermission;
        this.data = data;
    }

    @Override
    public void run() {
        if (notNeedPermission || data.size() <= 3 || dialog.permissionContainer == null) {
            return;
        }
        dialog.addPermissionItems(data.subList(3, data.size()));
    }
}
