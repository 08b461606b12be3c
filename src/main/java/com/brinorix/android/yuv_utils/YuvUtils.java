/*
 * Converts an NV21 frame into a rotated, optionally cropped and mirrored NV21 array and ARGB
 * bitmap, working in planar I420 in between. modifyToBitmap splits the NV21 chroma into I420 and
 * lets compressI420 rotate, crop and flip each plane. It then writes the result back to NV21 and
 * also runs it through a fixed-point YUV-to-RGB pass into the bitmap. A 180 degree turn runs as
 * two 90 degree passes through a second buffer, and buffers come from the ConvertData or are
 * allocated per call.
 */
package com.brinorix.android.yuv_utils;

import android.graphics.Bitmap;

public class YuvUtils {

    // The four conversions that modifyToBitmap and nv21ToBitmap use are written in Java below: the
    // native library brinorix_yuv is not in the tree. convertI420ToARGB and convertI420ToNV12 stay
    // native declarations: nothing calls them.

    private static YuvUtils instance;

    private YuvUtils() {
    }

    public static YuvUtils getInstance() {
        if (instance == null) {
            instance = new YuvUtils();
        }
        return instance;
    }

    /**
     * Fills the crop outputs of data when the request needs a crop, and otherwise its full-size
     * NV21 and bitmap; data must come from the same request so the buffer sizes match.
     */
    public void modifyToBitmap(YuvRequest request, ConvertData data) {
        convertNV21ToI420(request.getData(), data.getI420_one(),
                request.getWidth(), request.getHeight());

        if (request.needCrop()) {
            if (request.getRotation() == 180) {
                // The first pass turns the whole frame into a height x width image in i420_two;
                // the second turns it again while cutting the crop, so the crop offsets refer to
                // the fully turned frame.
                compressI420(data.getI420_one(), request.getWidth(),
                        request.getHeight(), data.getI420_two(),
                        0, 0, request.getHeight(), request.getWidth(),
                        90, false);
                compressI420(data.getI420_two(), request.getHeight(),
                        request.getWidth(), data.getCrop_i420_one(),
                        request.getCropLeft(), request.getCropTop(),
                        request.getCropWidth(), request.getCropHeight(),
                        90, request.isFlip());

                convertI420ToNV21(data.getCrop_i420_one(), data.getCropNv21(),
                        request.getCropWidth(), request.getCropHeight());

                convertI420ToBitmap(data.getCrop_i420_one(), data.getCropBitmap(),
                        request.getCropWidth(), request.getCropHeight());
            } else {
                compressI420(data.getI420_one(), request.getWidth(),
                        request.getHeight(), data.getCrop_i420_one(),
                        request.getCropLeft(), request.getCropTop(),
                        request.getCropWidth(), request.getCropHeight(),
                        request.getRotation(), request.isFlip());

                convertI420ToNV21(data.getCrop_i420_one(), data.getCropNv21(),
                        request.getCropWidth(), request.getCropHeight());

                convertI420ToBitmap(data.getCrop_i420_one(), data.getCropBitmap(),
                        request.getCropWidth(), request.getCropHeight());
            }

        } else {
            if (request.getRotation() == 0) {
                // Rotation 0 still goes through compressI420 so that flip is applied.
                compressI420(data.getI420_one(), request.getWidth(),
                        request.getHeight(), data.getI420_two(),
                        request.getCropLeft(), request.getCropTop(),
                        request.getWidth(), request.getHeight(),
                        request.getRotation(), request.isFlip());

                convertI420ToNV21(data.getI420_two(), data.getNv21(),
                        request.getWidth(), request.getHeight());

                convertI420ToBitmap(data.getI420_two(), data.getBitmap(),
                        data.getWidth(), data.getHeight());

            } else if (request.getRotation() == 180) {

                compressI420(data.getI420_one(), request.getWidth(),
                        request.getHeight(), data.getI420_two(),
                        0, 0, request.getHeight(), request.getWidth(),
                        90, false);
                compressI420(data.getI420_two(), request.getHeight(),
                        request.getWidth(), data.getI420_one(),
                        request.getCropLeft(), request.getCropTop(),
                        request.getWidth(), request.getHeight(),
                        90, request.isFlip());

                convertI420ToNV21(data.getI420_one(), data.getNv21(),
                        request.getWidth(), request.getHeight());

                convertI420ToBitmap(data.getI420_one(), data.getBitmap(),
                        request.getWidth(), request.getHeight());

            } else {
                // Source and destination are the same array here, which compressI420 handles by
                // cloning; the output is height x width.
                compressI420(data.getI420_one(), request.getWidth(),
                        request.getHeight(), data.getI420_one(),
                        request.getCropLeft(), request.getCropTop(),
                        request.getHeight(), request.getWidth(),
                        request.getRotation(), request.isFlip());

                // The swapped sizes match the turned frame: the NV21 buffer holds the same byte
                // count, and the bitmap was created with the rotated size.
                convertI420ToNV21(data.getI420_one(), data.getNv21(),
                        request.getHeight(), request.getWidth());

                convertI420ToBitmap(data.getI420_one(), data.getBitmap(),
                        request.getHeight(), request.getWidth());

            }
        }
    }

    public BitmapData modifyToBitmap(YuvRequest request) {
        // A new ConvertData is built per call, so nothing is reused between frames; the returned
        // holder is the full-size one.
        ConvertData data = ConvertData.create().request(request).build();
        modifyToBitmap(request, data);
        return data.getBitmapData();
    }

    public Bitmap nv21ToBitmap(byte[] nv21, int width, int height) {
        // No rotation, crop or flip is applied, and a new buffer and bitmap are allocated on every
        // call.
        byte[] i420_one = new byte[width * height * 3 / 2];

        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);

        convertNV21ToI420(nv21, i420_one, width, height);

        convertI420ToBitmap(i420_one, bitmap, width, height);

        return bitmap;
    }

    /**
     * NV21 (Y plane, then V and U interleaved) to I420 (Y plane, U plane, V plane).
     */
    static void convertNV21ToI420(byte[] nv21, byte[] i420,
                                         int width, int height) {
        // Example for 4 x 2: ySize is 8 and uvSize 2; NV21 bytes 8 to 11 hold V0 U0 V1 U1, so U0
        // and U1 land at 8 and 9, and V0 and V1 at 10 and 11.
        int ySize = width * height;
        int uvSize = (width / 2) * (height / 2);
        System.arraycopy(nv21, 0, i420, 0, ySize);
        for (int i = 0; i < uvSize; i++) {
            i420[ySize + uvSize + i] = nv21[ySize + 2 * i];
            i420[ySize + i] = nv21[ySize + 2 * i + 1];
        }
    }

    /**
     * I420 to ARGB pixels (BT.601, video range) written into the bitmap's top-left width x height.
     */
    static void convertI420ToBitmap(byte[] i420,
                                           Bitmap bitmap, int width, int height) {
        int ySize = width * height;
        int uvWidth = width / 2;
        int uvSize = uvWidth * (height / 2);
        int[] pixels = new int[ySize];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Each 2 x 2 luma block shares one U and one V sample.
                int uv = (y / 2) * uvWidth + x / 2;
                // Coefficients are scaled by 256, and the +128 rounds before the >> 8; Y 235 with
                // U = V = 128 gives c = 298 * 219 + 128 = 65390, and 65390 >> 8 = 255, full white.
                int c = 298 * ((i420[y * width + x] & 0xff) - 16) + 128;
                int d = (i420[ySize + uv] & 0xff) - 128;
                int e = (i420[ySize + uvSize + uv] & 0xff) - 128;
                // Alpha is opaque, and clamp keeps each channel in 0 to 255 before shifting, so
                // overshoot cannot spill into the neighbouring channel.
                pixels[y * width + x] = 0xff000000
                        | clamp((c + 409 * e) >> 8) << 16
                        | clamp((c - 100 * d - 208 * e) >> 8) << 8
                        | clamp((c + 516 * d) >> 8);
            }
        }
        // Stride is width; the bitmap must be at least width x height or setPixels throws.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }

    static native void convertI420ToARGB(byte[] i420,
                                         byte[] argb, int width, int height);

    static native void convertI420ToNV12(byte[] i420,
                                         byte[] nv12, int width, int height);

    static void convertI420ToNV21(byte[] i420,
                                         byte[] nv21, int width, int height) {
        // Reverse of convertNV21ToI420: luma is copied, then V and U are interleaved with V first.
        int ySize = width * height;
        int uvSize = (width / 2) * (height / 2);
        System.arraycopy(i420, 0, nv21, 0, ySize);
        for (int i = 0; i < uvSize; i++) {
            nv21[ySize + 2 * i] = i420[ySize + uvSize + i];
            nv21[ySize + 2 * i + 1] = i420[ySize + i];
        }
    }

    /**
     * Turns the source clockwise by rotation (0, 90, 180, 270), cuts width x height at (cropX,
     * cropY) of the turned image, mirrors that left to right when flip is set, and writes it as
     * I420 to dstI420, which may be the source array.
     */
    static void compressI420(byte[] srcI420, int srcWidth, int srcHeight,
                                    byte[] dstI420,
                                    int cropX, int cropY, int width, int height,
                                    int rotation,
                                    boolean flip) {
        // Rotation reads from all over the source, so writing in place would overwrite pixels
        // still to be read.
        if (srcI420 == dstI420) {
            srcI420 = srcI420.clone();
        }
        int srcYSize = srcWidth * srcHeight;
        int srcUvSize = (srcWidth / 2) * (srcHeight / 2);
        int dstYSize = width * height;
        int dstUvSize = (width / 2) * (height / 2);
        // Planes lie back to back in both arrays, Y then U then V; chroma halves every offset and
        // size, so a crop at (5, 3) of 100 x 60 reads chroma from (2, 1) at 50 x 30.
        compressPlane(srcI420, 0, srcWidth, srcHeight, dstI420, 0,
                cropX, cropY, width, height, rotation, flip);
        compressPlane(srcI420, srcYSize, srcWidth / 2, srcHeight / 2, dstI420, dstYSize,
                cropX / 2, cropY / 2, width / 2, height / 2, rotation, flip);
        compressPlane(srcI420, srcYSize + srcUvSize, srcWidth / 2, srcHeight / 2, dstI420, dstYSize + dstUvSize,
                cropX / 2, cropY / 2, width / 2, height / 2, rotation, flip);
    }

    private static void compressPlane(byte[] src, int srcOffset, int srcWidth, int srcHeight,
                                      byte[] dst, int dstOffset,
                                      int cropX, int cropY, int width, int height,
                                      int rotation, boolean flip) {
        // Walks the destination pixels and pulls from the source, so each output byte is written
        // once.
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // (turnedX, turnedY) in the turned image, then the source pixel that lands there.
                int turnedX = (flip ? width - 1 - x : x) + cropX;
                int turnedY = y + cropY;
                int srcX;
                int srcY;
                switch (rotation) {
                    // Example with a 4 x 2 source turned to 2 x 4: turned (0, 0) reads source (0,
                    // 1), the bottom-left, as a clockwise turn requires.
                    case 90:
                        srcX = turnedY;
                        srcY = srcHeight - 1 - turnedX;
                        break;
                    case 180:
                        srcX = srcWidth - 1 - turnedX;
                        srcY = srcHeight - 1 - turnedY;
                        break;
                    case 270:
                        // For 270, turned (0, 0) reads (srcWidth - 1, 0), the top-right.
                        srcX = srcWidth - 1 - turnedY;
                        srcY = turnedX;
                        break;
                    default:
                        srcX = turnedX;
                        srcY = turnedY;
                        break;
                }
                // Indices are unchecked: out-of-range crop values throw
                // ArrayIndexOutOfBoundsException, and YuvRequest.Builder clamps them before they
                // arrive.
                dst[dstOffset + y * width + x] = src[srcOffset + srcY * srcWidth + srcX];
            }
        }
    }

}
