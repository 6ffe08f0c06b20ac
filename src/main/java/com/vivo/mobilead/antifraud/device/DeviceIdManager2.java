/*
 * Keeps one device identifier in several stores, which are shared-preferences entries and files
 * under external storage, and reads it back from each. A lazily created singleton holds six
 * IdSource objects that init builds, so init must run before fillInfo, which reads every field
 * without a null check. Every source inherits BaseIdSource, which wraps reads in a fair read lock
 * with a 50 ms wait and writes in the write lock, while subclasses supply the preferences name and
 * key or the relative file paths. saveId writes only the provider and writable-file sources, and
 * the reading methods return the stored values, empty strings or nulls, swallowing errors.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.dfp.SMSDK;
import core.AppContextHolder;
import com.vivo.mobilead.antifraud.util.ByteCodec;
import com.vivo.mobilead.antifraud.util.StringUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

public class DeviceIdManager2 {

    /**
     * Written only inside the class lock in getInstance, and read first without it to skip locking
     * once the singleton exists.
     */
    private static DeviceIdManager2 instance = null;
    private static String cachedId = "";

    private IdSource prefsSource;
    private IdSource providerSource;
    private IdSource writableFileSource;
    private IdSource externalFileSource;
    private IdSource packageSource;
    private IdSource fixedPathSource;

    /**
     * Double-checked creation: the second check inside the lock stops two racing threads from both
     * constructing an instance.
     */
    public static DeviceIdManager2 getInstance() {
        DeviceIdManager2 localInstance = instance;
        if (localInstance == null) {
            synchronized (DeviceIdManager2.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new DeviceIdManager2();
                }
            }
        }
        return localInstance;
    }

    /**
     * Storage contract: read returns the stored id, or an empty string or null when there is none,
     * and save persists a value; neither throws to callers of the lock-guarded implementations.
     */
    public interface IdSource {
        String read();
        void save(String value);
    }

    /**
     * Stores the id as a string in the SharedPreferences file named by getPrefsName, under the key
     * from getKey; an empty name or key disables both reading and saving.
     */
    public static abstract class PrefsBackedIdSource extends BaseIdSource {
        private PrefsBackedIdSource() {
        }

        /**
         * Returns null until AppContextHolder.context is set; mode 0 is the private mode, so the
         * file belongs to this app.
         */
        private static SharedPreferences getPreferences(String name) {
            Context context = AppContextHolder.context;
            if (context == null) {
                return null;
            }
            return context.getSharedPreferences(name, 0);
        }

        public abstract String getPrefsName();
        public abstract String getKey();

        @Override
        public final void doSave(String id) {
            try {
                String prefsName = getPrefsName();
                String key = getKey();
                if (!TextUtils.isEmpty(prefsName) && !TextUtils.isEmpty(key)) {
                    SharedPreferences prefs = getPreferences(prefsName);

                    if (prefs == null) {
                        return;
                    }
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString(key, id);
                    editor.apply();
                }
            } catch (Exception e) {
                // suppressed
            }
        }

        @Override
        public String doRead() {
            try {
                String prefsName = getPrefsName();
                String key = getKey();
                if (TextUtils.isEmpty(prefsName) || TextUtils.isEmpty(key)) {
                    return null;
                }

                SharedPreferences prefs = getPreferences(prefsName);

                if (prefs == null) {
                    return null;
                }
                return prefs.getString(key, "");
            } catch (Exception e) {
                return "";
            }
        }
    }

    /**
     * Paths from getPaths are relative to the external storage root; save and read are gated by a
     * permission check and by an entry in the anti-fraud option's disabled set.
     */
    public static abstract class FileBackedIdSource extends BaseIdSource {
        private FileBackedIdSource() {
        }

        private static String getExternalStoragePath() {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }

        public abstract List<String> getPaths();

        @Override
        public final void doSave(String id) {
            boolean permitted = false;
            try {
                permitted = ByteCodec.hasPermission(
                    StringDecryptor.decrypt2(new byte[]{}, 236));
                if (!permitted) {
                    return;
                }

                Set<String> disabledOptions = VivoAntiFraud.option.getDisabledItems();
                if (disabledOptions != null &&
                    disabledOptions.contains(StringUtils.decodeString(
                        StringDecoderB.decode(new byte[]{}, 127)))) {
                    return;
                }

                List<String> paths = getPaths();
                if (paths == null || paths.size() == 0) {
                    return;
                }

                String externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
                for (String path : paths) {
                    try {
                        String fullPath = externalStoragePath + File.separator + path;
                        File targetFile = new File(fullPath);
                        // An existing file is never overwritten, so the first id written to a path
                        // stays there.
                        if (targetFile.exists()) {
                            continue;
                        }
                        targetFile.getParentFile().mkdirs();
                        // write to a temporary file first, then rename it into place
                        String tempPath = targetFile.getPath() +
                            StringDecryptor.decrypt2(new byte[]{}, 26);
                        File tempFile = new File(tempPath);
                        // The IOException is caught by the per-path handler below, so an empty id
                        // skips this path, leaving the temporary file uncreated.
                        if (StringUtils.isEmpty(id)) {
                            throw new IOException(
                                StringDecryptor.decrypt2(new byte[]{
                                    75, 48, 73, 117, 83, 50, 115, 69,
                                    100, 108, 89, 48, 84, 84, 108, 99,
                                    76, 119, 57, 113, 66, 51, 99, 68,
                                    101, 103, 61, 61, 10
                                }, 77));
                        }
                        // On failure the writer is closed before the throwable is rethrown, so the
                        // file handle is released and the per-path catch then skips the rename.
                        Writer writer = null;
                        try {
                            writer = new FileWriter(tempFile);
                            writer.write(id);
                        } catch (Throwable t) {
                            if (writer != null) {
                                writer.close();
                            }
                            throw t;
                        }
                        writer.close();
                        // The boolean result of renameTo is ignored; if the rename fails the
                        // target stays missing, and the next save retries because the exists check
                        // fails.
                        tempFile.renameTo(targetFile);
                    } catch (Exception e) {
                        // suppressed
                    }
                }
            } catch (Exception e) {
                return;
            }
        }

        @Override
        public String doRead() {
            boolean permitted = false;
            String result = "";
            try {
                permitted = ByteCodec.hasPermission(
                    StringDecoderB.decode(new byte[]{
                        -7, -105, -13, -127, -18, -121, -29, -51,
                        -67, -40, -86, -57, -82, -35, -82, -57,
                        -88, -58, -24, -70, -1, -66, -6, -91,
                        -32, -72, -20, -87, -5, -75, -12, -72,
                        -25, -76, -32, -81, -3, -68, -5, -66
                    }, 152));
                if (!permitted) {
                    // Null here, like an empty path list, differs from the empty string returned
                    // when the option is disabled or nothing was found.
                    return null;
                }

                Set<String> disabledOptions = VivoAntiFraud.option.getDisabledItems();
                if (disabledOptions != null &&
                    disabledOptions.contains(StringUtils.decodeString(
                        StringDecoderB.decode(new byte[]{}, 79)))) {
                    return "";
                }

                List<String> paths = getPaths();
                if (paths == null || paths.size() == 0) {
                    return null;
                }

                String externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
                for (String path : paths) {
                    File targetFile = new File(externalStoragePath + File.separator + path);
                    try {
                        if (!targetFile.exists()) {
                            continue;
                        }
                        return ByteCodec.readFile(targetFile);
                    } catch (Exception e) {
                        // suppressed
                    }
                }
            } catch (Exception e) {
                return result;
            }
            return result;
        }
    }

    public static abstract class BaseIdSource implements IdSource {
        /**
         * A fair lock grants access in arrival order, so steady reads cannot starve a waiting
         * save.
         */
        private ReadWriteLock lock = new ReentrantReadWriteLock(true);

        private BaseIdSource() {
        }

        @Override
        public final String read() {
            try {
                // If a save holds the write lock for more than 50 ms, read gives up and returns an
                // empty string, which callers cannot tell apart from a missing id.
                if (lock.readLock().tryLock(50L, TimeUnit.MILLISECONDS)) {
                    try {
                        return doRead();
                    } finally {
                        lock.readLock().unlock();
                    }
                }
                return "";
            } catch (Exception e) {
                return "";
            }
        }

        public abstract String doRead();

        @Override
        public void save(String id) {
            if (TextUtils.isEmpty(id)) {
                return;
            }
            try {
                lock.writeLock().lock();
                doSave(id);
            } catch (Exception e) {
                // suppressed
            } finally {
                lock.writeLock().unlock();
            }
        }

        public abstract void doSave(String id);
    }

    /**
     * The name and key are decoded again on each call rather than cached.
     */
    public static final class PrefsIdSource extends PrefsBackedIdSource {
        private PrefsIdSource() {
        }

        @Override
        public final String getPrefsName() {
            return StringUtils.decodeString(
                StringDecryptor.decrypt2(new byte[]{}, 129));
        }

        @Override
        public final String getKey() {
            return StringUtils.decodeString(
                StringDecoderB.decode(new byte[]{}, 216));
        }
    }

    public static final class PrefsKeyIdSource extends PrefsBackedIdSource {
        /**
         * Decoded once when the class initializes and reused for every read and save.
         */
        private static final String PREFS_NAME = StringUtils.decodeString(
            StringDecoderB.decode(new byte[]{}, 207));
        private static final String PREFS_KEY = StringUtils.decodeString(
            StringDecoderB.decode(new byte[]{}, 210));

        public PrefsKeyIdSource() {
        }

        @Override
        public final String getPrefsName() {
            return PREFS_NAME;
        }

        @Override
        public final String getKey() {
            return PREFS_KEY;
        }
    }

    /**
     * Uses a single derived value as both the preferences file name and the key, so each marker
     * and package pair gets its own file.
     */
    public static final class ProviderIdSource extends PrefsBackedIdSource {
        private String value;

        public ProviderIdSource(String marker) {
            Context context = AppContextHolder.context;
            if (context == null) {
                return;
            }
            try {
                // If the context is missing or digest throws, value stays null, and the inherited
                // read then returns null and save does nothing.
                value = ByteCodec.digest(marker +
                    StringDecoderB.decode(new byte[]{}, 235) + context.getPackageName());
            } catch (Exception e) {
                // suppressed
            }
        }

        @Override
        public final String getPrefsName() {
            return value;
        }

        @Override
        public final String getKey() {
            return value;
        }
    }

    /**
     * Holds exactly one relative path, so reads and saves touch a single file.
     */
    public static final class FixedPathFileSource extends FileBackedIdSource {
        private static final String FIXED_PATH = StringUtils.decodeString(
            StringDecryptor.decrypt2(new byte[]{}, 211));
        private List<String> paths = new ArrayList<>();

        public FixedPathFileSource() {
            paths.add(FIXED_PATH);
        }

        @Override
        public final List<String> getPaths() {
            return paths;
        }
    }

    public static final class ExternalFileIdSource extends FileBackedIdSource {
        private static final String FILE_NAME = StringUtils.decodeString(
            StringDecoderB.decode(new byte[]{}, 76));
        /**
         * The first root is empty, so its path becomes the separator plus the file name, which
         * sits directly under the external storage root once joined.
         */
        private static final String[] ROOTS = new String[]{
            "",
            StringUtils.decodeString(StringDecoderB.decode(new byte[]{}, 36)),
            StringUtils.decodeString(StringDecoderB.decode(new byte[]{}, 123)),
            StringUtils.decodeString(StringDecoderB.decode(new byte[]{}, 149)),
            StringUtils.decodeString(StringDecoderB.decode(new byte[]{}, 245))
        };

        private List<String> paths;
        private String fileName;

        public ExternalFileIdSource(String marker) {
            // Appending the marker gives different markers distinct file names, so their ids do
            // not collide.
            fileName = FILE_NAME + marker;
            paths = new ArrayList<>();
            for (String root : ROOTS) {
                paths.add(root + File.separator + fileName);
            }
        }

        @Override
        public final List<String> getPaths() {
            return paths;
        }

        @Override
        public final String doRead() {
            String result = super.doRead();
            if (TextUtils.isEmpty(result)) {
                return "";
            }
            return SMSDK.xx6(result, fileName);
        }
    }

    public static final class WritableFileIdSource extends FileBackedIdSource {
        private static final String DIR_NAME = StringUtils.decodeString(
            StringDecryptor.decrypt2(new byte[]{}, 76));
        private static final String[] ROOTS = new String[]{};

        private List<String> paths;
        private String dirPath;

        /**
         * dir is kept for the value written by save, while marker is appended to the directory
         * name used in each path.
         */
        public WritableFileIdSource(String dir, String marker) {
            dirPath = dir;
            String dirName = DIR_NAME + marker;
            paths = new ArrayList<>();
            for (int i = 0; i < ROOTS.length; i++) {
                paths.add(ROOTS[i] + File.separator + dirName);
            }
        }

        @Override
        public final List<String> getPaths() {
            return paths;
        }

        @Override
        public final void save(String id) {
            try {
                String encodedId = ByteCodec.encode(
                    (dirPath + StringDecoderB.decode(new byte[]{}, 121) + id).getBytes());
                super.save(encodedId);
            } catch (IOException e) {
                // suppressed
            }
        }
    }

    /**
     * Both the preferences file name and the key are the digest of the package name plus a suffix,
     * so each app gets its own file.
     */
    public static final class PackageIdSource extends PrefsBackedIdSource {
        private static final String SUFFIX = StringUtils.decodeString(
            StringDecryptor.decrypt2(new byte[]{}, 57));

        private PackageIdSource() {
        }

        @Override
        public final String getPrefsName() {
            // Without a context the name is null, which makes the inherited read return null
            // before doRead's xx6 step is reached.
            Context context = AppContextHolder.context;
            if (context == null) {
                return null;
            }
            return ByteCodec.digest(context.getPackageName() + SUFFIX);
        }

        @Override
        public final String getKey() {
            return getPrefsName();
        }

        @Override
        public final String doRead() {
            String result = super.doRead();
            if (TextUtils.isEmpty(result)) {
                return "";
            }
            return SMSDK.xx6(result, getPrefsName());
        }
    }

    private static String firstNonEmpty(List<IdSource> sources) {
        for (IdSource source : sources) {
            try {
                String value = source.read();
                if (!TextUtils.isEmpty(value)) {
                    return value;
                }
            } catch (Throwable t) {
                // suppressed
            }
        }
        return "";
    }

    private DeviceIdManager2() {
    }

    /**
     * Each read may wait up to 50 ms for its lock, and getFirstAvailableId reads the provider,
     * package and prefs sources a second time.
     */
    public final void fillInfo(AntiFraudInfo info) {
        info.setProviderId(providerSource.read());
        info.setFileId(writableFileSource.read());
        info.setPrefsId(prefsSource.read());
        info.setFixedPathId(fixedPathSource.read());
        info.setPackageId(packageSource.read());
        info.setExternalFileId(externalFileSource.read());
        info.setFirstAvailableId(getFirstAvailableId());
    }

    /**
     * Null checks let this run before init without effect; the other four sources are only ever
     * read through this class.
     */
    public final void saveId(String id) {
        if (providerSource != null) {
            providerSource.save(id);
        }
        if (writableFileSource != null) {
            writableFileSource.save(id);
        }
    }

    /**
     * Each call replaces all six sources with new objects and new locks; if a constructor throws,
     * the sources assigned before it keep their new values while the rest keep their old ones.
     */
    public final synchronized void init(String saveDir, String marker) {
        try {
            providerSource = new ProviderIdSource(marker);
            writableFileSource = new WritableFileIdSource(marker, saveDir);
            prefsSource = new PrefsIdSource();
            fixedPathSource = new FixedPathFileSource();
            packageSource = new PackageIdSource();
            externalFileSource = new ExternalFileIdSource(saveDir);
        } catch (Exception e) {
            // suppressed
        }
    }

    /**
     * Synchronized on the manager, so it waits while init is replacing the sources.
     */
    public final synchronized String getFileId() {
        if (writableFileSource == null) {
            return "";
        }
        return writableFileSource.read();
    }

    /**
     * Checks sources in the fixed order provider, package, prefs; for example, an empty provider
     * value and an "abc" package value return "abc", and the prefs source is then not read.
     */
    public final synchronized String getFirstAvailableId() {
        List<IdSource> sources = new ArrayList<>();
        if (providerSource != null) {
            sources.add(providerSource);
        }
        if (packageSource != null) {
            sources.add(packageSource);
        }
        if (prefsSource != null) {
            sources.add(prefsSource);
        }

        for (IdSource source : sources) {
            String value = source.read();
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return "";
    }

    /**
     * Returns an empty string before init, otherwise whatever the provider source reads, which can
     * be null when no context was available.
     */
    public final synchronized String getProviderId() {
        if (providerSource == null) {
            return "";
        }
        return providerSource.read();
    }
}
