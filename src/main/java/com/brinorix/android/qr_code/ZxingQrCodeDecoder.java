/*
 * Decodes a QR code from a camera frame by reading its luminance plane, cropping a centred square
 * and running ZXing's reader, returning the text or null when nothing is found.
 */
package com.brinorix.android.qr_code;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

public class ZxingQrCodeDecoder
{
	private final MultiFormatReader reader;
	
	public ZxingQrCodeDecoder()
	{
		this.reader = new MultiFormatReader();
	}
	
	/**
	 * 二维码扫描
	 */
	public String decode(byte[] data, int width, int height, int decode_size, int image_format)
	{
		// Only the first width*height bytes are read, as the luminance (Y) plane.
		LuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
		
		// 以图像中心裁剪出正方形识别区域
		if (source.isCropSupported())
		{
			// Example: a 1920x1080 frame with decode_size 630 gives a 630-pixel square at left
			// 645, top 225.
			int crop_size = Math.min(decode_size, Math.min(width, height));
			int crop_left = (width - crop_size) / 2, crop_top = (height - crop_size) / 2;
			source = source.crop(crop_left, crop_top, crop_size, crop_size);
		}
		
		BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
		Result result = null;
		try
		{
			// ZXing throws when no code is found, which ends in a null return.
			result = reader.decode(bitmap);
		}
		catch(Exception e)
		{
			// 常规异常，释放即可，不处理
		}
		finally
		{
			// Reset after every attempt so no state carries over to the next frame.
			reader.reset();
		}
		
		// 识别出二维码
		if (result != null)
		{
			return result.getText();
		}
		
		return null;
	}
}
