/*
 * Keeps an on-disk cache of ad content for each DrawableIds type, with an in-memory index of the
 * highest cached version for each id. loadIndex builds that index from the file names in the
 * type's "_ol" directory. When the remote config holds a URL for the type, loadIndex also starts a
 * ConfigFileTask that writes each key of the downloaded JSON as a file into the "_fb" directory.
 * needsUpdate compares an AdInfo against the index, storeResource updates the index and then
 * writes on the IO executor, and loadEntry reads a cached or fallback entry back into an AdInfo.
 * loadIndex must have run for a type before storeResource or loadEntry can use its index.
 */
package app.payload;

import ads.AdInfo;
import app.ad.report.FileUtils2;
import app.ad.report.JsonWrapper;
import app.ad.report.TaskExecutors;
import app.params.DrawableIds;
import core.AppContextHolder;
import encoding.CharsetHolder;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CacheManager {

    /**
     * Always false. It is passed as the preload flag of ConfigFileTask, so a cached config file
     * whose MD5 matches is not parsed again.
     */
    public static final boolean DEBUG_MODE;

    /**
     * Maps each type to its id-to-highest-version map. The inner maps are ConcurrentHashMap
     * because the IO executor, restoreIndex and callers all read and write them.
     */
    public final Map<DrawableIds, Map<String, Integer>> versionIndex;
    /**
     * Parent of both per-type directories that cacheFileOf builds.
     */
    public final File cacheDir;
    /**
     * Stays null if the app config is not valid JSON, and loadIndex then skips the config
     * download.
     */
    public JSONObject remoteConfig;

    static {
        DEBUG_MODE = false;
        // The result is discarded; getConfig is only called here once while the class loads.
        AppContextHolder.getInstance().getConfig();
    }

    {
        // Instance initializer: cacheDir and versionIndex are set before initialize parses the
        // remote config.
        cacheDir = FileUtils2.getTempDir();
        versionIndex = new HashMap<>(6);
        initialize();
    }

    /**
     * Re-reads the app config. On JSONException the previous remoteConfig is kept, which is null
     * on the first call.
     */
    public final void initialize() {
        try {
            remoteConfig = new JSONObject(AppContextHolder.getInstance().getConfig());
        } catch (JSONException ignored) {
        }
    }

    public void loadIndex(final DrawableIds drawableType) {
        // The index is built only once per type; a repeat call reports code 4 and returns.
        if (versionIndex.get(drawableType) != null) {
            CacheReporter.reportStart(drawableType, 4);
            return;
        }
        // list() gives null when the directory is missing, which is counted as zero files and
        // yields an empty index.
        String[] fileNames = cacheFileOf(drawableType, false).list();
        final int fileCount = fileNames == null ? 0 : fileNames.length;
        final Map<String, Integer> indexMap = new ConcurrentHashMap<>(fileCount);
        if (fileCount > 0) {
            // Cached files are named "<id>_<version>"; keep the highest version per id
            for (String fileName : fileNames) {
                // Example: "abc_3" gives id "abc" and version 3, and a later "abc_7" replaces it.
                // A name with no underscore or with a non-numeric second part throws and is
                // skipped.
                String[] parts = fileName.split("_");
                try {
                    Integer version = Integer.valueOf(parts[1]);
                    Integer existing = indexMap.get(parts[0]);
                    if (existing == null || version > existing) {
                        indexMap.put(parts[0], version);
                    }
                } catch (Exception ignored) {
                }
            }
        }
        // An empty map is stored too, so later calls treat the type as already loaded.
        versionIndex.put(drawableType, indexMap);

        if (remoteConfig != null && remoteConfig.length() > 0) {
            final File configDir = cacheFileOf(drawableType, true);
            // The URL is read from remoteConfig under the type's flag. A missing key gives "",
            // which verifyCached ignores because it is shorter than 40 characters.
            new ConfigFileTask(configDir, remoteConfig.optString(String.valueOf(drawableType.flag)), DEBUG_MODE) {
                @Override
                public void onContentLoaded(JSONObject json, boolean fromCache) {
                    final Iterator<String> keys = json.keys();
                    while (keys.hasNext()) {
                        final String name = keys.next();
                        try {
                            // Each JSON key names a file in the "_fb" directory, and its string
                            // value becomes that file's text.
                            File target = new File(configDir, name);
                            // Skips keys such as "../x" that would resolve outside configDir.
                            if (!isWithin(configDir, target))
                                continue;
                            // Content from an already cached config file never overwrites an
                            // existing file; freshly downloaded content does.
                            if (fromCache && target.exists())
                                continue;
                            FileUtils2.writeText(target, json.optString(name));
                        } catch (Exception ignored) {
                        }
                    }
                }
            }.verifyCached();
        }
    }

    /**
     * Returns true when the entry must be fetched. That is the case when there is no index at all
     * or none for this type (both reported as code 2), when the id is not cached, or when info's
     * version is newer. Example: cached 3 and info 4 gives true; cached 3 and info 3 gives false.
     */
    public boolean needsUpdate(DrawableIds drawableType, AdInfo info) {
        if (versionIndex.size() <= 0) {
            CacheReporter.reportStart(drawableType, 2);
            return true;
        }
        Map<String, Integer> versions = versionIndex.get(drawableType);
        if (versions == null || versions.size() <= 0) {
            CacheReporter.reportStart(drawableType, 2);
            return true;
        }
        Integer currentVal = versions.get(info.getId());
        if (currentVal == null || info.getVersion() > currentVal) {
            return true;
        }
        return false;
    }

    /**
     * The index is updated before the write, which then runs on the IO executor. If the write
     * fails, the previous index entry for that id is restored.
     */
    public void storeResource(final DrawableIds drawableType, final AdInfo info) {
        final Map<String, Integer> versions = versionIndex.get(drawableType);
        // A missing index means loadIndex has not run for this type, so code 3 is reported and
        // nothing is stored.
        if (versions == null) {
            CacheReporter.reportStart(drawableType, 3);
            return;
        }
        final Integer cached = versions.get(info.getId());
        // A version equal to or older than the indexed one is ignored, so repeated stores do not
        // rewrite the file.
        if (cached != null && cached >= info.getVersion())
            return;
        // The index is set before the write is queued, so needsUpdate already sees this version as
        // cached while the write is pending.
        versions.put(info.getId(), info.getVersion());
        TaskExecutors.ioExecutor.submit(new Runnable() {
            @Override
            public void run() {
                File parentDir = cacheFileOf(drawableType, false);
                String target = fileNameOf(info, false);
                File targetFile = new File(parentDir, target);
                try {
                    byte[] encodedData = info.getContent().getBytes(CharsetHolder.charset);
                    // Empty content is reported as code 2 and the index entry is reverted.
                    if (encodedData == null || encodedData.length == 0) {
                        CacheReporter.reportResult(drawableType, info, 2, null);
                        restoreIndex(versions, info, cached);
                        return;
                    }
                    FileUtils2.writeAtomically(targetFile, encodedData);
                    // A zero-length file after the write gives code 3 and a length mismatch gives
                    // code 4. In both cases the file is deleted and the index is reverted.
                    if (targetFile.length() == 0) {
                        CacheReporter.reportResult(drawableType, info, 3, null);
                        targetFile.delete();
                        restoreIndex(versions, info, cached);
                        return;
                    }
                    if (encodedData.length != targetFile.length()) {
                        CacheReporter.reportResult(drawableType, info, 4, null);
                        targetFile.delete();
                        restoreIndex(versions, info, cached);
                        return;
                    }
                    // Code 0 reports success.
                    CacheReporter.reportResult(drawableType, info, 0, null);
                    // Remove older versions of the same entry
                    String baseName = info.getId();
                    // Deletes every other file whose name starts with "<id>_". Example: storing
                    // "abc_5" removes "abc_3".
                    String[] entries = parentDir.list();
                    int len = entries.length;
                    for (int i = 0; i < len; i++) {
                        String entry = entries[i];
                        if (entry.startsWith(baseName + "_") && !target.equals(entry)) {
                            new File(parentDir, entry).delete();
                        }
                    }
                } catch (Exception e) {
                    targetFile.delete();
                    restoreIndex(versions, info, cached);
                    // Reports code 1 for an IOException whose message contains "No space left on
                    // device" and -1 for any other exception, passing the exception so its message
                    // is sent.
                    CacheReporter.reportResult(
                            drawableType, info,
                            (e instanceof IOException) &&
                                    e.getMessage().contains("No space left on device") ? 1 : -1,
                            e);
                }
            }
        });
    }

    /**
     * With forceAssets false, reads "<id>_<version>" from "_ol". With forceAssets true, reads
     * "<id>" from "_fb" and falls back to ConfigLoader's bundled value when that file is missing
     * or empty. Every null return sets info.errorCode first.
     */
    public AdInfo loadEntry(DrawableIds drawableType, AdInfo info, boolean forceAssets) {
        File sourceDir = cacheFileOf(drawableType, forceAssets);
        File sourceFile = new File(sourceDir, fileNameOf(info, forceAssets));
        String rawContent = null;

        if (sourceFile.exists()) {
            // An empty online file is treated as corrupt: it is deleted, dropped from the index,
            // and given code 10.
            if (!forceAssets && sourceFile.length() == 0) {
                sourceFile.delete();
                versionIndex.get(drawableType).remove(info.getId());
                info.errorCode = 10;
                return null;
            }
            rawContent = FileUtils2.readText(sourceFile);
        } else if (!forceAssets) {
            // The requested version's file is missing. The code is 14 if there is no index, 13 if
            // the id is not indexed, and 15 if the indexed version equals the requested one.
            Map<String, Integer> versions = versionIndex.get(drawableType);
            if (versions == null) {
                info.errorCode = 14;
                return null;
            }
            Integer cachedVer = versions.get(info.getId());
            if (cachedVer == null) {
                info.errorCode = 13;
                return null;
            }
            if (cachedVer == info.getVersion()) {
                info.errorCode = 15;
                return null;
            }
            // Fall back to the version that is actually cached
            AdInfo fallbackInfo = new AdInfo(info.getId(), cachedVer);
            AdInfo fallbackResult = loadEntry(drawableType, fallbackInfo, false);
            if (fallbackResult != null)
                return fallbackResult;
            // The fallback's error is offset by 100; for example, 15 becomes 115.
            info.errorCode = 100 + fallbackInfo.errorCode;
            return null;
        } else {
            rawContent = null;
        }

        boolean wasEmpty = TextUtils.isEmpty(rawContent);
        String effectiveContent = rawContent;
        if (wasEmpty) {
            if (!forceAssets) {
                info.errorCode = 10;
                return null;
            }
            // Only asset reads reach this point, so the bundled per-type JSON supplies the value
            // for this id.
            effectiveContent = ConfigLoader.getConfigValue(drawableType, info.getId());
            if (TextUtils.isEmpty(effectiveContent)) {
                info.errorCode = 10;
                return null;
            }
        }
        // Online content must start with '{' before it is parsed; asset content is always parsed.
        // The source passed is 3 for a bundled value, 2 for an asset file, and otherwise info's
        // own source.
        if (forceAssets || '{' == effectiveContent.charAt(0)) {
            try {
                info = new AdInfo(new JSONObject(effectiveContent), forceAssets
                        ? (wasEmpty ? 3 : 2) : info.getSource());
                return info;
            } catch (JSONException e) {
                info.errorCode = 5;
            }
        } else {
            // A non-JSON online file is deleted and removed from the index with code 5.
            sourceFile.delete();
            versionIndex.get(drawableType).remove(info.getId());
            info.errorCode = 5;
        }
        return null;
    }

    /** Puts back the entry that a failed write replaced, unless another store has replaced it since. */
    private static void restoreIndex(Map<String, Integer> versions, AdInfo info, Integer previous) {
        synchronized (versions) {
            // Integer.valueOf(...).equals compares values, so the entry is reverted only while it
            // still holds this info's version.
            if (!Integer.valueOf(info.getVersion()).equals(versions.get(info.getId())))
                return;
            if (previous == null) {
                versions.remove(info.getId());
            } else {
                versions.put(info.getId(), previous);
            }
        }
    }

    /**
     * Compares canonical paths, so ".." and symlinks are resolved. The appended separator stops a
     * sibling such as "1_fbx" from matching the prefix "1_fb".
     */
    private static boolean isWithin(File dir, File target) throws IOException {
        String base = dir.getCanonicalPath();
        String path = target.getCanonicalPath();
        return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    }

    public final File cacheFileOf(DrawableIds drawableType, boolean forceAssets) {
        // Example: for a flag of 1 this gives "1_ol" for online files or "1_fb" for asset files
        // under cacheDir.
        return new File(cacheDir, drawableType.flag + (forceAssets ? "_fb" : "_ol"));
    }

    public final String fileNameOf(AdInfo info, boolean forceAssets) {
        // Example: id "abc" with version 3 gives "abc_3" online and "abc" for assets, matching the
        // names loadIndex parses.
        return forceAssets ? info.getId() : info.getId() + "_" + info.getVersion();
    }

    /**
     * Serializes one type's index as objects with "id" and "ver". When no index exists it returns
     * null and reports code 1.
     */
    public JSONArray toJsonArray(DrawableIds drawableType) {
        if (versionIndex.size() > 0) {
            Map<String, Integer> versions = versionIndex.get(drawableType);
            if (versions != null) {
                JSONArray array = new JSONArray();
                for (Map.Entry<String, Integer> entry : versions.entrySet()) {
                    JsonWrapper obj = new JsonWrapper();
                    obj.putString("id", entry.getKey());
                    obj.putValue("ver", entry.getValue());
                    array.put(obj.getJson());
                }
                return array;
            }
        }
        CacheReporter.reportStart(drawableType, 1);
        return null;
    }

}
