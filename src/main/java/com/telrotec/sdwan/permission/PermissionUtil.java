/*
 * Requests Android runtime permissions for one activity and reports the outcome through a
 * PermissionListener. Only permissions not yet held are requested, and the activity must forward
 * its onRequestPermissionsResult call here so the stored listener gets granted or denied.
 */
package com.telrotec.sdwan.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {

    private Activity activity;
    private PermissionListener mListener;

    public PermissionUtil(Activity a) {
        activity = a;
    }

    public void requestRuntimePermissions(String[] permissionList, PermissionListener listener) {
        mListener = listener;
        List<String> mPermissionList = new ArrayList<>();
        for (String permission : permissionList) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permission);
            }
        }
        // When every permission is already held no dialog appears and granted fires at once;
        // otherwise only the missing ones are requested, e.g. asking for camera and location while
        // camera is held requests location alone.
        if (!mPermissionList.isEmpty()) {
            ActivityCompat.requestPermissions(activity, mPermissionList.toArray(new String[mPermissionList.size()]),
                    1);
        } else {
            mListener.granted();
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (mListener == null)
            return;
        // An empty grantResults array, as when the request is interrupted, produces no callback;
        // otherwise results pair with permissions by index.
        if (grantResults.length > 0) {
            List<String> deniedPermissions = new ArrayList<>();
            for (int i = 0; i < grantResults.length; i++) {
                int grantResult = grantResults[i];
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    String permission = permissions[i];
                    deniedPermissions.add(permission);
                }
            }
            if (deniedPermissions.isEmpty()) {
                mListener.granted();
            } else {
                mListener.denied(deniedPermissions);
            }
        }
    }
}
