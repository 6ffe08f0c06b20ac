/*
 * Role data passed to reportRoleInfo; it declares no fields.
 */
package com.vivo.unionsdk.open;

public class VivoRoleInfo {
}
