/*
 * Loads an image in two steps. OssKeyGateway first swaps the stored image path for a temporary
 * path, taken from its cache or from the server, and HttpImageDataGateway then downloads that
 * path.
 */
package com.syvotro.android.image_loader.get_image_data.gateway.oss_image;

import com.syvotro.android.image_loader.get_image_data.gateway.HttpImageDataGateway;
import com.syvotro.android.image_loader.get_image_data.gateway.ImageDataGateway;

public class OssImageDataGateway implements ImageDataGateway {
    private OssKeyGateway ossKeyGateway;
    private HttpImageDataGateway httpImageGateway;

    public OssImageDataGateway() {
        ossKeyGateway = new OssKeyGateway();
        httpImageGateway = new HttpImageDataGateway();
    }

    @Override
    public byte[] getImage(String imagePath) {
        // A null imagePath gives a null temporary path here, and that null is passed on to the
        // HTTP gateway.
        String tempImagePath = ossKeyGateway.getTempImagePath(imagePath);
        return httpImageGateway.getImage(tempImagePath);
    }
}
