/*
 * Finds cached image bytes in memory first, then on disk, and returns only bytes whose header
 * decodes to a positive width and height. A valid disk hit is copied into memory, while an empty
 * or undecodable disk value is overwritten with an empty entry. saveCache writes to both caches
 * only after the same decode check. The encrypt flag is passed through to both caches and must
 * match between save and read.
 */
package com.brinorix.android.image_loader.get_image_data.gateway;

import android.graphics.BitmapFactory;

import com.brinorix.android.file.singleton.Files;
import com.brinorix.android.image_loader.get_image_data.cache.ByteDiskLruCache;
import com.brinorix.android.image_loader.get_image_data.cache.ByteMemoryLruCache;

public class CacheImageDataGateway implements ImageDataGateway
{
    private final ByteMemoryLruCache memoryLruCache = new ByteMemoryLruCache();
    private final ByteDiskLruCache diskLruCache;
    private static final int APP_VERSION = 4;


    public CacheImageDataGateway()
    {
        // Disk entries live in the imageCache directory under the files root. APP_VERSION goes to
        // the disk cache as its app version.
        diskLruCache = new ByteDiskLruCache( Files.getInstance().getRootDir()
                .createDir( "imageCache" ), APP_VERSION );
    }


    @Override
    public byte[] getImage( String imageUrl )
    {
        return getImage( imageUrl, false );
    }


    /**
     * Returns null when neither cache holds bytes that decode as an image.
     */
    public byte[] getImage( String imageUrl, boolean encrypt )
    {
        byte[] imageData = memoryLruCache.get( imageUrl, encrypt );
        if (imageData != null && imageData.length > 0)
        {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode reads the image header without allocating pixels, making it a
            // cheap check that the bytes are an image. When decoding fails, outWidth and outHeight
            // are not both positive.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(
                    imageData, 0, imageData.length, options );
            if (options.outWidth > 0 && options.outHeight > 0)
                return imageData;
            // Memory held bytes that do not decode, so the disk copy is tried. This branch always
            // returns, with either valid disk bytes or null.
            imageData = diskLruCache.get( imageUrl, encrypt );
            if (imageData != null && imageData.length > 0)
            {
                options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(
                        imageData, 0, imageData.length, options );
                if (options.outWidth > 0 && options.outHeight > 0)
                {
                    memoryLruCache.put( imageUrl, imageData, encrypt );
                    return imageData;
                }
                else
                {
                    memoryLruCache.put( imageUrl, null, encrypt );
                    // Overwrites the disk entry with an empty value so the bad bytes are not
                    // decoded again; later reads see an empty array and treat it as a miss.
                    diskLruCache.put( imageUrl, null, encrypt );
                }
            }
            else
            {
                memoryLruCache.put( imageUrl, null, encrypt );
                diskLruCache.put( imageUrl, null, encrypt );
            }
            return null;
        }
        imageData = diskLruCache.get( imageUrl, encrypt );
        if (imageData != null && imageData.length > 0)
        {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(
                    imageData, 0, imageData.length, options );
            if (options.outWidth > 0 && options.outHeight > 0)
            {
                memoryLruCache.put( imageUrl, imageData, encrypt );
                return imageData;
            }
            else
            {
                // An undecodable disk value is replaced by an empty one and the call reports a
                // miss.
                diskLruCache.put( imageUrl, null, encrypt );
            }
        }
        else
        {
            diskLruCache.put( imageUrl, null, encrypt );
        }
        return null;
    }


    public void saveCache( String imageUrl, byte[] imageData )
    {
        saveCache( imageUrl, imageData, false );
    }


    public void saveCache( String imageUrl, byte[] imageData, boolean encrypt )
    {
        if (imageUrl == null) return;
        if (imageData == null || imageData.length == 0) return;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(
                imageData, 0, imageData.length, options );
        // For example, an error page body from a failed download has no image header, so it enters
        // neither cache.
        if (options.outWidth > 0 && options.outHeight > 0)
        {
            memoryLruCache.put( imageUrl, imageData, encrypt );
            diskLruCache.put( imageUrl, imageData, encrypt );
        }
    }
}
