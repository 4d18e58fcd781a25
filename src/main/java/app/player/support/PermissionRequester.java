package app.player.support;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.valmelor.qp.interfaces.IPermCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks for runtime permissions through a headless fragment added to the activity, and reports
 * which were granted and which denied.
 */
public final class PermissionRequester {
    private final FragmentActivity activity;
    private final String[] permissions;

    private PermissionRequester(FragmentActivity activity, String[] permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    public static PermissionRequester newInstance(FragmentActivity activity, String... permissions) {
        return new PermissionRequester(activity, permissions);
    }

    public void requestPermission(IPermCallback callback) {
        if (PermissionChecker.hasPermission(activity, permissions)) {
            if (callback != null) {
                callback.onPermissionsGranted(new ArrayList<>(Arrays.asList(permissions)));
            }
            return;
        }
        if (!ParamFilter.isActivityAlive(activity)) {
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = permissions;
        fragment.callback = callback;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "permission_request").commitAllowingStateLoss();
    }

    public static class RequestFragment extends Fragment {
        String[] permissions;
        IPermCallback callback;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < names.length; i++) {
                (results[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(names[i]);
            }
            if (callback != null) {
                if (denied.isEmpty() && !granted.isEmpty()) {
                    callback.onPermissionsGranted(granted);
                } else {
                    callback.onPermissionsDenied(denied, granted);
                }
            }
            callback = null;
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
