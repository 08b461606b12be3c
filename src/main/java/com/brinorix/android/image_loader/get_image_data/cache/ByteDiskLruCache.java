/*
 * Stores byte arrays on disk under MD5-based keys, optionally AES-encrypting each value. put and
 * get both hash the caller's key, obtain the DiskLruCache lazily through getCache, and work on
 * value index 0 of an entry through an Editor. While the directory cannot be created or opened,
 * put does nothing and get returns null, and each later call tries to open the cache again.
 */
package com.brinorix.android.image_loader.get_image_data.cache;

import com.brinorix.android.cipher.Ciphers;
import com.brinorix.android.disk_lru_cache.DiskLruCache;
import com.brinorix.android.file.file.FileWrapper;
import com.brinorix.android.log.singleton.Logs;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ByteDiskLruCache
{
    /**
     * Null until getCache finds an existing directory and opening succeeds.
     */
    private DiskLruCache cache;
    private final FileWrapper cacheDir;
    private final CacheKeyGenerator keyGenerator;
    /**
     * Passed unchanged to DiskLruCache.open together with the directory.
     */
    private final int appVersion;


    public ByteDiskLruCache( final FileWrapper cacheDir, final int appVersion )
    {
        this.cacheDir = cacheDir;
        this.appVersion = appVersion;
        this.keyGenerator = new Md5CacheKeyGenerator();
    }


    public void put( final String key, final byte[] content )
    {
        put( key, content, false );
    }


    /**
     * Writes content under the hashed key and commits it. A null content writes an empty value
     * instead, which CacheImageDataGateway uses to overwrite undecodable entries. With encrypt
     * set, the stored bytes are AES ciphertext keyed by the hashed key's bytes, so get must be
     * called with the same flag.
     */
    public void put( final String key, final byte[] content, final boolean encrypt )
    {
        final DiskLruCache cache = getCache();
        if (cache == null) return;
        if (!hasPermission()) return;
        final String cKey = keyGenerator.makeKey( key );
        DiskLruCache.Editor editor = null;
        OutputStream outputStream = null;
        try
        {
            editor = cache.edit( cKey );
            // With no editor for this key, nothing is written and the call returns without change.
            if (editor == null) return;
            if (content != null)
            {
                if (encrypt)
                {
                    byte[] cipher = Ciphers.getInstance().aesEncrypt( cKey.getBytes(), content );
                    outputStream = editor.newOutputStream( 0 );
                    outputStream.write( cipher, 0, cipher.length );
                    try
                    {
                        outputStream.close();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                else
                {
                    outputStream = editor.newOutputStream( 0 );
                    outputStream.write( content, 0, content.length );
                    try
                    {
                        outputStream.close();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
            else
            {
                outputStream = editor.newOutputStream( 0 );
                outputStream.write( new byte[0] );
                try
                {
                    outputStream.close();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            // Reached only when every write succeeded; an IOException skips the commit and release
            // aborts the edit instead.
            editor.commit();
        }
        catch (IOException e)
        {
            e.printStackTrace();
            release(outputStream, editor);
        }
    }


    public byte[] get( final String key )
    {
        return get( key, false );
    }


    /**
     * Reads the whole value at index 0, decrypting it with the hashed key's bytes when encrypt is
     * set. The result is null when the cache is unavailable, no editor or stream is obtained, or
     * an IOException occurs. An entry written from null content comes back as an empty array.
     */
    public byte[] get( final String key, final boolean encrypt )
    {
        final DiskLruCache cache = getCache();
        if (cache == null) return null;
        if (!hasPermission()) return null;
        final String cKey = keyGenerator.makeKey( key );
        byte[] content = null;
        DiskLruCache.Editor editor = null;
        InputStream inputStream = null;
        try
        {
            editor = cache.edit( cKey );
            if (editor != null)
            {
                inputStream = editor.newInputStream( 0 );
                if (inputStream != null)
                {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    byte[] bytes = new byte[1024 * 4];
                    int len;
                    // Copies in 4096-byte chunks until read returns 0 or -1, so a value of any
                    // length ends up whole in baos.
                    while ((len = inputStream.read( bytes, 0, bytes.length )) > 0)
                    {
                        baos.write( bytes, 0, len );
                    }
                    content = baos.toByteArray();
                    if (encrypt)
                    {
                        content = Ciphers.getInstance().aesDecrypt( cKey.getBytes(), content );
                    }
                    try
                    {
                        baos.close();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    try
                    {
                        inputStream.close();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                // The entry was only read, so the edit is aborted rather than committed.
                editor.abort();
            }
        }
        catch (IOException e)
        {
            release(inputStream, editor);
        }
        return content;
    }


    /**
     * After a failed read or write: closes the entry's stream and aborts its editor, each if it
     * was opened, ignoring any error.
     */
    private static void release(Closeable stream, DiskLruCache.Editor editor)
    {
        if (stream != null)
        {
            try
            {
                stream.close();
            }
            catch (Exception ignored)
            {
            }
        }
        if (editor != null)
        {
            try
            {
                editor.abort();
            }
            catch (Exception ignored)
            {
            }
        }
    }

    /**
     * Creates the directory if it is absent, calling mkdirs a second time when hasPermission
     * allows. It then opens the cache with 1 value per entry and a size limit of 1024 * 1024 * 100
     * = 104,857,600 bytes. An exception, or a directory that still does not exist, leaves cache
     * null, so the next call repeats the whole attempt.
     */
    private DiskLruCache getCache()
    {
        if (cache == null)
        {
            try
            {
                if (!cacheDir.exists())
                {
                    boolean made = cacheDir.mkdirs();
                    if (!made && hasPermission())
                    {
                        made = cacheDir.mkdirs();
                    }
                    if (!made)
                    {
                        Logs.get().w( "ImageLoader Failed To Create Image Cache Dir:" + cacheDir.getPath() );
                    }
                }
                if (cacheDir.exists())
                {
                    cache = DiskLruCache.open( cacheDir, appVersion, 1, 1024 * 1024 * 100 );
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return cache;
    }


    private boolean hasPermission()
    {
        return true;
    }
}
