/*
 * Static entry points that fetch image bytes through GateImageDataUseCase by a plain, local,
 * remote or Oss path, then either hand them with the target ImageView to LoadImageUseCase, deliver
 * a decoded Bitmap to an ImageLoadCallback, or return bitmaps or bytes straight to the caller.
 * View-bound calls first store the request key on the view under R.id.image_loader_tag_id and then
 * queue the fetch through Executors.background. Callback results are posted back through
 * Executors.ui. Content URIs take their own path, which opens the stream through the
 * ContentResolver twice: once to read the bounds and once to decode with a sample size. The
 * synchronous load, loadLocal, loadOss and byte variants do all the work on the calling thread.
 */
package com.brinorix.android.image_loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.widget.ImageView;

import com.brinorix.android.executor.singleton.Executors;
import com.brinorix.android.image_loader.get_image_data.GateImageDataUseCase;
import com.brinorix.android.image_loader.get_image_data.gateway.oss_image.OssKeyGateway;
import com.brinorix.android.image_loader.load_image.LoadImageUseCase;
import com.brinorix.android.image_loader.util.BitmapUtil;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageLoader {

    /**
     * Delegates with imageId 0, so a null or empty path stores the tag "0" and asks
     * LoadImageUseCase for resource 0.
     */
    public static void load(final ImageView imageView, final String imagePath) {
        load(imageView, imagePath, 0);
    }
    /**
     * imageId is used only when imagePath is null or empty, and that case calls loadImage on the
     * calling thread instead of through the background executor.
     */
    public static void load(final ImageView imageView, final String imagePath, final int imageId) {
        if (imageView == null) {
            return;
        }
        if (imagePath == null || imagePath.length() == 0) {
            // The tag is the id as a string, so it takes the same slot that a path request would
            // use on this view.
            imageView.setTag(R.id.image_loader_tag_id, String.valueOf(imageId));
            LoadImageUseCase.getInstance().loadImage(imageView, imageId);
            return;
        }
        // Stored before the work is queued, so from this point the view carries the newest
        // requested path.
        imageView.setTag(R.id.image_loader_tag_id, imagePath);

        Executors.getInstance().background(new Runnable() {
            @Override
            public void run() {
                // The fetch runs inside the queued task, and whatever bytes come back are passed
                // on with the view and path without being checked here.
                byte[] imageData = GateImageDataUseCase.getInstance().getImage(imagePath);

                LoadImageUseCase.getInstance().loadImage(imageView, imagePath, imageData);
            }
        });
    }

    public static void load(final ImageView imageView, final int imageResourceId) {
        // Non-positive ids are dropped with no tag change, unlike the three-argument load, which
        // still forwards an id of 0.
        if (imageResourceId <= 0) {
            return;
        }

        if (imageView == null) {
            return;
        }

        imageView.setTag(R.id.image_loader_tag_id, String.valueOf(imageResourceId));

        Executors.getInstance().background(new Runnable() {
            @Override
            public void run() {
                LoadImageUseCase.getInstance().loadImage(imageView, imageResourceId);
            }
        });
    }

    /**
     * Same flow as the path-based load, but it reads through getLocalImage and does nothing at
     * all, tag included, for an empty path.
     */
    public static void loadLocal(final ImageView imageView, final String imagePath) {
        if (imagePath == null || imagePath.length() == 0) {
            return;
        }

        if (imageView == null) {
            return;
        }

        imageView.setTag(R.id.image_loader_tag_id, imagePath);

        Executors.getInstance().background(new Runnable() {
            @Override
            public void run() {

                byte[] imageData = GateImageDataUseCase.getInstance().getLocalImage(imagePath);

                LoadImageUseCase.getInstance().loadImage(imageView, imagePath, imageData);
            }
        });
    }

    /**
     * @Deprecated 应该直接使用全部是uri的接口
     */
    @Deprecated
    public static void loadContentUri(final ImageView imageView, String uriString
            , final int targetWidth, final int targetHeight) {
        // Uri.parse throws on a null string; the catch swallows that and any synchronous error
        // from loadUri, so a bad string leaves the view as it was.
        try {
            final Uri uri = Uri.parse(uriString);
            if (uri != null) {
                loadUri(imageView, uri, targetWidth, targetHeight);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * 通过uri加载
     */
    public static void loadUri(final ImageView imageView, final Uri uri) {
        // Zero sizes mean the view's own width and height are read later, inside the background
        // task.
        loadUri(imageView, uri, 0, 0);
    }

    public static void loadUri(final ImageView imageView, final Uri uri
            , final int targetWidth, final int targetHeight) {
        // Keyed by the URI path, which the UI step below compares against before it shows the
        // result.
        imageView.setTag(R.id.image_loader_tag_id, uri.getPath());

        // Cleared at once so the previous image is not shown while this URI decodes.
        imageView.setImageBitmap(null);

        Executors.getInstance().background(new Runnable() {
            @Override
            public void run() {
                int targetWidthFinal = targetWidth;
                int targetHeightFinal = targetHeight;

                // The sizes are read when the task runs, not at call time; a view that reports 0
                // passes that 0 on to the sample-size calculation unchanged.
                if (targetWidthFinal <= 0) {
                    targetWidthFinal = imageView.getWidth();
                }
                if (targetHeightFinal <= 0) {
                    targetHeightFinal = imageView.getHeight();
                }

                final Bitmap bitmap = loadUri(imageView.getContext(), uri, targetWidthFinal, targetHeightFinal);

                Executors.getInstance().ui(new Runnable() {
                    @Override
                    public void run() {
                        // If another loadUri call has retagged this view in the meantime, the tag
                        // no longer matches and this bitmap is dropped; on a match the tag is
                        // cleared, so a later delivery for the same path is ignored as well.
                        Object tag = imageView.getTag(R.id.image_loader_tag_id);
                        if (tag != null && tag.equals(uri.getPath())) {
                            imageView.setImageBitmap(bitmap);
                            imageView.setTag(R.id.image_loader_tag_id, null);
                        }
                    }
                });
            }
        });
    }

    /**
     * @Deprecated 应该直接使用全部是uri的接口
     */
    @Deprecated
    public static Bitmap loadContentUri(Context context, String uriString) {
        return loadContentUri(context, uriString, 0, 0);
    }

    /**
     * @Deprecated 应该直接使用全部是uri的接口
     */
    @Deprecated
    public static void loadContentUri(ImageView imageView, String uriString) {
        loadContentUri(imageView, uriString, 0, 0);
    }

    @Deprecated
    public static Bitmap loadContentUri(Context context, String uriString, int targetWidth, int targetHeight) {
        // Returns null when parsing or loadUri throws; loadUri itself returns null for a stream
        // that cannot be opened or decoded.
        try {
            Uri uri = Uri.parse(uriString);

            return loadUri(context, uri, targetWidth, targetHeight);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap loadUri(Context context, Uri uri) {
        return loadUri(context, uri, 0, 0);
    }

    /**
     * Runs on the caller's thread and opens the content stream twice, once to read only the
     * dimensions and once to decode with a sample size from BitmapUtil.getInSampleSize; it returns
     * null if either open fails or the second decode yields no bitmap.
     */
    public static Bitmap loadUri(Context context, Uri uri, int targetWidth, int targetHeight) {
        InputStream inputStream = null;
        try {
            inputStream = context.getContentResolver().openInputStream(uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (inputStream != null) {
            // 先只解码尺寸，用于计算采样率
            BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
            onlyBoundsOptions.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, decodeStream returns no bitmap and only fills outWidth
            // and outHeight, but it consumes the stream, which is why the stream is closed here
            // and reopened below.
            BitmapFactory.decodeStream(inputStream
                    , getZeroPadding(), onlyBoundsOptions);
            try {
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            decodeOptions.inJustDecodeBounds = false;

            // Takes the actual size, for example 4000 by 3000, and the requested size, 0 by 0 from
            // the short overloads, and the result becomes inSampleSize: with a value of N the
            // decoder keeps about one pixel in N along each side.
            decodeOptions.inSampleSize = BitmapUtil.getInSampleSize(onlyBoundsOptions.outWidth
                    , onlyBoundsOptions.outHeight
                    , targetWidth, targetHeight);

            // 流已读完，重新打开后按采样率解码
            inputStream = null;
            try {
                // A failed reopen leaves inputStream null, so the method falls through and returns
                // null.
                inputStream = context.getContentResolver().openInputStream(uri);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (inputStream != null) {
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream
                        , getZeroPadding(), decodeOptions);
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return bitmap;
            }
        }
        return null;
    }

    /**
     * Lazily creates one Rect that both decodes in loadUri share as outPadding; decodeStream
     * writes the image's padding into it, so after a decode it need not be zero, and nothing here
     * reads it.
     */
    private static Rect getZeroPadding() {
        if (ZERO_PADDING == null) {
            ZERO_PADDING = new Rect(0, 0, 0, 0);
        }
        return ZERO_PADDING;
    }
    /**
     * Created on first use by getZeroPadding and never reset between decodes.
     */
    private static Rect ZERO_PADDING = null;

    /**
     * Same flow as the path-based load, but the bytes come from getRemoteImage.
     */
    public static void loadRemote(final ImageView imageView, final String imagePath) {
        if (imagePath == null || imagePath.length() == 0) {
            return;
        }

        if (imageView == null) {
            return;
        }

        imageView.setTag(R.id.image_loader_tag_id, imagePath);

        Executors.getInstance().background(new Runnable() {
            @Override
            public void run() {
                byte[] imageData = GateImageDataUseCase.getInstance().getRemoteImage(imagePath);

                LoadImageUseCase.getInstance().loadImage(imageView, imagePath, imageData);
            }
        });
    }

    /**
     * Returns without calling the callback for an empty path or a null callback; otherwise exactly
     * one of the two callback methods is posted through Executors.ui.
     */
    public static void load(final String imagePath, final ImageLoadCallback callback) {
        if (imagePath == null || imagePath.length() == 0) {
            return;
        }
        if (callback == null) {
            return;
        }
        Executors.getInstance().background(new Runnable() {
            @Override
            public void run() {
                byte[] imageData = GateImageDataUseCase.getInstance().getImage(imagePath);
                // Null or zero-length data and bytes that BitmapFactory cannot decode both end in
                // onImageLoadedFailed.
                if (imageData != null && imageData.length > 0) {
                    final Bitmap bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
                    if (bitmap != null) {
                        Executors.getInstance().ui(new Runnable() {
                            @Override
                            public void run() {
                                callback.onImageLoaded(bitmap);
                            }
                        });
                    } else {
                        Executors.getInstance().ui(new Runnable() {
                            @Override
                            public void run() {
                                callback.onImageLoadedFailed();
                            }
                        });
                    }
                } else {
                    Executors.getInstance().ui(new Runnable() {
                        @Override
                        public void run() {
                            callback.onImageLoadedFailed();
                        }
                    });
                }
            }
        });
    }

    /**
     * Blocks the calling thread for the whole fetch and decode, and returns null for an empty
     * path, missing data or bytes that cannot be decoded.
     */
    public static Bitmap load(final String imagePath) {
        if (imagePath == null || imagePath.length() == 0) {
            return null;
        }

        byte[] imageData = GateImageDataUseCase.getInstance().getImage(imagePath);
        if (imageData != null && imageData.length > 0) {
            return BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
        }

        return null;
    }
    /**
     * Synchronous counterpart of the view-based loadLocal, with the same null cases as load.
     */
    public static Bitmap loadLocal(final String imagePath) {
        if (imagePath == null || imagePath.length() == 0) {
            return null;
        }

        byte[] imageData = GateImageDataUseCase.getInstance().getLocalImage(imagePath);
        if (imageData != null && imageData.length > 0) {
            return BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
        }

        return null;
    }

    /**
     * Returns whatever getImage produced, with no length check.
     */
    public static byte[] loadBytes(final String imagePath) {
        if (imagePath == null || imagePath.length() == 0) {
            return null;
        }

        return GateImageDataUseCase.getInstance().getImage(imagePath);
    }
    public static byte[] loadLocalBytes(final String imagePath) {
        if (imagePath == null || imagePath.length() == 0) {
            return null;
        }

        return GateImageDataUseCase.getInstance().getLocalImage(imagePath);
    }
    public static byte[] loadRemoteBytes(final String imagePath) {
        if (imagePath == null || imagePath.length() == 0) {
            return null;
        }

        return GateImageDataUseCase.getInstance().getRemoteImage(imagePath);
    }

    /**
     * 加载oss图片，在线程池中处理
     */
    public static void loadOss(final ImageView imageView, final String imagePath) {
        // Same flow as the path-based load, but the bytes come from getOssImage.
        if (imagePath == null || imagePath.length() == 0) {
            return;
        }

        if (imageView == null) {
            return;
        }

        imageView.setTag(R.id.image_loader_tag_id, imagePath);

        Executors.getInstance().background(new Runnable() {
            @Override
            public void run() {
                byte[] imageData = GateImageDataUseCase.getInstance().getOssImage(imagePath);

                LoadImageUseCase.getInstance().loadImage(imageView, imagePath, imageData);
            }
        });
    }


    /**
     * Mirrors the callback form of load, but fetches through getOssImage.
     */
    public static void loadOss(final String imagePath, final ImageLoadCallback callback) {
        if (imagePath == null || imagePath.length() == 0) {
            return;
        }
        if (callback == null) {
            return;
        }
        Executors.getInstance().background(new Runnable() {
            @Override
            public void run() {
                byte[] imageData = GateImageDataUseCase.getInstance().getOssImage(imagePath);
                if (imageData != null && imageData.length > 0) {
                    final Bitmap bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
                    if (bitmap != null) {
                        Executors.getInstance().ui(new Runnable() {
                            @Override
                            public void run() {
                                callback.onImageLoaded(bitmap);
                            }
                        });
                    } else {
                        Executors.getInstance().ui(new Runnable() {
                            @Override
                            public void run() {
                                callback.onImageLoadedFailed();
                            }
                        });
                    }
                } else {
                    Executors.getInstance().ui(new Runnable() {
                        @Override
                        public void run() {
                            callback.onImageLoadedFailed();
                        }
                    });
                }
            }
        });
    }

    public static Bitmap loadOss(final String imagePath) {
        if (imagePath == null || imagePath.length() <= 0) {
            return null;
        }

        byte[] imageData = GateImageDataUseCase.getInstance().getOssImage(imagePath);
        // Only null is filtered here; a zero-length array goes to decodeByteArray, which returns
        // null for it.
        if (imageData == null) {
            return null;
        }
        return BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
    }

    public static byte[] loadOssBytes(final String imagePath) {
        if (imagePath == null || imagePath.length() <= 0) {
            return null;
        }

        return GateImageDataUseCase.getInstance().getOssImage(imagePath);
    }

    /**
     * Fetches every path one after another on the calling thread and then decodes them. Each key
     * maps to a bitmap, or to null when the fetch gave null or decoding failed. A repeated path is
     * fetched again but shares one key, so the last fetch wins, and a null or empty list gives an
     * empty map.
     */
    public static Map<String, Bitmap> loadOss(final List<String> imagePaths) {
        final Map<String, Bitmap> bitmapMap = new HashMap<>();

        if (imagePaths == null || imagePaths.size() <= 0) {
            return bitmapMap;
        }

        final Map<String, byte[]> imageDataMap = new HashMap<>();
        for (String imagePath : imagePaths) {
            imageDataMap.put(imagePath, GateImageDataUseCase.getInstance().getOssImage(imagePath));
        }

        if (imageDataMap.size() <= 0) {
            return bitmapMap;
        }

        for (Map.Entry<String, byte[]> entry : imageDataMap.entrySet()) {
            Bitmap bitmap = entry.getValue() == null ? null
                    : BitmapFactory.decodeByteArray(entry.getValue(), 0, entry.getValue().length);
            bitmapMap.put(entry.getKey(), bitmap);
        }

        return bitmapMap;
    }

    /**
     * Uses the same keying as the bitmap variant, but the values are the raw arrays, nulls
     * included.
     */
    public static Map<String, byte[]> loadOssBytes(final List<String> imagePaths) {
        final Map<String, byte[]> bitmapMap = new HashMap<>();

        if (imagePaths == null || imagePaths.size() <= 0) {
            return bitmapMap;
        }

        final Map<String, byte[]> imageDataMap = new HashMap<>();
        for (String imagePath : imagePaths) {
            imageDataMap.put(imagePath, GateImageDataUseCase.getInstance().getOssImage(imagePath));
        }

        if (imageDataMap.size() <= 0) {
            return bitmapMap;
        }

        for (Map.Entry<String, byte[]> entry : imageDataMap.entrySet()) {
            bitmapMap.put(entry.getKey(), entry.getValue());
        }

        return bitmapMap;
    }

    /**
     * 如果使用oss，必须初始化此网关
     */
    public static void setOssKeyGateway(OssKeyGateway gateway) {
        // Stores the gateway on the shared GateImageDataUseCase instance, so it applies to every
        // later Oss call.
        GateImageDataUseCase.getInstance().setOssKeyGateway(gateway);
    }

    public static Bitmap compress(Bitmap bitmap, int targetWidth, int targetHeight) {
        // Uses quality 75.
        return compress(bitmap, targetWidth, targetHeight, 75);
    }

    /**
     * 压缩图片
     */
    public static Bitmap compress(Bitmap bitmap, int targetWidth, int targetHeight, int quality) {
        if (bitmap == null) {
            return null;
        }
        // Scales first if either side reaches its target: a 1000 by 500 bitmap with targets of 800
        // by 800 goes through createScaledBitmap at 800 by 800, while a 600 by 400 one is
        // compressed at its own size.
        if (bitmap.getWidth() >= targetWidth || bitmap.getHeight() >= targetHeight) {
            return BitmapUtil.compress(BitmapUtil.createScaledBitmap(bitmap, targetWidth, targetHeight), quality);
        } else {
            return BitmapUtil.compress(bitmap, quality);
        }
    }

}
