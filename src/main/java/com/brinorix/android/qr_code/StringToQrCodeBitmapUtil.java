/*
 * Encodes a string as a QR code with ZXing and renders the resulting bit matrix into an ARGB
 * bitmap, black for set modules and white otherwise. An encoding failure returns null.
 */
package com.brinorix.android.qr_code;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

/**
 * 字符串数据二维码生成
 */
final class StringToQrCodeBitmapUtil
{
	static Bitmap toBitmap(String content, int size)
	{
		// 生成二维码矩阵数据
		BitMatrix bitMatrix;
		try
		{
			// No encoding hints are passed, so ZXing's defaults apply.
			bitMatrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, size, size, null);
		}
		catch(WriterException e)
		{
			return null;
		}
		
		// 矩阵实际宽度与高度
		int width = bitMatrix.getWidth();
		// The matrix can be larger than the requested size when the code needs more modules.
		int height = bitMatrix.getHeight();
		
		// 准备颜色数据
		int[] pixels = new int[width * height];
		for(int y = 0; y < height; y++)
		{
			int offset = y * width;
			for(int x = 0; x < width; x++)
			{
				// Row-major index: pixel (x, y) sits at y * width + x.
				pixels[offset + x] = bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		
		// 创建二维码位图
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		
		return bitmap;
	}
}
