/*
 * Looks up string configuration values by key for an owner package and returns the caller's
 * default when no source has a non-empty value. A lazily created singleton keeps the application
 * context set by init, and every lookup returns the default until init has stored one.
 * getStringFor builds one ordered source list per owner and caches it: a shared-preferences source
 * first, then a per-package JSON file source. findValue walks that list and stops at the first
 * non-empty value. Both sources parse the same JSON shape through parseJson, fed by readBytes, and
 * the preferences source first copies a checksum-named file into preferences.
 */
package com.vivo.ic.dm.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigManager {

    private static final String TAG = StringDecoderB.decode(new byte[]{}, 23);
    private static final String CONFIG_DIR = StringDecryptor.decrypt2(new byte[]{}, 176);
    private static final String PRIMARY_KEY = StringDecryptor.decrypt2(new byte[]{}, 68);
    private static final String EXTENSION = StringDecoderB.decode(new byte[]{}, 46);
    private static final String ENTRIES_KEY = StringDecoderB.decode(new byte[]{}, 218);
    private static final String CHECKSUM_KEY = StringDecoderB.decode(new byte[]{}, 13);
    private static final String KEY_PREFIX = StringDecoderB.decode(new byte[]{}, 33);
    private static final String VERSION_KEY = StringDecoderB.decode(new byte[]{}, 169);
    private static final String EMPTY = null;
    /**
     * Created by getInstance and never replaced, so all callers share one source cache.
     */
    private static ConfigManager instance;
    private Context appContext;
    /**
     * Owner package to its ordered source list; created lazily and read only inside the
     * synchronized getStringFor.
     */
    private Map<String, List<ConfigSource>> packageSources;

    /**
     * findValue calls isAvailable before get and skips a source that reports false; get should
     * return "" rather than null for a missing key.
     */
    public interface ConfigSource {
        String get(String str);

        boolean isAvailable();
    }

    /**
     * An inner, non-static class, so subclasses reach the enclosing manager through
     * ConfigManager.this; packageName is appended to file paths.
     */
    public abstract class BaseConfigSource implements ConfigSource {
        String packageName;

        public BaseConfigSource(String packageName) {
            this.packageName = packageName;
        }
    }

    /**
     * Reads its per-package file on the first get and keeps the entries for the life of the
     * instance, so later file changes are not seen.
     */
    public class FileConfigSource extends BaseConfigSource {
        private Map<String, String> entries;

        public FileConfigSource(String packageName) {
            super(packageName);
        }

        private void loadFile() {
            // entries is set to an empty map before reading, so a missing, unreadable or malformed
            // file leaves it empty and the read is never retried.
            if (this.entries == null) {
                this.entries = new HashMap<>();
                File file = new File(StringDecryptor.decrypt2(new byte[]{}, 244) + this.packageName);
                byte[] bytes = ConfigManager.readFile(ConfigManager.this, file);
                if (bytes == null) {
                    Log.e(ConfigManager.getTag(), StringDecoderB.decode(new byte[]{}, 207));
                    return;
                }
                try {
                    Map parseMap = ConfigManager.parseMap(ConfigManager.this, bytes);
                    if (parseMap != null) {
                        this.entries.putAll(parseMap);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public boolean isAvailable() {
            // Once entries exist this stays true even if the file was empty or bad, so get is
            // still called and returns "".
            return this.entries != null || new File(StringDecoderB.decode(new byte[]{}, 99) + this.packageName).exists();
        }

        @Override
        public String get(String key) {
            loadFile();
            String str = this.entries.get(key);
            // A missing key gives null and an empty value gives ""; both come back as "", which
            // findValue treats as not found.
            return TextUtils.isEmpty(str) ? "" : str;
        }
    }

    public class PrefsConfigSource extends BaseConfigSource {
        /**
         * Snapshot of the preferences taken on the first get and reused afterwards, so writes made
         * after that point are not seen by this instance.
         */
        private Map<String, ?> cache;
        private boolean loaded = false;

        public PrefsConfigSource(String packageName) {
            super(packageName);
        }

        // Copies a config file whose name carries its CRC32 into the shared preferences, once per process
        private void migrate() {
            if (!this.loaded) {
                // Set before any work, so a failed attempt (bad checksum, unreadable file,
                // exception) is not retried by this instance.
                this.loaded = true;
                File file = new File(StringDecryptor.decrypt2(new byte[]{}, 125));
                File[] listFiles = file.exists() ? file.listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File pathname) {
                        boolean z = false;
                        if (pathname == null) {
                            return false;
                        }
                        String path = pathname.getPath();
                        if (!TextUtils.isEmpty(path) && path.endsWith(PrefsConfigSource.this.packageName)) {
                            z = true;
                        }
                        return z;
                    }
                }) : null;
                // Only the first match is used, and listFiles gives no defined order when several
                // names end with the package name.
                File file2 = (listFiles == null || listFiles.length <= 0) ? null : listFiles[0];
                if (file2 != null && file2.exists()) {
                    String name = file2.getName();
                    int lastIndexOf = name.lastIndexOf(this.packageName);
                    // Requires a non-empty prefix before the package name; for a 20-character name
                    // whose package name starts at index 13, the first 13 characters become the
                    // expected checksum.
                    if (lastIndexOf > 0) {
                        try {
                            SharedPreferences sharedPreferences = ConfigManager.getContext(ConfigManager.this).getSharedPreferences(StringDecryptor.decrypt2(new byte[]{}, 244), 0);
                            String substring = name.substring(0, lastIndexOf);
                            // A stored checksum equal to the prefix means this file was already
                            // copied, so it is not read again.
                            if (sharedPreferences.getString(StringDecoderB.decode(new byte[]{}, 199) + this.packageName, "").equals(substring)) {
                                Log.i(ConfigManager.getTag(), StringDecryptor.decrypt2(new byte[]{}, 165));
                                return;
                            }
                            byte[] readBytes = ConfigManager.readFile(ConfigManager.this, file2);
                            if (readBytes == null) {
                                Log.e(ConfigManager.getTag(), StringDecoderB.decode(new byte[]{}, 233));
                                return;
                            }
                            CRC32 crc32 = new CRC32();
                            crc32.update(readBytes);
                            String format = StringDecryptor.decrypt2(new byte[]{}, 150);
                            String checksum = String.format(format, Long.valueOf(crc32.getValue()));
                            // The CRC32 of the whole file, formatted with the decoded pattern,
                            // must equal the file-name prefix; otherwise an error is logged and
                            // nothing is written.
                            if (substring.equals(checksum)) {
                                Map parseMap = ConfigManager.parseMap(ConfigManager.this, readBytes);
                                // A parse result that is null (no entries array) or empty writes
                                // nothing, not even the checksum.
                                if (parseMap != null && parseMap.size() > 0) {
                                    SharedPreferences.Editor edit = sharedPreferences.edit();
                                    // The checksum goes into the same editor as the entries, so a
                                    // single synchronous commit writes them all; a false return is
                                    // logged.
                                    edit.putString(StringDecoderB.decode(new byte[]{}, 77) + this.packageName, checksum);
                                    for (Map.Entry entry : (Set<Map.Entry>) parseMap.entrySet()) {
                                        edit.putString((String) entry.getKey(), (String) entry.getValue());
                                    }
                                    if (!edit.commit()) {
                                        Log.e(ConfigManager.getTag(), StringDecryptor.decrypt2(new byte[]{}, 179));
                                        return;
                                    }
                                    return;
                                }
                                return;
                            }
                            Log.e(ConfigManager.getTag(), StringDecryptor.decrypt2(new byte[]{}, 2));
                            return;
                        } catch (Exception e) {
                            Log.e(ConfigManager.getTag(), StringDecryptor.decrypt2(new byte[]{}, 67), e);
                            return;
                        }
                    }
                }
            }
        }

        @Override
        public boolean isAvailable() {
            // Always reports available; calling it is what runs the one-time migration before
            // findValue reads through get.
            migrate();
            return true;
        }

        @Override
        public String get(String key) {
            SharedPreferences sharedPreferences = ConfigManager.getContext(ConfigManager.this).getSharedPreferences(StringDecoderB.decode(new byte[]{}, 16), 0);
            if (this.cache == null) {
                this.cache = sharedPreferences.getAll();
            }
            // Missing keys and non-string stored values both return "".
            return this.cache.get(key) instanceof String ? (String) this.cache.get(key) : "";
        }
    }

    public static ConfigManager getInstance() {
        // Double-checked creation under the class lock; the context is not set here, so init must
        // be called before lookups.
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    private ConfigManager() {
    }

    /**
     * These static helpers give the inner source classes access to private state and methods
     * through an explicit manager argument.
     */
    public static Context getContext(ConfigManager manager) {
        return manager.appContext;
    }

    public static String getTag() {
        return TAG;
    }

    public static byte[] readFile(ConfigManager manager, File file) {
        return manager.readBytes(file);
    }

    public static Map parseMap(ConfigManager manager, byte[] bytes) throws UnsupportedEncodingException, JSONException {
        return manager.parseJson(bytes);
    }

    public void init(Context context) {
        // A null context is logged and leaves any earlier context in place.
        if (context == null) {
            Log.e(TAG, StringDecoderB.decode(new byte[]{}, 251));
            return;
        }
        this.appContext = context.getApplicationContext();
    }

    public String getString(String name, String defaultValue) {
        // Passes a decoded default owner rather than null, so the package-name fallback in
        // getStringFor is not used from here.
        return getStringFor(name, defaultValue, StringDecoderB.decode(new byte[]{}, 125));
    }

    /**
     * Synchronized so the source map and each source's lazy loading and caching run on one thread
     * at a time.
     */
    public synchronized String getStringFor(String name, String defaultValue, String owner) {
        String findValue;
        if (this.appContext == null) {
            Log.e(TAG, StringDecryptor.decrypt2(new byte[]{}, 170));
            return defaultValue;
        } else if (TextUtils.isEmpty(name)) {
            Log.e(TAG, StringDecryptor.decrypt2(new byte[]{}, 96));
            return defaultValue;
        } else {
            if (owner == null) {
                owner = this.appContext.getPackageName();
            }
            if (this.packageSources == null) {
                this.packageSources = new HashMap<>();
            }
            Log.d(TAG, StringDecryptor.decrypt2(new byte[]{}, 238) + this.packageSources.size());
            List<ConfigSource> list = this.packageSources.get(owner);
            // Sources are built once per owner and reused, so their caches and migration flag last
            // as long as the manager.
            if (list == null) {
                list = new ArrayList<>();
                list.add(new PrefsConfigSource(owner));
                list.add(new FileConfigSource(owner));
                this.packageSources.put(owner, list);
            }
            findValue = findValue(name, list);
            // An empty result means no source had a value, so the caller's default is returned.
            return (TextUtils.isEmpty(findValue) || "".equals(findValue)) ? defaultValue : findValue;
        }
    }

    private String findValue(String key, List<ConfigSource> sources) {
        // Returns the first non-empty value in list order, or "" when the list is empty or no
        // available source has the key.
        String str = null;
        for (ConfigSource configSource : sources) {
            if (configSource.isAvailable()) {
                str = configSource.get(key);
                if (!TextUtils.isEmpty(str)) {
                    break;
                }
            }
        }
        return TextUtils.isEmpty(str) ? "" : str;
    }

    private Map<String, String> parseJson(byte[] content) throws UnsupportedEncodingException, JSONException {
        // Decodes with the decoded charset name and trims before parsing; any JSON or encoding
        // error propagates to the caller.
        JSONObject jSONObject = new JSONObject(new String(content, StringDecoderB.decode(new byte[]{}, 234)).trim());
        if (!jSONObject.has(StringDecoderB.decode(new byte[]{}, 255))) {
            return null;
        }
        JSONArray jSONArray = jSONObject.getJSONArray(StringDecryptor.decrypt2(new byte[]{}, 1));
        Map<String, String> hashMap = new HashMap<>();
        for (int i = 0; i < jSONArray.length(); i++) {
            // Each element must be an object with both fields; getString throws JSONException on a
            // missing field, which aborts the whole parse.
            JSONObject jSONObject2 = jSONArray.getJSONObject(i);
            String string = jSONObject2.getString(StringDecoderB.decode(new byte[]{}, 42));
            String string2 = jSONObject2.getString(StringDecoderB.decode(new byte[]{}, 188));
            if (!(TextUtils.isEmpty(string) || TextUtils.isEmpty(string2))) {
                // Pairs with an empty key or value are skipped, and a repeated key keeps the later
                // value.
                hashMap.put(string, string2);
            }
        }
        return hashMap;
    }

    private byte[] readBytes(File file) {
        FileInputStream inputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            inputStream = new FileInputStream(file);
            // Copies the file in 1024-byte chunks; an empty file gives a zero-length array rather
            // than null.
            byte[] bArr = new byte[1024];
            byteArrayOutputStream = new ByteArrayOutputStream(1024);
            while (true) {
                int read = inputStream.read(bArr);
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(bArr, 0, read);
            }
            return byteArrayOutputStream.toByteArray();
        } catch (Exception e) {
            Log.e(TAG, StringDecoderB.decode(new byte[]{}, 174), e);
            return null;
        } finally {
            // Both streams are closed in finally on success and failure; close errors are only
            // printed.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
