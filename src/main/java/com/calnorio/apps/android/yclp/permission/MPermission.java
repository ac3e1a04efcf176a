package com.calnorio.apps.android.yclp.permission;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Builder for a runtime permission request made through a fragment: the answer arrives in the
 * fragment's onRequestPermissionsResult under the request code given here.
 */
public class MPermission {

    private final Fragment fragment;
    private int requestCode;
    private String[] permissions = new String[]{};

    private MPermission(Fragment fragment) {
        this.fragment = fragment;
    }

    public static MPermission with(Fragment fragment) {
        return new MPermission(fragment);
    }

    public MPermission setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public MPermission permissions(String... permissions) {
        this.permissions = permissions == null ? new String[]{} : permissions;
        return this;
    }

    /**
     * Asks only for the permissions not held yet; nothing is asked when all are held or the
     * fragment is not attached.
     */
    public void request() {
        if (fragment.getActivity() == null) return;
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (!PermissionUtil.isPermissionValid(fragment.getActivity(), permission)) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) return;
        fragment.requestPermissions(denied.toArray(new String[0]), requestCode);
    }
}
