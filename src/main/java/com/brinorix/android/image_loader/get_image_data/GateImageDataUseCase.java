/*
 * Supplies raw image bytes for a local path or a remote URL through one lazily created shared
 * instance, so every caller uses the same memory and disk caches. getImage sends non-remote paths
 * to a plain file read and remote ones to getRemoteImage. getRemoteImage asks
 * CacheImageDataGateway first and downloads through HttpImageDataGateway only on a miss, then
 * saves the result. getOssImage follows the same cache-then-download order with encrypted cache
 * entries and HttpOssImageDataGateway, whose key source comes from setOssKeyGateway.
 */
package com.brinorix.android.image_loader.get_image_data;

import com.brinorix.android.file.singleton.Files;
import com.brinorix.android.image_loader.get_image_data.gateway.CacheImageDataGateway;
import com.brinorix.android.image_loader.get_image_data.gateway.HttpImageDataGateway;
import com.brinorix.android.image_loader.get_image_data.gateway.oss_image.HttpOssImageDataGateway;
import com.brinorix.android.image_loader.get_image_data.gateway.oss_image.OssKeyGateway;
import com.brinorix.android.image_loader.util.PathUtil;

public class GateImageDataUseCase
{
    private final CacheImageDataGateway cacheImageDataGateway = new CacheImageDataGateway();
    private final HttpImageDataGateway httpImageDataGateway = new HttpImageDataGateway();
    private final HttpOssImageDataGateway httpOssImageDataGateway = new HttpOssImageDataGateway();


    private static GateImageDataUseCase ourInstance;


    /**
     * Creates the instance on the first call and returns that same one on every later call.
     */
    public static GateImageDataUseCase getInstance()
    {
        if (ourInstance == null)
            ourInstance = new GateImageDataUseCase();
        return ourInstance;
    }


    private GateImageDataUseCase()
    {
    }


    public byte[] getImage( final String imageUrl )
    {
        if (!PathUtil.isRemotePath( imageUrl )) return getLocalImage( imageUrl );
        return getRemoteImage( imageUrl );
    }


    public byte[] getRemoteImage( final String imageUrl )
    {
        byte[] bytes = cacheImageDataGateway.getImage( imageUrl );
        // An empty array counts as a miss just like null. The downloaded bytes are returned even
        // when saveCache declines to store them, so a failed request yields the HTTP gateway's
        // empty array.
        if (bytes == null || bytes.length == 0)
        {
            bytes = httpImageDataGateway.getImage( imageUrl );
            cacheImageDataGateway.saveCache( imageUrl, bytes );
        }
        return bytes;
    }


    public byte[] getOssImage( final String imageUrl )
    {
        byte[] bytes = cacheImageDataGateway.getImage( imageUrl, true );
        if (bytes == null || bytes.length == 0)
        {
            bytes = httpOssImageDataGateway.getImage( imageUrl );
            cacheImageDataGateway.saveCache( imageUrl, bytes, true );
        }
        return bytes;
    }


    public byte[] getLocalImage( final String imagePath )
    {
        return Files.getInstance().readBytes( Files.getInstance().getFile( imagePath ) );
    }


    public void setOssKeyGateway( final OssKeyGateway ossKeyGateway )
    {
        httpOssImageDataGateway.setOssKeyGateway( ossKeyGateway );
    }
}
