package com.vivo.ad.fileprovider;

import androidx.core.content.FileProvider;

/** The ad SDK's own file provider: shares the downloaded apk with the installer under a content URI. */
public class ConnectionManager extends FileProvider {
}
