package com.nordevik.android.platform;

/**
 * Handed in by Unity to requestRuntimePermissions; granted() runs once per permission already
 * granted.
 */
public interface PermissionListener {
    void granted();
}
