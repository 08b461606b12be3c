/*
 * Common contract for sources that return an image's bytes for a URL.
 */
package com.brinorix.android.image_loader.get_image_data.gateway;

public interface ImageDataGateway
{
    byte[] getImage( String imageUrl );
}
