/*
 * Sends the transNos text exactly as given, without splitting it.
 */
package com.vivo.unionsdk.cmd;

public class SendCompleteOrderCommand extends BaseCommand {

    public void setParams(String transNos) {
        put("transNos", transNos);
    }
}
