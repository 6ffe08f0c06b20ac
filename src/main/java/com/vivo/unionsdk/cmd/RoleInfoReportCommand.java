/*
 * Sends roleInfo as String.valueOf of the object, that is, as its toString text.
 */
package com.vivo.unionsdk.cmd;

import com.vivo.unionsdk.open.VivoRoleInfo;

public class RoleInfoReportCommand extends BaseCommand {

    public void setCommandParams(VivoRoleInfo roleInfo) {
        put("roleInfo", roleInfo);
    }
}
