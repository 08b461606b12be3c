/*
 * Fetches image bytes by passing the path to the shared HttpTools byte request and returning the
 * response body as it is, with no caching.
 */
package com.syvotro.android.image_loader.get_image_data.gateway;

import com.melvenex.canteen.http.response.ByteArrayResponse;
import com.melvenex.http.all.singleton.HttpTools;

public class HttpImageDataGateway implements ImageDataGateway {
    @Override
    public byte[] getImage(String imagePath) {
        ByteArrayResponse response =
                HttpTools.getInstance().getBytes(imagePath);
        return response.response;
    }
}
