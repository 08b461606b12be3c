/*
 * Receives the non-empty text decoded from a scanned QR code.
 */
package com.brinorix.android.qr_code;

/**
 * 扫描结果回调
 */
public interface ScanCallback
{
	void onResult(String content);
}
