/*
 * Holds the buffers and outputs for one frame conversion, with dimensions the Builder copies from
 * a YuvRequest. Each I420 buffer, YuvData and BitmapData is created on first access and then kept,
 * so repeated conversions through one instance overwrite the same arrays and bitmap. The full-size
 * bitmap takes the rotated dimensions, while the crop outputs take the crop dimensions.
 * getResultBitmap and getResultNv21 choose between the crop and full outputs by the crop flag.
 */
package com.brinorix.android.yuv_utils;

import android.graphics.Bitmap;

public class ConvertData {

    private int width;
    private int height;

    private int rotation;

    /**
     * When built from a request, these are width and height swapped for 90 and 270 degrees, and
     * unchanged otherwise.
     */
    private int rotateWidth;
    private int rotateHeight;

    private boolean crop;
    private int cropWidth;
    private int cropHeight;

    /**
     * Working I420 buffers for YuvUtils.modifyToBitmap; i420_two receives the first quarter turn
     * of the 180 degree path and the unrotated copy.
     */
    private byte[] i420_one;
    private byte[] crop_i420_one;
    private byte[] i420_two;
    private YuvData yuvData;
    private BitmapData bitmapData;

    private YuvData cropYuvData;
    private BitmapData cropBitmapData;

    private ConvertData() {
    }

    public static Builder create() {
        return new Builder();
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public byte[] getNv21() {
        return getYuvData().getData();
    }

    public byte[] getCropNv21() {
        return getCropYuvData().getData();
    }

    public Bitmap getBitmap() {
        return getBitmapData().getBitmap();
    }

    public byte[] getI420_one() {
        if (i420_one == null) {
            // A full 4:2:0 frame: 640 x 480 gives 307200 luma plus 153600 chroma bytes, 460800 in
            // all.
            i420_one = new byte[width * height * 3 / 2];
        }
        return i420_one;
    }

    public boolean isCrop() {
        return crop;
    }

    public byte[] getCrop_i420_one() {
        if (crop_i420_one == null) {
            // Sized from the full frame, not the crop; a crop clamped by YuvRequest.Builder never
            // exceeds the rotated frame, whose area equals width * height, so it fits.
            crop_i420_one = new byte[width * height * 3 / 2];
        }
        return crop_i420_one;
    }

    public byte[] getI420_two() {
        if (i420_two == null) {
            i420_two = new byte[width * height * 3 / 2];
        }
        return i420_two;
    }

    public YuvData getYuvData() {
        if (yuvData == null) {
            // Unrotated width x height; the 90 and 270 paths write a height x width frame into it,
            // which has the same byte count.
            yuvData = new YuvData(width, height);
        }
        return yuvData;
    }

    public BitmapData getBitmapData() {
        if (bitmapData == null) {
            // Rotated size: a 640 x 480 frame turned 90 degrees gets a 480 x 640 bitmap.
            bitmapData = new BitmapData(rotateWidth, rotateHeight);
        }
        return bitmapData;
    }

    public int getCropWidth() {
        return cropWidth;
    }

    public int getCropHeight() {
        return cropHeight;
    }

    public YuvData getCropYuvData() {
        if (cropYuvData == null) {
            cropYuvData = new YuvData(cropWidth, cropHeight);
        }
        return cropYuvData;
    }

    public Bitmap getCropBitmap() {
        return getCropBitmapData().getBitmap();
    }

    public BitmapData getCropBitmapData() {
        if (cropBitmapData == null) {
            cropBitmapData = new BitmapData(cropWidth, cropHeight);
        }
        return cropBitmapData;
    }

    public int getRotateWidth() {
        return rotateWidth;
    }

    public int getRotateHeight() {
        return rotateHeight;
    }

    public int getRotation() {
        return rotation;
    }

    public Bitmap getResultBitmap() {
        if (isCrop()) {
            return getCropBitmap();
        } else {
            return getBitmap();
        }
    }

    public byte[] getResultNv21() {
        if (isCrop()) {
            return getCropNv21();
        } else {
            return getNv21();
        }
    }

    public static final class Builder {
        private int width;
        private int height;
        private int rotation;
        private int rotateWidth;
        private int rotateHeight;
        private boolean crop;
        private int cropWidth;
        private int cropHeight;

        private Builder() {
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Builder rotation(int rotation) {
            this.rotation = rotation;
            return this;
        }

        public Builder rotateWidth(int rotateWidth) {
            this.rotateWidth = rotateWidth;
            return this;
        }

        public Builder rotateHeight(int rotateHeight) {
            this.rotateHeight = rotateHeight;
            return this;
        }

        public Builder crop(boolean crop) {
            this.crop = crop;
            return this;
        }

        public Builder cropWidth(int cropWidth) {
            this.cropWidth = cropWidth;
            return this;
        }

        public Builder cropHeight(int cropHeight) {
            this.cropHeight = cropHeight;
            return this;
        }

        /**
         * Copies the size, rotation and crop fields of a request its builder has already
         * normalized; the pixel data, flip and crop offsets stay in the request.
         */
        public Builder request(YuvRequest yuvRequest) {
            width(yuvRequest.getWidth());
            height(yuvRequest.getHeight());
            rotation(yuvRequest.getRotation());
            rotateWidth(yuvRequest.getRotateWidth());
            rotateHeight(yuvRequest.getRotateHeight());
            crop(yuvRequest.isCrop());
            cropWidth(yuvRequest.getCropWidth());
            cropHeight(yuvRequest.getCropHeight());
            return this;
        }

        /**
         * Nothing is validated: non-positive sizes pass through and surface only when a buffer or
         * bitmap is first requested, where Bitmap.createBitmap rejects them.
         */
        public ConvertData build() {
            ConvertData convertData = new ConvertData();
            convertData.height = this.height;
            convertData.rotation = this.rotation;
            convertData.rotateWidth = this.rotateWidth;
            convertData.rotateHeight = this.rotateHeight;
            convertData.crop = this.crop;
            convertData.cropWidth = this.cropWidth;
            convertData.cropHeight = this.cropHeight;
            convertData.width = this.width;
            return convertData;
        }
    }
}
