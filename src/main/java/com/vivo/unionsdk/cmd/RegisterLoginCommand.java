/*
 * Sends username, phone, email and extra; any null among them is left out of the JSON.
 */
package com.vivo.unionsdk.cmd;

public class RegisterLoginCommand extends BaseCommand {

    public void setCommandParams(String username, String phone, String email, String extra) {
        put("username", username);
        put("phone", phone);
        put("email", email);
        put("extra", extra);
    }
}
