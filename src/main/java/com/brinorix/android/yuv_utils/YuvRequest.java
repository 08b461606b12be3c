/*
 * Describes one conversion: the source NV21 frame and its size, a clockwise rotation, an optional
 * crop taken from the rotated image, and a horizontal flip. Only the Builder sets the fields, and
 * its build step normalizes them: rotation becomes 0, 90, 180 or 270, the rotated size is derived,
 * and the crop is clamped inside it. YuvUtils reads the result through the getters, and
 * ConvertData copies the dimensions to size its buffers.
 */
package com.brinorix.android.yuv_utils;

public class YuvRequest {

    private int width;
    private int height;

    private byte[] data;

    private int rotation;

    /**
     * 90 or 270: width  => height
     * height => width
     */
    private int rotateWidth;
    private int rotateHeight;

    private boolean crop;
    private int cropLeft;
    private int cropTop;

    private int cropWidth;
    private int cropHeight;

    private boolean flip;

    public byte[] getData() {
        // Without a supplied array, a zeroed full frame is allocated for copyData to fill.
        if (data == null) {
            data = new byte[width * height * 3 / 2];
        }
        return data;
    }

    public void copyData(byte[] bytes) {
        // Copies getData().length bytes, and that array may be a caller-supplied one of any size;
        // a shorter source makes arraycopy throw IndexOutOfBoundsException.
        System.arraycopy(bytes, 0, getData(), 0, getData().length);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRotation() {
        return rotation;
    }

    public int getRotateHeight() {
        return rotateHeight;
    }

    public int getRotateWidth() {
        return rotateWidth;
    }

    public boolean isFlip() {
        return flip;
    }

    public int getCropWidth() {
        return cropWidth;
    }

    public int getCropHeight() {
        return cropHeight;
    }

    public boolean isCrop() {
        return crop;
    }

    public boolean needCrop() {
        // Compared with the unrotated width and height; a 640 x 480 crop of a 640 x 480 frame
        // gives false.
        return crop && (cropWidth < width || cropHeight < height);
    }

    public int getCropLeft() {
        return cropLeft;
    }

    public int getCropTop() {
        return cropTop;
    }

    public static Builder create() {
        return new Builder();
    }

    public static final class Builder {
        private byte[] yuvData;
        private int width;
        private int height;
        private int rotation;
        private boolean flip;
        private int cropWidth;
        private int cropHeight;
        /**
         * -1 means unset; build raises it to 0 when cropping.
         */
        private int cropLeft = -1;
        private int cropTop = -1;
        private boolean crop;
        private int rotateWidth;
        private int rotateHeight;

        private Builder() {
        }

        public Builder yuvData(byte[] yuvData) {
            this.yuvData = yuvData;
            return this;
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

        public Builder flip(boolean flip) {
            this.flip = flip;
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

        public Builder cropLeft(int cropLeft) {
            this.cropLeft = cropLeft;
            return this;
        }

        public Builder cropTop(int cropTop) {
            this.cropTop = cropTop;
            return this;
        }

        public Builder crop(boolean crop) {
            this.crop = crop;
            return this;
        }

        public YuvRequest build() {
            // Any other angle, such as 45 or -90, becomes 0.
            if (rotation != 0 && rotation != 90 && rotation != 180 && rotation != 270) {
                rotation = 0;
            }

            if (rotation == 90 || rotation == 270) {
                // Example: a 640 x 480 source turned 90 degrees gives rotateWidth 480 and
                // rotateHeight 640.
                rotateWidth = height;
                rotateHeight = width;
            } else {
                rotateWidth = width;
                rotateHeight = height;
            }

            if (crop) {
                // Offsets are clamped into the rotated image, then the crop shrinks so it ends
                // inside it; for a 480 x 640 turned frame, cropLeft 400 and cropWidth 200 leave
                // cropWidth min(200, 80) = 80.
                cropLeft = Math.max(0, cropLeft);
                cropLeft = Math.min(cropLeft, rotateWidth - 1);

                cropTop = Math.max(0, cropTop);
                cropTop = Math.min(cropTop, rotateHeight - 1);

                cropWidth = Math.min(cropWidth, rotateWidth - cropLeft);
                cropHeight = Math.min(cropHeight, rotateHeight - cropTop);
            } else {
                // Without a crop, every crop field is zeroed, so the uncropped paths in YuvUtils
                // start at offset 0.
                cropLeft = 0;
                cropTop = 0;
                cropWidth = 0;
                cropHeight = 0;
            }

            YuvRequest yuvRequest = new YuvRequest();
            // The array is stored by reference, so the request reads the caller's buffer and
            // copyData writes into it.
            yuvRequest.data = this.yuvData;
            yuvRequest.height = this.height;
            yuvRequest.rotation = this.rotation;
            yuvRequest.rotateWidth = this.rotateWidth;
            yuvRequest.rotateHeight = this.rotateHeight;
            yuvRequest.crop = this.crop;
            yuvRequest.flip = this.flip;
            yuvRequest.cropWidth = this.cropWidth;
            yuvRequest.cropHeight = this.cropHeight;
            yuvRequest.width = this.width;
            yuvRequest.cropLeft = this.cropLeft;
            yuvRequest.cropTop = this.cropTop;

            return yuvRequest;
        }
    }
}
