/*
 * Fetches image bytes in two steps: an OssKeyGateway turns the path into a temporary path, and
 * HttpImageDataGateway downloads that path. The key gateway defaults to HttpOssKeyGateway, and
 * setOssKeyGateway can replace it.
 */
package com.brinorix.android.image_loader.get_image_data.gateway.oss_image;

import com.brinorix.android.image_loader.get_image_data.gateway.HttpImageDataGateway;
import com.brinorix.android.image_loader.get_image_data.gateway.ImageDataGateway;

public class HttpOssImageDataGateway implements ImageDataGateway {
    private OssKeyGateway       ossKeyGateway = new HttpOssKeyGateway();
    private final HttpImageDataGateway httpImageGateway = new HttpImageDataGateway();

    @Override
    public byte[] getImage(String imagePath) {
        return httpImageGateway.getImage(ossKeyGateway.getTempImagePath(imagePath));
    }

    public void setOssKeyGateway(OssKeyGateway ossKeyGateway) {
        this.ossKeyGateway = ossKeyGateway;
    }
}
