/*
 * Reads image bytes from an in-memory cache first and falls back to a disk cache kept in an
 * "imageCache" folder under the app root directory, while saves write to both tiers. The encrypted
 * flag is passed unchanged to both caches on reads and writes, and the overloads without it pass
 * false.
 */
package com.syvotro.android.image_loader.get_image_data.gateway;

import com.syvotro.android.file.singleton.Files;
import com.syvotro.android.image_loader.get_image_data.cache.ByteDiskLruCache;
import com.syvotro.android.image_loader.get_image_data.cache.ByteMemoryLruCache;

import java.io.File;

public class CacheImageDataGateway implements ImageDataGateway {
    private static final int APP_VERSION = 3;

    private ByteMemoryLruCache memoryLruCache;
    private ByteDiskLruCache diskLruCache;

    public CacheImageDataGateway() {
        memoryLruCache = new ByteMemoryLruCache();
        diskLruCache = new ByteDiskLruCache(
                new File(Files.getInstance().getRootDir(), "imageCache"),
                APP_VERSION);
    }

    @Override
    public byte[] getImage(String imagePath) {
        return getImage(imagePath, false);
    }

    public byte[] getImage(String imagePath, boolean encrypted) {
        byte[] bytes;
        bytes = memoryLruCache.get(imagePath, encrypted);
        if (bytes != null) {
            return bytes;
        }
        // A disk hit is not copied back into the memory cache, so later reads of the same path
        // keep going to disk until saveCache stores it again.
        bytes = diskLruCache.get(imagePath, encrypted);
        return bytes;
    }

    public void saveCache(String imagePath, byte[] imageData) {
        saveCache(imagePath, imageData, false);
    }

    public void saveCache(String imagePath, byte[] imageData, boolean encrypted) {
        // A null path stores nothing in either tier, but null imageData is still handed to both
        // caches.
        if (imagePath != null) {
            memoryLruCache.put(imagePath, imageData, encrypted);
            diskLruCache.put(imagePath, imageData, encrypted);
        }
    }
}
