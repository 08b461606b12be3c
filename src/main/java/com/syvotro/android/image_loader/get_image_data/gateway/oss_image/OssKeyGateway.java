/*
 * Maps an image path to a temporary path by checking a persistent cache in an "ossKeyCache" folder
 * under the app root directory. On a miss it posts the path to the sign endpoint and stores the
 * server's answer in the cache, so later calls for the same path skip the network.
 */
package com.syvotro.android.image_loader.get_image_data.gateway.oss_image;

import com.syvotro.android.file.singleton.Files;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class OssKeyGateway {
    private static final int APP_VERSION = 1;
    private static final String API = "/base/api/v1/getSignUrl";

    private OssKeyCache ossKeyCache;

    public OssKeyGateway() {
        ossKeyCache = new OssKeyCache(
                new File(Files.getInstance().getRootDir(), "ossKeyCache"),
                APP_VERSION
        );
    }
    
    public String getTempImagePath(String imagePath) {
        if (imagePath != null) {
            String tempPath = ossKeyCache.get(imagePath);
            // An empty cached value counts as a miss, just like a missing one.
            if (tempPath == null || tempPath.length() == 0) {
                tempPath = getTempPathFromServer(imagePath);
                // The server's answer is cached even when it is null or empty, and the next lookup
                // treats such an entry as a miss and asks the server again.
                ossKeyCache.put(imagePath, tempPath);
            }
            return tempPath;
        } else {
            return null;
        }
    }

    private String getTempPathFromServer(String imagePath) {
        Map<String, String> params = new HashMap<>();
        params.put("key", imagePath);
        params.put("bucketType", "3");
        StringResponse response = HttpTools.getInstance().post(API, params);
        return response.response;
    }
}
