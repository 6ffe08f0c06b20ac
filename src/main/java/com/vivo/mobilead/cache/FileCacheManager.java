/*
 * Keeps an index of downloaded ad package files in a map keyed by a hash of the download URL. Each
 * change is mirrored as a line appended to an index file in the app cache directory. init must run
 * first: it replays that file into the map, creates the cache directory and evicts entries.
 * putFile moves a fresh download into the cache directory, records its entry with a status and
 * evicts stale or excess entries under the shared lock. checkFile and prepareFile ask
 * AdPackageResolver whether a cached file is usable, and the setters change the limits that
 * eviction reads.
 */
package com.vivo.mobilead.cache;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.vivo.ic.dm.GlobalConfigManager;
import com.vivo.mobilead.cache.AdPackageResolver;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.HashUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import app.ad.report.FileUtils2;
import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

public class FileCacheManager {


    /**
     * Created eagerly; the private constructor keeps this the only instance.
     */
    private static FileCacheManager instance = new FileCacheManager();

    //缓存条目信息集合
    private final LinkedHashMap<String, CacheEntry> entries = new LinkedHashMap<>();

    //当前缓存文件大小
    private long totalSize;

    //缓存文件总大小上限
    private long maxSizeBytes = 3000 * 1024L; // 默认3000KB

    //缓存文件最大时长
    private long maxAgeMillis = 3 * 24 * 60 * 60 * 1000L; // 默认3天

    /**
     * Guards putFile and init; checkFile reads the map without taking it.
     */
    private static final byte[] lock = new byte[0];


    private FileCacheManager() {
        Collections.synchronizedMap(entries);
    }

    public static FileCacheManager getInstance() {
        return instance;
    }


    /**
     * Returns false for a null context, empty url, non-positive size or a failed move, otherwise
     * true once the entry is stored and appended to the index.
     */
    public boolean putFile(Context mContext, String url, long fileSize) {

        boolean res = false;

        if (mContext != null && !TextUtils.isEmpty(url) && fileSize > 0) { //根据url去生成key.

            String fileName = AdPackageResolver.getFileName(url);
            // The map key is a hash of the whole url, while the file name is derived from the url
            // separately; both go into the entry.
            String key = HashUtils.hash(url);

            // The new entry carries the current time and replaces any earlier entry under the same
            // key.
            CacheEntry entry = createEntry(fileName, key, fileSize);

            synchronized (lock) {

                // Evicting before the lookup means an expired entry for this url is already gone
                // and is handled as a new file.
                evictExpired(mContext);

                CacheEntry entry2 = entries.get(key);
                if (entry2 != null) { //缓存已经存在，判断一下文件大小

                    // isNear allows under 10 bytes of difference: a cached 5000 against 5009
                    // counts as the same file, against 5010 it does not.
                    if (!isNear(entry2.size, fileSize)) { //文件大小有大的差异，需要重新下载

                        entry2.status = StringDecryptor.decrypt2(new byte[]{}, 141);
                        entry2.timestamp = System.currentTimeMillis();
                        deleteFile(mContext, fileName);
                        // The old entry's changed status is appended before the new entry's line,
                        // so replaying the index later sees them in that order.
                        appendEntry(mContext, entry2);

                        //重命名
                        res = renameCacheFile(mContext, url);

                        // A failed move returns false before the new entry is stored or appended.
                        if (!res) {
                            return res;
                        }

                        updateEntry(entry, StringDecryptor.decrypt2(new byte[]{}, 104), key, mContext);

                    } else {
                        //文件大小正常，即已经缓存过了
                        updateEntry(entry, StringDecryptor.decrypt2(new byte[]{}, 199), key, mContext);
                    }
                } else { // 这种就是缓存不存在的情况
                    res = renameCacheFile(mContext, url);

                    if (!res) {
                        return res;
                    }

                    updateEntry(entry, StringDecoderB.decode(new byte[]{}, 154), key, mContext);
                }

                // Both branches that reach here have stored an entry, so the result is true.
                res = true;
            }


        } else {
            return false;
        }

        return res;
    }

    /**
     * 初始化
     */
    public void init(Context mContext) {

        //将下载的并发数设置为10
        GlobalConfigManager.getInstance().setConcurrentDownloadsAllowed(10);

        // Loading must precede eviction, which works only on the in-memory map.
        synchronized (lock) {

            loadIndex(mContext, entries);

            ensureCacheDir(mContext);
            evictExpired(mContext);
        }


    }


    /**
     * 检测缓存文件是否有效
     */
    public boolean checkFile(Context mContext, String fileUrl, long size) {

        boolean res = false;
        // Only the hashed url and the stored size are checked here; freshness is left to
        // AdPackageResolver.isFresh.
        String key = HashUtils.hash(fileUrl);
        CacheEntry entry = entries.get(key);
        if (entry != null && isNear(entry.size, size)) { //缓存已经存在，判断一下文件大小
            res = AdPackageResolver.isFresh(mContext, fileUrl, size);
        }


        return res;
    }

    /**
     * 删除校验失败的文件
     */
    public boolean prepareFile(Context context, String fileUrl, long size) {

        // A file that fails verification is discarded by its url and reported as unusable.
        if (!AdPackageResolver.verify(context, fileUrl, size)) { //存在问题的文件，一律删除

            AdPackageResolver.discard(fileUrl);
            return false;
        }
        return true;
    }

    /**
     * 设置最大广告包占用的缓存空间，单位KB，默认3000*1024字节
     */
    public void setMaxSizeKb(int sizeKb) {

        // Kilobytes become bytes, e.g. 500 gives 512000; a negative value gives 1024 bytes, and
        // zero gives 0, so any cached total is over the limit.
        maxSizeBytes = sizeKb < 0 ? 1024 : sizeKb * 1024L;
    }

    /**
     * 设置广告缓存保存的时间，单位分钟，默认3天
     */
    public void setMaxAgeMinutes(int ageMinutes) {

        // Minutes become milliseconds, e.g. 60 gives 3600000; zero or a negative value gives one
        // minute.
        maxAgeMillis = ageMinutes <= 0 ? 60 * 1000L : ageMinutes * 60 * 1000L;
    }

    /**
     * 设置最大下载数量
     */
    public void setMaxConcurrentDownloads(int maxConcurrentDownloads) {

        // Clamped to 1 to 50, e.g. 0 becomes 1 and 80 becomes 50, before being handed to the
        // download manager.
        if (maxConcurrentDownloads < 1) {
            maxConcurrentDownloads = 1;
        }

        if (maxConcurrentDownloads > 50) {
            maxConcurrentDownloads = 50;
        }
        GlobalConfigManager.getInstance().setConcurrentDownloadsAllowed(maxConcurrentDownloads);


    }


    /**
     * The same entry object goes into the map and into the index line, so both hold the new
     * status.
     */
    private void updateEntry(CacheEntry entry, String status, String key, Context mContext) {

        entry.status = status;
        entries.put(key, entry);
        appendEntry(mContext, entry);
    }

    /**
     * 将待保存的文件rename到广告缓存目录
     */
    private boolean renameCacheFile(Context context, String url) {

        try {
            // The source is a temporary path under the app cache directory; the target comes from
            // getCachePath.
            File ori = new File(getFilePath(context, url));
            File target = new File(getCachePath(context, url));
            // A missing source file gives false, and any exception during the move also gives
            // false.
            if (ori.exists()) {
                // below API 24 the target is on external storage, where a rename from the cache can't go: it is copied
                return FileUtils2.moveFile(ori, target);
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }


    private String getFilePath(Context mContext, String url) {

        // Stays empty for a null context or empty url, and a File on that path does not exist, so
        // renameCacheFile returns false.
        String res = "";
        if (mContext != null && !TextUtils.isEmpty(url)) {


            res = mContext.getCacheDir() + StringDecryptor.decrypt2(new byte[]{}, 167) + AdPackageResolver.getFileName(url);
        }

        return res;

    }


    private String getCachePath(Context mContext, String url) {

        String res = "";
        if (mContext != null && !TextUtils.isEmpty(url)) {

            res = mContext.getCacheDir() + StringDecoderB.decode(new byte[]{}, 232) + AdPackageResolver.getFileName(url);

            int os_version = android.os.Build.VERSION.SDK_INT;

            // If reading external storage throws, res keeps the internal cache path built above.
            if (os_version < 24) {
                try {
                    res = Environment.getExternalStorageDirectory().getPath() + StringDecryptor.decrypt2(new byte[]{}, 54) + StringDecoderB.decode(new byte[]{}, 103) + AdPackageResolver.getFileName(url);
                } catch (Exception e) {
                }
            }
        }

        return res;
    }

    /**
     * 创建缓存目录
     */
    private boolean ensureCacheDir(Context mContext) {

        boolean res = false;
        if (mContext == null) {
            return false;
        }

        // The directory below API 24 is on external storage, matching getCachePath.
        String cachePath = mContext.getCacheDir() + StringDecryptor.decrypt2(new byte[]{}, 214);

        int os_version = android.os.Build.VERSION.SDK_INT;

        // If the external path throws, cachePath stays empty and no directory is made.
        if (os_version < 24) {
            cachePath = "";
            try {
                cachePath = Environment.getExternalStorageDirectory().getPath() + StringDecryptor.decrypt2(new byte[]{}, 218) + StringDecryptor.decrypt2(new byte[]{}, 10);
            } catch (Exception e) {
            }
        }

        if (!TextUtils.isEmpty(cachePath)) {
            File cacheDir = new File(cachePath);

            try {
                // mkdirs also returns false when the directory already exists, so false does not
                // mean it is missing; init ignores the result.
                res = cacheDir.mkdirs();
            } catch (Exception e) {
            }
        }

        return res;
    }


    /**
     * 检查条目保存的时间，不在有效期内的标记为删除
     * 统计文件总大小（仅处于缓存状态文件），如果大于设定的大小，将按照存时间由远及近直到文件总大小小于设定大小
     */
    private void evictExpired(Context context) {

        // An empty map returns at once, leaving totalSize as it was.
        if (entries == null || entries.size() == 0) {
            return;
        }

        totalSize = 0;
        Iterator<String> keyIterator = entries.keySet().iterator();
        while (keyIterator.hasNext()) {

            String key = keyIterator.next();
            CacheEntry entry = entries.get(key);

            if (entry != null) {
                // With the three-day default, an entry written four days ago is expired.
                if (System.currentTimeMillis() - entry.timestamp > maxAgeMillis) { // 已过期，该缓存文件需要删除

                    // If deletion fails, the entry stays in the map, and the continue below also
                    // leaves its size out of totalSize.
                    if (deleteFile(context, entry.fileName)) { //删除成功才从缓存map中删除

                        entry.status = StringDecoderB.decode(new byte[]{}, 180);
                        entry.timestamp = System.currentTimeMillis();
                        appendEntry(context, entry);
                        // Removing through the iterator avoids a ConcurrentModificationException
                        // on the map being walked.
                        keyIterator.remove();
                    }

                    continue;
                }

                totalSize += entry.size;
            }


        }//while

        int size = entries.size();
        // Runs only when over the limit with more than one entry, deleting oldest first and
        // keeping at least one. With the 3072000 byte limit and entries of 2000000, 1500000 and
        // 800000 (total 4300000), deleting the first leaves 2300000 and the loop stops.
        if (totalSize > maxSizeBytes && size > 1) { //缓存文件总大小超过设定大小
            Iterator<Map.Entry<String, CacheEntry>> iterator = entries.entrySet().iterator();
            while (iterator.hasNext()) {
                CacheEntry entry = iterator.next().getValue();

                if (entry != null) {
                    if (deleteFile(context, entry.fileName)) {
                        iterator.remove();
                        size--;
                    } else {
                        // An entry whose file cannot be deleted stays in the map and in totalSize,
                        // and the stop check is skipped for it.
                        continue;
                    }

                    entry.timestamp = System.currentTimeMillis();
                    entry.status = StringDecryptor.decrypt2(new byte[]{}, 254);

                    appendEntry(context, entry);
                    totalSize -= entry.size;
                }

                //达到预期大小，跳出
                if (totalSize <= maxSizeBytes || size == 1) {
                    break;
                }
            }
        } else {
            // Under the limit the running total is discarded.
            totalSize = 0;
        }

    }


    /**
     * status is left null here and set later by updateEntry.
     */
    private CacheEntry createEntry(String fileName, String key, long fileSize) {

        CacheEntry entry = new CacheEntry();

        entry.fileName = fileName;
        entry.key = key;
        entry.size = fileSize;
        entry.timestamp = System.currentTimeMillis();
        return entry;
    }


    private String getIndexPath(@NonNull Context context) {

        // The index lives in the app cache directory on every API level, unlike the cached files.
        return context.getCacheDir() + StringDecryptor.decrypt2(new byte[]{}, 148) + StringDecoderB.decode(new byte[]{}, 141);
    }


    private boolean deleteFile(Context context, String fileName) {

        boolean result = false;
        // The file path comes from AdPackageResolver.getPath, not from getCachePath.
        File cacheFile = new File(AdPackageResolver.getPath(context, fileName));
        try {
            if (cacheFile.delete()) {
                result = true;
            } else {
                result = false;
            }
        } catch (Exception e) {
            result = false;
        }
        return result;
    }


    /**
     * 创建缓存索引文件
     */
    private boolean createIndexFile(Context context) {

        if (context == null) {
            return false;
        }

        String path = getIndexPath(context);


        File indexFile = new File(path);


        // An existing index file counts as success, so appends go to the same file.
        if (indexFile.exists()) {
            return true;
        }

        boolean res;
        try {
            res = indexFile.createNewFile();
        } catch (Exception e) {
            res = false;
        }
        return res;
    }

    /**
     * 将缓存信息添加到缓存索引文件中
     */
    private void appendEntry(Context mContext, CacheEntry entry) {

        if (mContext == null || entry == null) {
            return;
        }

        File indexFile = new File(getIndexPath(mContext));

        if (!createIndexFile(mContext)) {
            return;
        }

        FileWriter out = null;

        // Fields are written in the order status, fileName, key, size, timestamp, the order
        // parseEntry reads them back by position.
        String localEntryInfo = entry.status + StringDecryptor.decrypt2(new byte[]{}, 73) + entry.fileName + StringDecoderB.decode(new byte[]{}, 8) + entry.key + StringDecryptor.decrypt2(new byte[]{}, 209) + entry.size + StringDecoderB.decode(new byte[]{}, 243) + entry.timestamp;
        try {
            // Append mode means the index only grows until loadIndex compacts it.
            out = new FileWriter(indexFile, true);


            out.write(localEntryInfo + StringDecryptor.decrypt2(new byte[]{}, 85));
        } catch (Exception e) {
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {

                }
            }
        }

    }


    /**
     * 加载缓存信息文件，读取到内存。
     * 索引文件超过500行时会删除并重建索引文件
     */
    private void loadIndex(Context context, LinkedHashMap<String, CacheEntry> entries) {

        if (context == null || entries == null) {
            return;
        }

        File indexFile = new File(getIndexPath(context));


        // A missing index is created empty and the map is left unchanged.
        if (!indexFile.exists()) { // 缓存文件不存在，创建一个
            createIndexFile(context);
            return;
        }


        FileReader reader = null;
        BufferedReader bufReader = null;

        try {
            reader = new FileReader(indexFile);
            bufReader = new BufferedReader(reader);
            String line;


            int linecount = 0;

            while (true) {

                line = bufReader.readLine();


                // An empty line ends reading just as end of file does, so lines after a blank one
                // are never loaded.
                if (TextUtils.isEmpty(line)) {
                    // Past 500 lines with live entries, the index is deleted and rewritten with
                    // one line per remaining entry, each given a fixed status.
                    if (linecount > 500 && entries.size() > 0) {

                        if (indexFile.delete()) {

                            if (createIndexFile(context)) {
                                for (String key : entries.keySet()) {


                                    CacheEntry entry = entries.get(key);
                                    if (entry != null) {
                                        entry.status = StringDecryptor.decrypt2(new byte[]{}, 245);
                                        appendEntry(context, entry);
                                    }
                                }//for
                            }

                        }

                    }


                    break;
                } else {
                    linecount++;
                }

                // Invalid lines are still counted toward the 500-line limit but are not applied.
                CacheEntry entry = parseEntry(line);


                if (isValidEntry(entry)) {

                    // Two status values remove the key and any other value stores the entry, so a
                    // later line for a key overrides earlier ones.
                    if (StringDecoderB.decode(new byte[]{}, 82).equals(entry.status)) {
                        entries.remove(entry.key);
                    } else if (StringDecryptor.decrypt2(new byte[]{}, 131).equals(entry.status)) {
                        entries.remove(entry.key);
                    } else {
                        entries.put(entry.key, entry);
                    }


                }//if

            }//while
        } catch (Exception e) {
        } finally {

            // Exceptions while reading are swallowed, so whatever was loaded before the failure
            // stays in the map.
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {

                }
            }

        }

    }

    /**
     * 检查缓存条目信息是否有效（完整性，不为空）
     */
    private boolean isValidEntry(CacheEntry cacheEntry) {

        boolean res = false;

        if (cacheEntry == null) {
            return res;
        }

        // All five fields must be present, with size and timestamp above zero; parseEntry leaves
        // unparsable numbers at 0, so such lines are rejected.
        if (TextUtils.isEmpty(cacheEntry.status) || TextUtils.isEmpty(cacheEntry.fileName) || TextUtils.isEmpty(cacheEntry.key) || cacheEntry.size <= 0 || cacheEntry.timestamp <= 0) {
            return res;
        }

        return true;
    }

    /**
     * 解析缓存信息行，最后组合成CacheEntry对象
     */
    private CacheEntry parseEntry(String line) {

        CacheEntry entry = null;

        // Fields are taken by position; empty fields keep their defaults, fields past the fifth
        // are ignored, and trailing empty fields are dropped by split.
        String[] temp = line.split(StringDecoderB.decode(new byte[]{}, 163));
        if (temp != null) {

            entry = new CacheEntry();

            String value;

            for (int i = 0; i < temp.length; i++) {

                value = temp[i];


                if (TextUtils.isEmpty(value)) {
                    continue;
                }
                if (i == 0) { //status

                    entry.status = value;
                } else if (i == 1) { //fileName

                    entry.fileName = value;

                } else if (i == 2) { //key

                    entry.key = value;

                } else if (i == 3) { // size
                    try {
                        entry.size = Long.parseLong(value);
                    } catch (Exception e) {

                    }

                } else if (i == 4) { //timestamp
                    try {
                        entry.timestamp = Long.parseLong(value);
                    } catch (Exception e) {

                    }

                } else {
                    continue;
                }


            }//for

        }//if

        return entry;
    }

    /**
     * 检查两个值是否临近（差距在10字节以内）
     */
    private boolean isNear(long value1, long value2) {

        // Both bounds are strict, so the difference must be at most 9 bytes, e.g. for value2 =
        // 100, value1 must be in 91 to 109.
        return value1 > value2 - 10 && value1 < value2 + 10;
    }


}
