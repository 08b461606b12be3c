/*
 * Stored settings for one camera: the id, the preview size, and the orientation and flip used for
 * the preview and for frame data. The public no-argument constructor and setters let it be filled
 * field by field. The Builder produces changed copies, which is how CameraParamPiece records each
 * adjustment.
 */
package com.brinorix.android.camera.param;

import com.brinorix.android.room.RoomObject;

public class CameraParam extends RoomObject {
    private int cameraId;
    private int width;
    private int height;
    private int previewOrientation;
    private boolean previewFlip;
    private int dataOrientation;
    private boolean dataFlip;

    /**
     * Fields keep Java defaults here, so width and height are 0 and both flips are false.
     */
    public CameraParam() {}

    private CameraParam(Builder builder) {
        cameraId = builder.cameraId;
        width = builder.width;
        height = builder.height;
        previewOrientation = builder.previewOrientation;
        previewFlip = builder.previewFlip;
        dataOrientation = builder.dataOrientation;
        dataFlip = builder.dataFlip;
    }

    public int getCameraId() { return cameraId; }

    public void setCameraId(int cameraId) { this.cameraId = cameraId; }

    public int getWidth() { return width; }

    public void setWidth(int width) { this.width = width; }

    public int getHeight() { return height; }

    public void setHeight(int height) { this.height = height; }

    public int getPreviewOrientation() { return previewOrientation; }

    public void setPreviewOrientation(int previewOrientation) { this.previewOrientation = previewOrientation; }

    public boolean isPreviewFlip() { return previewFlip; }

    public void setPreviewFlip(boolean previewFlip) { this.previewFlip = previewFlip; }

    public boolean isDataFlip() { return dataFlip; }

    public void setDataFlip(boolean dataFlip) { this.dataFlip = dataFlip; }

    public int getDataOrientation() { return dataOrientation; }

    public void setDataOrientation(int dataOrientation) { this.dataOrientation = dataOrientation; }

    @Override
    public String toString() {
        return "CameraParam{" +
                "cameraId=" + cameraId +
                ", width=" + width +
                ", height=" + height +
                ", previewOrientation=" + previewOrientation +
                ", previewFlip=" + previewFlip +
                ", dataOrientation=" + dataOrientation +
                ", dataFlip=" + dataFlip +
                '}';
    }

    public static Builder create() { return new Builder(); }

    /**
     * Does the same as the instance copy(); both start a Builder from every field of the given
     * object.
     */
    public static Builder copy(CameraParam cameraParam) { return new Builder(cameraParam); }

    public Builder copy() { return new Builder(this); }

    public static final class Builder {
        private int cameraId;
        private int width;
        private int height;
        private int previewOrientation;
        private boolean previewFlip;
        private int dataOrientation;
        private boolean dataFlip;

        private Builder() {}

        /**
         * Copies the fields directly, so a stored width of 0 stays 0 unless width() is called
         * afterwards.
         */
        private Builder(CameraParam cameraParam) {
            cameraId = cameraParam.getCameraId();
            width = cameraParam.getWidth();
            height = cameraParam.getHeight();
            previewOrientation = cameraParam.getPreviewOrientation();
            previewFlip = cameraParam.isPreviewFlip();
            dataOrientation = cameraParam.getDataOrientation();
            dataFlip = cameraParam.isDataFlip();
        }

        public Builder cameraId(int cameraId) {
            this.cameraId = cameraId;
            return this;
        }

        public Builder width(int width) {
            // Zero is replaced by 640, so width(0) stores 640; other values, including negatives,
            // are kept as given.
            this.width = (width == 0) ? 640 : width;
            return this;
        }

        public Builder height(int height) {
            // Zero is replaced by 480, so height(0) stores 480.
            this.height = (height == 0) ? 480 : height;
            return this;
        }

        public Builder previewFlip(boolean previewFlip) {
            this.previewFlip = previewFlip;
            return this;
        }

        public Builder previewOrientation(int previewOrientation) {
            // The value is stored as given; CameraParamPiece keeps it in 0, 90, 180 or 270 by
            // adding 90 modulo 360.
            this.previewOrientation = previewOrientation;
            return this;
        }

        public Builder dataOrientation(int dataOrientation) {
            this.dataOrientation = dataOrientation;
            return this;
        }

        public Builder dataFlip(boolean dataFlip) {
            this.dataFlip = dataFlip;
            return this;
        }

        /**
         * Each call makes a new CameraParam from the builder's current fields.
         */
        public CameraParam build() {
            return new CameraParam(this);
        }
    }
}
