// Stand-in for AndroidX core's FileProvider (no registry here serves it as a jar): the content
// URI under which a file is shared.
package androidx.core.content;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class FileProvider {
    public static Uri getUriForFile(Context context, String authority, File file) {
        // Unlike AndroidX, this reads no configured paths: the absolute path goes into the URI as
        // it is, and no file is ever rejected.
        return new Uri.Builder().scheme("content").authority(authority).path(file.getAbsolutePath()).build();
    }
}
