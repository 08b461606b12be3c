/*
 * Builds storage keys as the lowercase MD5 value of the caller's key, shared by both byte caches.
 */
package com.brinorix.android.image_loader.get_image_data.cache;

import com.brinorix.android.cipher.Ciphers;

public class Md5CacheKeyGenerator implements CacheKeyGenerator
{
    @Override
    public String makeKey( final String key )
    {
        return Ciphers.getInstance().md5( key ).toLowerCase();
    }
}
