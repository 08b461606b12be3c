/*
 * Downloads image bytes with an HTTP request sent with Connection: close. It first collapses a URL
 * that has a copy of its own prefix glued in front, and returns an empty array for any status
 * outside 200 to 299.
 */
package com.brinorix.android.image_loader.get_image_data.gateway;

import com.brinorix.android.http.HttpTools;
import com.brinorix.android.http.request.HttpRequest;
import com.brinorix.android.http.response.ByteArrayResponse;

public class HttpImageDataGateway implements ImageDataGateway
{

    @Override
    public byte[] getImage( String imageUrl )
    {
        final int firstHttpIndex = imageUrl.indexOf( "http://" );
        final int lastHttpIndex = imageUrl.lastIndexOf( "http://" );
        if (firstHttpIndex == 0 && lastHttpIndex > 0)
        {
            final String first = imageUrl.substring( 0, lastHttpIndex );
            final String last = imageUrl.substring( lastHttpIndex );
            if (last.indexOf( first ) == 0)
            {
                imageUrl = last;
            }
        }
        final int firstHttpsIndex = imageUrl.indexOf( "https://" );
        final int lastHttpsIndex = imageUrl.lastIndexOf( "https://" );
        if (firstHttpsIndex == 0 && lastHttpsIndex > 0)
        {
            final String first = imageUrl.substring( 0, lastHttpsIndex );
            final String last = imageUrl.substring( lastHttpsIndex );
            if (last.indexOf( first ) == 0)
            {
                imageUrl = last;
            }
        }
        final ByteArrayResponse response = HttpTools.getInstance().getBytes(
                HttpRequest.create().url( imageUrl ).header( "Connection", "close" ).build() );
        // Returning an empty array on failure keeps the response out of the cache, because
        // saveCache ignores empty data.
        if (response.httpCode >= 200 && response.httpCode < 300)
        {
            return response.response;
        }
        return new byte[0];
    }
}
