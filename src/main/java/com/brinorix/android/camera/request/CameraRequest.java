package com.brinorix.android.camera.request;

import com.brinorix.android.camera.param.CameraFace;
import com.brinorix.android.camera.param.CameraParams;
import com.brinorix.android.camera.param.CameraScale;
import com.brinorix.android.camera.preview.PreviewUi;

import java.util.Objects;

/**
 * What to open and how: the camera (by id, or by face when one matches), the preview target and
 * scale, the frame listener, the parameters and the opened callback. Immutable; change a copy.
 * Two requests are equal when all their fields are, so Cameras keeps a camera open for an equal
 * request and reopens it for another.
 */
public class CameraRequest {
    private final int cameraId;
    private final CameraFace cameraFace;
    private final CameraScale cameraScale;
    private final PreviewUi previewUi;
    private final OnPreviewListener previewListener;
    private final CameraParams params;
    private final OpenCameraCallback openCameraCallback;

    private CameraRequest(Builder builder) {
        cameraId = builder.cameraId;
        cameraFace = builder.cameraFace;
        cameraScale = builder.cameraScale;
        previewUi = builder.previewUi;
        previewListener = builder.previewListener;
        params = builder.params != null ? builder.params : CameraParams.create().build();
        openCameraCallback = builder.openCameraCallback;
    }

    public static Builder create() {
        return new Builder();
    }

    /**
     * A builder holding this request's fields.
     */
    public Builder copy() {
        return new Builder(this);
    }

    public Builder newBuilder() {
        return copy();
    }

    public int getCameraId() {
        return cameraId;
    }

    /**
     * The same number as getCameraId.
     */
    @Deprecated
    public int getIndex() {
        return cameraId;
    }

    public CameraFace getCameraFace() {
        return cameraFace;
    }

    public CameraScale getCameraScale() {
        return cameraScale;
    }

    public PreviewUi getPreviewUi() {
        return previewUi;
    }

    public OnPreviewListener getPreviewListener() {
        return previewListener;
    }

    /**
     * Never null: a request built without params has the defaults.
     */
    public CameraParams getParams() {
        return params;
    }

    public OpenCameraCallback getOpenCameraCallback() {
        return openCameraCallback;
    }

    /**
     * True would turn the preview by the camera's and the display's orientation. No caller asks
     * for that: the preview turns by the params' orientation.
     */
    public boolean isAutoOrientation() {
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CameraRequest)) return false;
        CameraRequest that = (CameraRequest) o;
        return cameraId == that.cameraId
                && cameraFace == that.cameraFace
                && cameraScale == that.cameraScale
                && Objects.equals(previewUi, that.previewUi)
                && Objects.equals(previewListener, that.previewListener)
                && Objects.equals(params, that.params)
                && Objects.equals(openCameraCallback, that.openCameraCallback);
    }

    /**
     * Over the fields whose own hash agrees with their equals (PreviewUi and CameraParams define
     * equals only).
     */
    @Override
    public int hashCode() {
        return Objects.hash(cameraId, cameraFace, cameraScale);
    }

    @Override
    public String toString() {
        return "CameraRequest{" +
                "cameraId=" + cameraId +
                ", cameraFace=" + cameraFace +
                ", cameraScale=" + cameraScale +
                ", previewUi=" + previewUi +
                ", params=" + params +
                '}';
    }

    public static final class Builder {
        private int cameraId;
        private CameraFace cameraFace;
        private CameraScale cameraScale;
        private PreviewUi previewUi;
        private OnPreviewListener previewListener;
        private CameraParams params;
        private OpenCameraCallback openCameraCallback;

        private Builder() {
        }

        private Builder(CameraRequest request) {
            cameraId = request.cameraId;
            cameraFace = request.cameraFace;
            cameraScale = request.cameraScale;
            previewUi = request.previewUi;
            previewListener = request.previewListener;
            params = request.params;
            openCameraCallback = request.openCameraCallback;
        }

        public Builder cameraId(int cameraId) {
            this.cameraId = cameraId;
            return this;
        }

        /**
         * The same as cameraId.
         */
        @Deprecated
        public Builder index(int index) {
            return cameraId(index);
        }

        public Builder cameraFace(CameraFace cameraFace) {
            this.cameraFace = cameraFace;
            return this;
        }

        public Builder cameraScale(CameraScale cameraScale) {
            this.cameraScale = cameraScale;
            return this;
        }

        public Builder previewUi(PreviewUi previewUi) {
            this.previewUi = previewUi;
            return this;
        }

        public Builder previewListener(OnPreviewListener previewListener) {
            this.previewListener = previewListener;
            return this;
        }

        public Builder params(CameraParams params) {
            this.params = params;
            return this;
        }

        public Builder openCameraCallback(OpenCameraCallback openCameraCallback) {
            this.openCameraCallback = openCameraCallback;
            return this;
        }

        public CameraRequest build() {
            return new CameraRequest(this);
        }
    }
}
