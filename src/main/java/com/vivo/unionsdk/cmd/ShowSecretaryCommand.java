/*
 * No arguments; its class name alone names the command.
 */
package com.vivo.unionsdk.cmd;

public class ShowSecretaryCommand extends BaseCommand {
}
