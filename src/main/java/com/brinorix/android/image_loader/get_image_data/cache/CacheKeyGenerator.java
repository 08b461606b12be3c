/*
 * Maps a caller's cache key to the key actually used for storage.
 */
package com.brinorix.android.image_loader.get_image_data.cache;

public interface CacheKeyGenerator
{
    String makeKey( final String key );
}
