/*
 * Keeps one string per image path on disk in a DiskLruCache, under the key that keyGenerator makes
 * from the path. put decrypts the given value with AES, using that same generated key, and stores
 * the plain text; it stores an empty string when the value or the decryption result is null. get
 * reads the stored string back. Both go through getCache, which creates the directory and opens
 * the cache on first use. If that fails, getCache returns null, so put stores nothing and get
 * returns null.
 */
package com.brinorix.android.image_loader.get_image_data.gateway.oss_image;

import com.brinorix.android.cipher.Ciphers;
import com.brinorix.android.disk_lru_cache.DiskLruCache;
import com.brinorix.android.file.file.FileWrapper;
import com.brinorix.android.image_loader.get_image_data.cache.CacheKeyGenerator;
import com.brinorix.android.image_loader.get_image_data.cache.Md5CacheKeyGenerator;
import com.brinorix.android.log.singleton.Logs;

import java.util.Map;

/**
 * Disk store of values keyed by keyGenerator.makeKey(imagePath). The DiskLruCache is opened lazily
 * on first use.
 */
public class OssKeyCache {
    private final int appVersion;
    private final FileWrapper cacheDir;
    private final CacheKeyGenerator keyGenerator;

    /**
     * Stays null, and getCache tries again on each call, as long as the directory cannot be
     * created or opening throws.
     */
    private DiskLruCache cache;

    public OssKeyCache(FileWrapper cacheDir, int appVersion) {
        this.cacheDir       = cacheDir;
        this.appVersion     = appVersion;
        this.keyGenerator   = new Md5CacheKeyGenerator();
    }

    /**
     * Each entry goes through put on its own, so an entry whose write fails is skipped while the
     * others are still stored.
     */
    public void putAll(Map<String, String> map) {
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                put(entry.getKey(), entry.getValue());
            }
        }
    }

    public void put(String imagePath, String encrypt) {
        DiskLruCache cache = getCache();
        if (cache != null && hasPermission()) {
            String key  = keyGenerator.makeKey(imagePath);
            try {
                DiskLruCache.Editor editor  = cache.edit(key);
                if (editor != null) {
                    if (encrypt != null) {
                        // The generated cache key is passed to aesDecrypt as the key, together
                        // with the encrypted text.
                        String ossKey  = Ciphers.getInstance().aesDecrypt(key, encrypt);
                        if (ossKey != null) {
                            editor.set(0, ossKey);
                        } else {
                            editor.set(0, "");
                        }
                    } else {
                        editor.set(0, "");
                    }
                    // commit makes the value visible. If edit, set or commit throws, the exception
                    // is printed and the value is not stored.
                    editor.commit();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public String get(String imagePath) {
        String  ossKey  = null;

        DiskLruCache cache = getCache();
        if (cache != null && hasPermission()) {
            String key  = keyGenerator.makeKey(imagePath);
            try {
                // edit returns null while another edit of the same key is open, and get then
                // returns null. abort releases the editor without changing the stored value.
                DiskLruCache.Editor editor  = cache.edit(key);
                if (editor != null) {
                    ossKey  = editor.getString(0);
                    editor.abort();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return ossKey;
    }

    private boolean hasPermission() { return true; }

    private DiskLruCache getCache() {
        if (cache == null) {
            try {
                boolean created = true;

                // If the directory is still missing after mkdirs, a warning is logged, and the
                // exists check below leaves the cache null.
                if (!cacheDir.exists()) {
                    created = cacheDir.mkdirs();

                    // retry once when the first attempt failed but permission is granted
                    if (!created && (created = hasPermission())) { created = cacheDir.mkdirs(); }

                    if (!created) {
                        Logs.get().w("ImageLoader Failed To Create Image Cache Dir:" + cacheDir.getPath());
                    }
                }

                if (cacheDir.exists()) {
                    // Opens the cache with one value per entry and a size limit of 100 * 1024 *
                    // 1024 = 104,857,600 bytes, using appVersion as the cache version.
                    cache   = DiskLruCache.open(cacheDir, appVersion, 1, 100 * 1024 * 1024);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cache;
    }
}
