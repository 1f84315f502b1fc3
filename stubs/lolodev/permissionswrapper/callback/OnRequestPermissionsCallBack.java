// Stand-in for the permissions wrapper library, which no registry serves (see PermissionWrapper).
package lolodev.permissionswrapper.callback;

public interface OnRequestPermissionsCallBack {
    void onGrant();

    void onDenied(String permission);
}
