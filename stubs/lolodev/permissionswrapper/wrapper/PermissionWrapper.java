// Stand-in for the permissions wrapper library, which no registry serves. It checks the
// permissions; when one is missing it asks the system through a headless fragment, which receives
// the answer itself, so the activity needs no onRequestPermissionsResult.
package lolodev.permissionswrapper.wrapper;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import lolodev.permissionswrapper.callback.OnRequestPermissionsCallBack;

public class PermissionWrapper {
    private static final int REQUEST_CODE = 1;

    private final Context context;
    private final String[] permissions;
    private final OnRequestPermissionsCallBack callBack;

    private PermissionWrapper(Builder builder) {
        context = builder.context;
        permissions = builder.permissions;
        callBack = builder.callBack;
    }

    public void request() {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                RequestFragment fragment = new RequestFragment();
                fragment.callBack = callBack;
                ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().add(fragment, null).commitNow();
                fragment.requestPermissions(permissions, REQUEST_CODE);
                return;
            }
        }
        if (callBack != null) callBack.onGrant();
    }

    public static class RequestFragment extends Fragment {
        private OnRequestPermissionsCallBack callBack;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (callBack == null) return;
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    callBack.onDenied(permissions[i]);
                    return;
                }
            }
            // An interrupted request answers with no permissions, and then gives no answer here.
            if (permissions.length > 0) callBack.onGrant();
        }
    }

    public static class Builder {
        private final Context context;
        private String[] permissions;
        private OnRequestPermissionsCallBack callBack;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addPermissions(String[] permissions) {
            this.permissions = permissions;
            return this;
        }

        public Builder addRequestPermissionsCallBack(OnRequestPermissionsCallBack callBack) {
            this.callBack = callBack;
            return this;
        }

        public PermissionWrapper build() {
            return new PermissionWrapper(this);
        }
    }
}
