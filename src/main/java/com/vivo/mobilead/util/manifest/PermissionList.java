/*
 * Holds the permission names that checkPermissions requires; the array is empty, so that loop runs
 * zero times.
 */
package com.vivo.mobilead.util.manifest;

public class PermissionList {
    public static final String[] PERMISSIONS = new String[]{};
}
