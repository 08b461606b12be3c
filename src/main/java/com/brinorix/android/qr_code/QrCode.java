/*
 * Single entry point for QR features: scan() posts a camera scan piece onto the UI thread, and the
 * create/createBase64 overloads encode a string into a square QR bitmap, optionally
 * JPEG-compressed and Base64-encoded. The shorter overloads fill in a size of 250 pixels and a
 * quality of 0.75, then delegate to the longest form.
 */
package com.brinorix.android.qr_code;

import android.graphics.Bitmap;

import com.brinorix.android.block.gui.singleton.Boxes;
import com.brinorix.android.cipher.Ciphers;
import com.brinorix.android.executor.singleton.Executors;

import java.io.ByteArrayOutputStream;

public class QrCode
{
	/**
	 * Created eagerly when the class loads, so getInstance() needs no locking.
	 */
	private static final QrCode ourInstance = new QrCode();
	
	public static QrCode getInstance()
	{
		return ourInstance;
	}
	
	private QrCode()
	{
	}
	
	/**
	 * 扫描二维码
	 */
	public void scan(final ScanCallback callback)
	{
		// 挂到主线程提交UI显示
		Executors.getInstance().ui(new Runnable()
		{
			@Override
			public void run()
			{
				// 添加显示块到盒子里
				Boxes.getInstance().add(new ScanPiece(callback));
			}
		});
	}
	
	/**
	 * 产生 二维码 Bitmap
	 */
	public Bitmap create(String key)
	{
		return create(key, 250);
	}
	public Bitmap create(String key, int size)
	{
		Bitmap bitmap = null;
		// A null or empty key returns null without calling the encoder; an encoding failure also
		// yields null.
		if (key != null && key.length() > 0)
		{
			// 二维码内容数据
			bitmap = StringToQrCodeBitmapUtil.toBitmap(key, size);
		}
		return bitmap;
	}
	
	/**
	 * 产生 二维码 Base64字符串
	 */
	public String createBase64(String key)
	{
		return createBase64(key, 250);
	}
	public String createBase64(String key, int size)
	{
		return createBase64(key, size, 0.75f);
	}
	public String createBase64(String key, int size, float quality)
	{
		// 使用 bitmap
		Bitmap bitmap = create(key, size);
		// Quality is clamped to 0.1..1 and scaled to a JPEG percentage: 0.75 gives 75, 5 gives
		// 100, 0 gives 10.
		if (bitmap != null)
		{
			// 压缩等级
			quality = Math.min(Math.max(quality, 0.1f), 1f);
			
			// 压缩数据
			ByteArrayOutputStream bitmap_stream = new ByteArrayOutputStream();
			
			// 根据压缩等级压缩bitmap
			bitmap.compress(Bitmap.CompressFormat.JPEG, (int)(100 * quality), bitmap_stream);
			
			// 生成 Base64 图片描述
			return Ciphers.getInstance().base64Encode(bitmap_stream.toByteArray());
		}
		// An empty string, not null, signals that no bitmap could be made.
		return "";
	}
}
