/*
 * Keeps image bytes in memory under MD5-based keys. It can store AES ciphertext keyed by the
 * hashed key's bytes, so get with the same encrypt flag returns the plain bytes.
 */
package com.brinorix.android.image_loader.get_image_data.cache;

import androidx.collection.LruCache;

import com.brinorix.android.cipher.Ciphers;

public class ByteMemoryLruCache
{
    /**
     * With LruCache's default entry size of one, this holds 100 entries and evicts the least
     * recently used first.
     */
    private final LruCache<String, byte[]> cache = new LruCache<>( 100 );
    private final CacheKeyGenerator keyGenerator = new Md5CacheKeyGenerator();


    public void put( final String key, final byte[] content )
    {
        put( key, content, false );
    }


    public void put( final String key, final byte[] content, final boolean encrypt )
    {
        // A null key or null content stores nothing and leaves any existing entry in place.
        if (key == null || content == null) return;
        final String cKey = keyGenerator.makeKey( key );
        if (encrypt)
        {
            byte[] cipher = Ciphers.getInstance().aesEncrypt( cKey.getBytes(), content );
            // If encryption yields null, nothing is stored.
            if (cipher != null)
                cache.put( cKey, cipher );
        }
        else
        {
            cache.put( cKey, content );
        }
    }


    public byte[] get( final String key )
    {
        return get( key, false );
    }


    public byte[] get( final String key, final boolean encrypt )
    {
        final String cKey = keyGenerator.makeKey( key );
        final byte[] content = cache.get( cKey );
        if (encrypt)
        {
            return Ciphers.getInstance().aesDecrypt( cKey.getBytes(), content );
        }
        return content;
    }
}
