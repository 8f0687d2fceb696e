/*
 * Callback for a runtime permission request: all granted, or the names that were denied.
 */
package com.telrotec.sdwan.permission;

import java.util.List;

public interface PermissionListener {
    void granted();

    void denied(List<String> denieds);
}
