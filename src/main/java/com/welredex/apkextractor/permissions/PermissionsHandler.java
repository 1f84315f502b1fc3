/*
 * Requests a set of runtime permissions through the wrapper library and reduces its grant and deny
 * callbacks to one boolean handed to a caller-supplied listener.
 */
package com.welredex.apkextractor.permissions;

import android.content.Context;

import lolodev.permissionswrapper.callback.OnRequestPermissionsCallBack;
import lolodev.permissionswrapper.wrapper.PermissionWrapper;

public class PermissionsHandler {
    /**
     * A null listener is allowed: the request still runs, but its outcome is dropped.
     */
    public static void handlePermission(Context context, String[] permissions, final PermissionResult permissionResult) {
        PermissionWrapper permissionWrapper = new PermissionWrapper.Builder(context).addPermissions(permissions).addRequestPermissionsCallBack(new OnRequestPermissionsCallBack() {
            @Override
            public void onGrant() {
                if (permissionResult != null) permissionResult.onResult(true);
            }

            @Override
            public void onDenied(String permission) {
                // The denied permission's name is not passed on; the listener only learns the
                // result was false.
                if (permissionResult != null) permissionResult.onResult(false);
            }
        }).build();
        permissionWrapper.request();
    }

    public interface PermissionResult {
        void onResult(boolean isGranted);
    }
}
