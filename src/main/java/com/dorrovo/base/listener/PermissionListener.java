/*
 * Result of a permission request: onGranted when allowed, otherwise onDenied with the names of the
 * denied permissions.
 */
package com.dorrovo.base.listener;

import java.util.List;

/**
 * Description:权限申请结果回调
 */

public interface PermissionListener {

    void onGranted();

    void onDenied(List<String> deniedList);

}
