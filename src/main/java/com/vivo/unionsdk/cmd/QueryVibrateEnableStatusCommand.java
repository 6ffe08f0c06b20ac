/*
 * Sends no arguments; the key is its simple class name.
 */
package com.vivo.unionsdk.cmd;

public class QueryVibrateEnableStatusCommand extends BaseCommand {
}
