/*
 * Turns a permanent image path into a temporary path that can be downloaded.
 */
package com.brinorix.android.image_loader.get_image_data.gateway.oss_image;

public interface OssKeyGateway {
    String getTempImagePath(String permanentImagePath);
}
