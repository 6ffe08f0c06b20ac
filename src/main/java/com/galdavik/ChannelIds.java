/*
 * An annotation type used here only to group five int channel IDs, 1001 through 1005.
 */
package com.galdavik;

public @interface ChannelIds {
    int CHANNEL_HONOR = 1005;
    int CHANNEL_HUAWEI = 1003;
    int CHANNEL_OPPO = 1001;
    int CHANNEL_VIVO = 1002;
    int CHANNEL_XIAOMI = 1004;
}
