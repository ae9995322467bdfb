// Stand-in for AndPermission's PermissionListener (com.yanzhenjie:permission, 1.0 form; see AndPermission).
package com.yanzhenjie.permission;

import java.util.List;

public interface PermissionListener {
    void onSucceed(int requestCode, List<String> grantPermissions);

    void onFailed(int requestCode, List<String> deniedPermissions);
}
