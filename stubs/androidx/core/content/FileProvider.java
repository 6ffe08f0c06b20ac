// Stand-in for AndroidX core's FileProvider (no registry here serves it as a jar): the content
// URI under which a file is shared, from the provider that the manifest declares for the authority
// and the paths resource it names; a file outside those paths, or an authority that no provider
// declares, is refused.
package androidx.core.content;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.net.Uri;

import java.io.File;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class FileProvider {
    public static Uri getUriForFile(Context context, String authority, File file) {
        PackageManager packageManager = context.getPackageManager();
        ProviderInfo provider = packageManager.resolveContentProvider(authority, PackageManager.GET_META_DATA);
        if (provider == null) {
            throw new IllegalArgumentException("No provider declared for " + authority);
        }
        XmlResourceParser paths = provider.loadXmlMetaData(packageManager, "android.support.FILE_PROVIDER_PATHS");
        if (paths == null) {
            throw new IllegalArgumentException("No paths resource for " + authority);
        }
        try {
            String filePath = file.getCanonicalPath();
            for (int event = paths.next(); event != XmlPullParser.END_DOCUMENT; event = paths.next()) {
                File base = event != XmlPullParser.START_TAG ? null
                        : "cache-path".equals(paths.getName()) ? context.getCacheDir()
                        : "files-path".equals(paths.getName()) ? context.getFilesDir() : null;
                if (base == null) {
                    continue;
                }
                String root = new File(base, paths.getAttributeValue(null, "path")).getCanonicalPath() + "/";
                if (filePath.startsWith(root)) {
                    return new Uri.Builder().scheme("content").authority(authority)
                            .appendPath(paths.getAttributeValue(null, "name"))
                            .appendEncodedPath(Uri.encode(filePath.substring(root.length()), "/")).build();
                }
            }
        } catch (IOException | XmlPullParserException e) {
            throw new IllegalArgumentException(e);
        } finally {
            paths.close();
        }
        throw new IllegalArgumentException("No path of " + authority + " holds " + file);
    }
}
