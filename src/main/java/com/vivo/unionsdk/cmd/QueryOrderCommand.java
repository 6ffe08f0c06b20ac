/*
 * No arguments; only the class-name key is sent.
 */
package com.vivo.unionsdk.cmd;

public class QueryOrderCommand extends BaseCommand {
}
