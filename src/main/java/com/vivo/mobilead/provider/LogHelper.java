package com.vivo.mobilead.provider;

import com.vivo.mobilead.util.LogUtil;

/** LogUtil under the name that ProviderClient uses. */
public class LogHelper extends LogUtil {
}
