/*
 * No arguments; the command key, its class name, is all that is sent.
 */
package com.vivo.unionsdk.cmd;

public class ClientReconnectRemoteCommand extends BaseCommand {
}
