/*
 * Shows the camera parameter panel by adding one CameraParamPiece to a Box, and removes that piece
 * on request. The piece is created lazily and reused when the panel is shown again; if no Box was
 * passed in, the last box in Boxes is used.
 */
package com.brinorix.android.camera.param;

import com.brinorix.android.block.Box;
import com.brinorix.android.block.gui.singleton.Boxes;
import com.brinorix.android.executor.singleton.Executors;

public class DefaultCameraParamUi implements CameraParamUi {

    private Box box;
    private CameraParamPiece piece;

    public DefaultCameraParamUi() {
        this(null);
    }

    public DefaultCameraParamUi(Box box) {
        this.box = box;
    }

    @Override
    public void removeCameraParamUi() {
        if(piece != null){
            piece.remove();
        }
    }

    @Override
    public void updateCameraParam(CameraParam cameraParam) {
        // The piece exists only after showCameraParam has run, so this call must come after it.
        piece.setCameraParam(cameraParam);
    }

    @Override
    public void showCameraParam(final CameraParam cameraParam, final CameraParamUseCase cameraParamUseCase) {
        if(box == null){
            box = Boxes.getInstance().getBox(Boxes.getInstance().getBoxes().size()-1);
        }
        if(piece == null){
            piece = new CameraParamPiece();
        }
        // The box and the piece are chosen on the calling thread, but filling the piece and adding
        // it to the box are posted to the UI executor.
        Executors.getInstance().ui(new Runnable() {
            @Override
            public void run() {
                piece.setCameraParam(cameraParam);
                piece.setCameraParamUseCase(cameraParamUseCase);
                box.add(piece);
            }
        });
    }
}
