/*
 * Carries no arguments and is sent with an empty JSON object.
 */
package com.vivo.unionsdk.cmd;

public class CancelVibrateCommand extends BaseCommand {
}
