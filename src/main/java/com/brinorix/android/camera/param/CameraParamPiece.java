/*
 * A camera settings screen that shows a live preview and an image of each processed frame, and
 * lets the user change the camera id, the orientations and the flips. Its cameraParam and
 * cameraParamUseCase must be set through the setters before the screen is shown. Each button
 * builds a new CameraParam copy and passes it to the use case. onShown opens the camera through
 * Cameras.openSync with this piece as the preview listener, and onPreview converts each frame
 * using the data rotation and flip.
 */
package com.brinorix.android.camera.param;

import android.content.Context;
import android.hardware.Camera;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinorix.android.block.gui.GuiPiece;
import com.brinorix.android.camera.CameraWrapper;
import com.brinorix.android.camera.Cameras;
import com.brinorix.android.camera.R;
import com.brinorix.android.camera.preview.StubTextureViewPreviewUi;
import com.brinorix.android.camera.request.CameraRequest;
import com.brinorix.android.camera.request.OnPreviewListener;
import com.brinorix.android.camera.request.OpenCameraCallback;
import com.brinorix.android.executor.singleton.Executors;
import com.brinorix.android.option_dialog.OptionCallback;
import com.brinorix.android.option_dialog.OptionDialogUseCase;
import com.brinorix.android.option_dialog.OptionItem;
import com.brinorix.android.yuv_utils.BitmapData;
import com.brinorix.android.yuv_utils.YuvRequest;
import com.brinorix.android.yuv_utils.YuvUtils;

import java.util.ArrayList;
import java.util.List;

public class CameraParamPiece extends GuiPiece implements OnPreviewListener {

    /**
     * Replaced by a new copy on every change and never changed in place.
     */
    private CameraParam cameraParam;
    private CameraParamUseCase cameraParamUseCase;
    private TextView cameraIdTextView;
    private FrameLayout camera_preview_parent;
    private ImageView imageView;

    @Override
    public void onShown() {
        super.onShown();
        // The label is set before the camera starts so that it shows the id being opened.
        setCameraId();
        startCamera();
    }

    @Override
    public void onDestroy() {
        // destroyAll releases every camera held by Cameras, not only the one this screen opened.
        Cameras.getInstance().destroyAll();
        cameraParam = null;
        cameraParamUseCase = null;
        super.onDestroy();
    }

    private void setCameraId() {
        if (cameraIdTextView != null) {
            // The prefix followed by the id, so camera 1 shows as "摄像头1".
            cameraIdTextView.setText("摄像头" + cameraParam.getCameraId());
        }
    }

    @Override
    public void onCreateView(ViewGroup container, Context applicationContext) {
        super.onCreateView(container, applicationContext);

        cameraIdTextView = (TextView) findViewById(R.id.camera_id_text_view);

        camera_preview_parent = (FrameLayout) findViewById(R.id.camera_preview_texture_view_layout);

        findViewById(R.id.face_engine_library_face_config_back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel and confirm are both handed to the use case, which ends the session.
                cameraParamUseCase.cancel();
            }
        });

        findViewById(R.id.confirm_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraParamUseCase.confirm();
            }
        });

        findViewById(R.id.camera_id_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final OptionDialogUseCase useCase = new OptionDialogUseCase();
                final List<OptionItem> optionItems = new ArrayList<OptionItem>();
                // One option for each camera id, with the current one marked; on a two-camera
                // device that gives options 0 and 1.
                int cameras = Camera.getNumberOfCameras();
                for (int i=0; i<cameras; i++) {
                    optionItems.add(new OptionItem("摄像头" + i, i == cameraParam.getCameraId()));
                }
                // The dialog is started on the UI thread through the executor.
                Executors.getInstance().ui(new Runnable() {
                    @Override
                    public void run() {
                        useCase.start("选择摄像头ID", optionItems, new OptionCallback() {
                            @Override
                            public void onConfirmOption(OptionItem option, int pos) {
                                // pos equals a camera id because the options were added in id
                                // order; picking the current camera does nothing.
                                if (pos != cameraParam.getCameraId()) {
                                    // The old camera is closed in the background, then the use
                                    // case and the local copy take the new id before the camera
                                    // restarts.
                                    Cameras.getInstance().close(cameraParam.getCameraId());
                                    cameraParamUseCase.updateCameraId(pos);
                                    cameraParam = CameraParam.copy(cameraParam).cameraId(pos).build();

                                    setCameraId();
                                    startCamera();
                                }
                            }
                        }, getBox());
                    }
                });
            }
        });

        findViewById(R.id.preview_rotate_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preview rotation steps 0, 90, 180, 270 and back to 0; the camera is restarted
                // because this value goes into CameraParams only when the request is built.
                cameraParam = cameraParam.copy().previewOrientation((cameraParam.getPreviewOrientation() + 90) % 360).build();
                cameraParamUseCase.updateCameraParam(cameraParam);

                startCamera();
            }
        });

        findViewById(R.id.preview_flip_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the use case is updated here, with no camera restart.
                cameraParam = cameraParam.copy().previewFlip(!cameraParam.isPreviewFlip()).build();
                cameraParamUseCase.updateCameraParam(cameraParam);
            }
        });

        findViewById(R.id.data_rotate_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Data rotation is read in onPreview, so the next frame uses it without a restart.
                cameraParam = cameraParam.copy().dataOrientation((cameraParam.getDataOrientation() + 90) % 360).build();
                cameraParamUseCase.updateCameraParam(cameraParam);
            }
        });

        findViewById(R.id.data_flip_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraParam = cameraParam.copy().dataFlip(!cameraParam.isDataFlip()).build();
                cameraParamUseCase.updateCameraParam(cameraParam);
            }
        });

        imageView = (ImageView) findViewById(R.id.camera_data_image_view);
    }

    /**
     * Builds a request with a stub texture preview, the stored size and the preview orientation,
     * then opens it with openSync, which blocks the thread that called startCamera.
     */
    private void startCamera() {
        final CameraRequest request = CameraRequest.create().previewUi(new StubTextureViewPreviewUi())
                .cameraId(cameraParam.getCameraId()).previewListener(this)
                .params(CameraParams.create().width(cameraParam.getWidth()).height(cameraParam.getHeight())
                        .orientation(cameraParam.getPreviewOrientation()).build())
                .openCameraCallback(new OpenCameraCallback() {
                    @Override
                    public void onCameraOpened(CameraWrapper cameraWrapper) {
                        // Once the camera is open, the actual preview size replaces the requested
                        // one, and a reported 0 becomes 640 or 480 through the builder.
                        cameraParam = cameraParam.copy().width(cameraWrapper.getPreviewWidth()).height(cameraWrapper.getPreviewHeight()).build();
                        cameraParamUseCase.updateCameraParam(cameraParam);
                    }
                }).build();
        Cameras.getInstance().openSync(request);
    }

    @Override
    public int layout() { return R.layout.camera_app_param_ui; }

    @Override
    public void onPreview(byte[] yuv, int width, int height, int format) {
        // Each frame is turned into a bitmap rotated by dataOrientation and flipped when dataFlip
        // is set, using the values current when the frame arrives.
        BitmapData bitmapData = YuvUtils.getInstance().modifyToBitmap(YuvRequest.create().yuvData(yuv).width(width).height(height).rotation(cameraParam.getDataOrientation()).flip(cameraParam.isDataFlip()).build());
        imageView.setImageBitmap(bitmapData.getBitmap());
    }

    /**
     * Must be called before onShown, because setCameraId and startCamera read it.
     */
    public void setCameraParam(CameraParam cameraParam) { this.cameraParam = cameraParam; }

    public void setCameraParamUseCase(CameraParamUseCase cameraParamUseCase) { this.cameraParamUseCase = cameraParamUseCase; }
}
