/*
 * Holds one set of capture settings (width, height, frame rate, zoom, orientation, focus mode and
 * flash mode) in boxed fields that only the nested Builder can fill, because the constructor is
 * private. Callers get a Builder from create() or copy(), set values fluently and call build(),
 * which returns a new instance on each call. equals and hashCode cover the same seven fields, so
 * instances can serve as map keys, and merge layers one instance over another to make a third.
 */
package com.brinorix.android.camera.param;

@SuppressWarnings("unused")
public class CameraParams {
    //Picture,video width
    private Integer width;
    //Picture,video height
    private Integer height;
    //Video frame rate
    private Integer fps;
    //Camera zoom
    private Integer zoom;
    //Video orientation
    private Integer orientation;
    //Focus mode
    private FocusMode focusMode;
    //Flash mode
    private FlashMode flashMode;

    private CameraParams() {
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getFps() {
        return fps;
    }

    public int getZoom() {
        return zoom;
    }

    public int getOrientation() {
        return orientation;
    }

    public FocusMode getFocusMode() {
        return focusMode;
    }

    public FlashMode getFlashMode() {
        return flashMode;
    }

    @Override
    public String toString() {
        return "CameraParams{" +
                "width=" + width +
                ", height=" + height +
                ", fps=" + fps +
                ", zoom=" + zoom +
                ", orientation=" + orientation +
                ", focusMode=" + focusMode +
                ", flashMode=" + flashMode +
                '}';
    }

    public static Builder create(){
        return new Builder();
    }

    /**
     * Two nulls match, a null against a non-null does not, and otherwise the values' own equals
     * decides, so the Integer fields compare by value, not by identity.
     */
    private boolean isSame(Object o,Object j){
        if(o == null && j == null)
            return true;
        if(o == null)
            return false;
        return o.equals(j);
    }

    @Override
    public boolean equals(Object o) {
        if(!(o instanceof  CameraParams)){
            return false;
        }
        CameraParams param = (CameraParams) o;
        return isSame(this.fps,param.fps) &&
                isSame(this.width,param.width) &&
                isSame(this.height,param.height) &&
                isSame(this.zoom,param.zoom)&&
                isSame(this.orientation,param.orientation)&&
                isSame(this.focusMode,param.focusMode)&&
                isSame(this.flashMode,param.flashMode);
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields that equals compares, so equal instances hash alike; a
        // field added to one of these methods must be added to the other.
        return java.util.Arrays.hashCode(new Object[]{fps, width, height, zoom, orientation, focusMode, flashMode});
    }


    /**
     * A null another returns this unchanged; otherwise a new instance starts from this one's
     * values and takes every field of another that is not null. Builder starts its integers at 0,
     * so an instance built with only fps(30) still has width 0, and merging it over one with width
     * 1920 gives width 0 and fps 30, while null focus and flash modes in another keep this
     * object's values.
     */
    public CameraParams merge(CameraParams another){
        if(another == null)
            return  this;
        Builder builder = new Builder(this);
        if(another.width!=null)
            builder.width(another.width);
        if(another.height!=null)
            builder.height(another.height);
        if(another.fps!=null)
            builder.fps(another.fps);
        if(another.zoom!=null)
            builder.zoom(another.zoom);
        if(another.orientation!=null)
            builder.orientation(another.orientation);
        if(another.focusMode!=null)
            builder.focusMode(another.focusMode);
        if(another.flashMode!=null)
            builder.flashMode(another.flashMode);
        return builder.build();
    }

    /**
     * The returned Builder is pre-filled with this instance's values; building from it makes a
     * separate object and leaves this one unchanged.
     */
    public Builder copy(){
        return new Builder(this);
    }

    public static class Builder {
        /**
         * Integer settings default to 0 and both modes to null, so create().build() gives zero
         * sizes with no focus or flash mode set.
         */
        private Integer width = 0;
        private Integer height = 0;
        private Integer fps = 0;
        private Integer zoom = 0;
        private Integer orientation = 0;
        private FocusMode focusMode = null;
        private FlashMode flashMode = null;

        private Builder(CameraParams cameraParams){
            this.width = cameraParams.width;
            this.height = cameraParams.height;
            this.fps = cameraParams.fps;
            this.zoom = cameraParams.zoom;
            this.orientation = cameraParams.orientation;
            this.focusMode = cameraParams.focusMode;
            this.flashMode = cameraParams.flashMode;
        }

        public Builder(){
        }

        public Builder width(int width){
            this.width = width;
            return this;
        }

        public Builder height(int height){
            this.height = height;
            return this;
        }

        public Builder fps(int fps){
            this.fps = fps;
            return this;
        }

        public Builder zoom(int zoom){
            this.zoom = zoom;
            return this;
        }

        public Builder orientation(int rotation){
            this.orientation = rotation;
            return this;
        }

        public Builder focusMode(FocusMode focusMode){
            this.focusMode = focusMode;
            return this;
        }

        public Builder flashMode(FlashMode flashMode){
            this.flashMode = flashMode;
            return this;
        }

        public CameraParams build(){
            CameraParams cameraParams = new CameraParams();
            cameraParams.width = this.width;
            cameraParams.height = this.height;
            cameraParams.fps = this.fps;
            cameraParams.zoom = this.zoom;
            cameraParams.orientation = this.orientation;
            cameraParams.focusMode = this.focusMode;
            cameraParams.flashMode = this.flashMode;
            return cameraParams;
        }
    }

}
