/*
 * Supplies a Bitmap as a multipart upload part, encoded as JPEG at full quality under the fixed
 * file name "image.jpeg". Encoding happens in read(), which HttpPart calls lazily and caches.
 */
package com.brinorix.android.http.request.parts;

import android.graphics.Bitmap;

import com.brinorix.android.http.MimeDetector;

import java.io.ByteArrayOutputStream;

public class BitmapHttpPart extends HttpPart {
    private final Bitmap bitmap;

    public BitmapHttpPart(String name, Bitmap bitmap) {
        super(name);
        this.bitmap = bitmap;
    }

    @Override
    public String getContentType(MimeDetector mimeDetector) {
        // 因为read中都是用**jpeg**保存的，所以返回"image/jpeg"
        // 如果调用处要存png等等，请在read中完成，此处返回png的mime type
        return "image/jpeg";
    }

    @Override
    public byte[] read() {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // Quality 100 is the maximum on Android's scale; any alpha channel is lost, since JPEG has
        // none.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
        return os.toByteArray();
    }

    @Override
    public String getFileName() {
        return "image.jpeg";
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    private String format(Bitmap bitmap) {
        return "Width:" + bitmap.getWidth() + ",Height:" + bitmap.getHeight() +
                ",Length:" + bitmap.getByteCount() + "B";
    }

}
