package com.brinorix.android.yuv_utils;

import android.graphics.Bitmap;

public class YuvUtils {

    static {
        System.loadLibrary("brinorix_yuv");
    }

    private static YuvUtils instance;

    private YuvUtils() {
    }

    public static YuvUtils getInstance() {
        if (instance == null) {
            instance = new YuvUtils();
        }
        return instance;
    }

    public void modifyToBitmap(YuvRequest request, ConvertData data) {
        convertNV21ToI420(request.getData(), data.getI420_one(),
                request.getWidth(), request.getHeight());

        if (request.needCrop()) {
            if (request.getRotation() == 180) {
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
                compressI420(data.getI420_one(), request.getWidth(),
                        request.getHeight(), data.getI420_one(),
                        request.getCropLeft(), request.getCropTop(),
                        request.getHeight(), request.getWidth(),
                        request.getRotation(), request.isFlip());

                convertI420ToNV21(data.getI420_one(), data.getNv21(),
                        request.getHeight(), request.getWidth());

                convertI420ToBitmap(data.getI420_one(), data.getBitmap(),
                        request.getHeight(), request.getWidth());

            }
        }
    }

    public BitmapData modifyToBitmap(YuvRequest request) {
        ConvertData data = ConvertData.create().request(request).build();
        modifyToBitmap(request, data);
        return data.getBitmapData();
    }

    public Bitmap nv21ToBitmap(byte[] nv21, int width, int height) {
        byte[] i420_one = new byte[width * height * 3 / 2];

        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);

        convertNV21ToI420(nv21, i420_one, width, height);

        convertI420ToBitmap(i420_one, bitmap, width, height);

        return bitmap;
    }

    static native void convertNV21ToI420(byte[] nv21, byte[] i420,
                                         int width, int height);

    static native void convertI420ToBitmap(byte[] i420,
                                           Bitmap bitmap, int width, int height);

    static native void convertI420ToARGB(byte[] i420,
                                         byte[] argb, int width, int height);

    static native void convertI420ToNV12(byte[] i420,
                                         byte[] nv12, int width, int height);

    static native void convertI420ToNV21(byte[] i420,
                                         byte[] nv21, int width, int height);

    static native void compressI420(byte[] srcI420, int srcWidth, int srcHeight,
                                    byte[] dstI420,
                                    int cropX, int cropY, int width, int height,
                                    int rotation,
                                    boolean flip);

}
