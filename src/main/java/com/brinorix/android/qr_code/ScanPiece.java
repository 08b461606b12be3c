/*
 * Shows a full-screen camera scanner as a GUI piece. Opening it starts the rear camera with a
 * 1920x1080 preview; each accepted frame is copied and decoded on a background executor. The first
 * non-empty result stops frame handling, goes to the callback on the UI thread and removes the
 * piece; the back button also removes it. Two static flags coordinate the camera and background
 * threads: working allows frames to be taken, and decoding keeps at most one decode running.
 */
package com.brinorix.android.qr_code;

import android.content.Context;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.brinorix.android.block.gui.GuiPiece;
import com.brinorix.android.camera.Cameras;
import com.brinorix.android.camera.param.CameraFace;
import com.brinorix.android.camera.param.CameraParams;
import com.brinorix.android.camera.param.CameraScale;
import com.brinorix.android.camera.param.FocusMode;
import com.brinorix.android.camera.preview.TextureViewPreview;
import com.brinorix.android.camera.request.CameraRequest;
import com.brinorix.android.camera.request.OnPreviewListener;
import com.brinorix.android.executor.singleton.Executors;

import java.util.concurrent.atomic.AtomicBoolean;

public class ScanPiece extends GuiPiece
{
	private final ZxingQrCodeDecoder decoder;
	private final ScanCallback callback;
	
	/**
	 * Static, so these flags are shared by every ScanPiece instance, not held per scan.
	 */
	private static final AtomicBoolean working = new AtomicBoolean(false);
	private static final AtomicBoolean decoding = new AtomicBoolean(false);
	
	/**
	 * Reused across frames; reallocated only when the frame length changes.
	 */
	private byte[] buffer;
	private int width;
	private int height;
	
	public ScanPiece(ScanCallback callback)
	{
		this.callback = callback;
		this.decoder = new ZxingQrCodeDecoder();
	}
	
	@Override
	public void onCreateView(ViewGroup parent, final Context context)
	{
		super.onCreateView(parent, context);
		
		// 识别区域比扫描框大30个像素
		final int rectSize = context.getResources().getDimensionPixelOffset(R.dimen.qr_code_center_rect_size) + 30;
		// Set before the camera opens so the first preview frames are accepted.
		working.set(true);
		
		// 配置相机参数
		CameraRequest request = CameraRequest.create()
				.cameraFace(CameraFace.FACE_REAR)
				.cameraScale(CameraScale.CENTER_CROP)
				.previewUi(new TextureViewPreview((TextureView)findViewById(R.id.preview)))
				.previewListener(new OnPreviewListener()
				{
					@Override
					public void onPreview(byte[] data, int width, int height, final int format)
					{
						// While a decode is in progress, later frames are dropped rather than
						// queued.
						if (working.get() && !decoding.get() && data != null && width > 0 && height > 0)
						{
							decoding.set(true);
							
							if (buffer == null || buffer.length != data.length)
							{
								buffer = new byte[data.length];
							}
							ScanPiece.this.width = width;
							ScanPiece.this.height = height;
							
							// The background task reads buffer after onPreview returns, so the
							// frame is copied instead of keeping the camera's array.
							System.arraycopy(data, 0, buffer, 0, data.length);
							Executors.getInstance().background(new Runnable()
							{
								@Override
								public void run()
								{
									// 识别相机图像数据
									final String decode = decoder.decode(buffer, ScanPiece.this.width, ScanPiece.this.height, rectSize, format);
									if (decode != null && decode.length() > 0)
									{
										// Cleared before posting to the UI so frames that arrive
										// meanwhile are ignored and the callback fires once.
										working.set(false);
										Executors.getInstance().ui(new Runnable()
										{
											@Override
											public void run()
											{
												if (callback != null)
												{
													callback.onResult(decode);
												}
												remove();
											}
										});
									}
									// Reset whether or not decoding succeeded, so the next frame
									// can be taken.
									decoding.set(false);
								}
							});
						}
					}
				})
				.params(CameraParams.create()
						.orientation(90)
						.width(1920).height(1080)
						.focusMode(FocusMode.CONTINUOUS_VIDEO)
						.build())
				.build();
		
		// 打开相机
		Cameras.getInstance().open(request);
		
		// 撤销键点击关闭
		findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				remove();
			}
		});
	}
	
	@Override
	public void onHidden()
	{
		// Stops frame handling when the piece is hidden; decodes already running still finish.
		working.set(false);
		super.onHidden();
	}
	
	@Override
	public int layout()
	{
		return R.layout.qr_code_scan_piece;
	}
	
	@Override
	public boolean back()
	{
		return true;
	}
}
