package com.vivo.mobilead.util;

/** ThreadHelper's pools under the name that its callers use. */
public class TaskExecutor extends ThreadHelper {
}
