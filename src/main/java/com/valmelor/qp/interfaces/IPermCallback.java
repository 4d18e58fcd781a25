package com.valmelor.qp.interfaces;

import java.util.List;

/**
 * Result of a runtime permission request.
 */
public interface IPermCallback {
    void onPermissionsGranted(List<String> grantedPermissions);

    void onPermissionsDenied(List<String> deniedPermissions, List<String> grantedPermissions);
}
