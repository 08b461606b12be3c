/*
 * Decodes a response body into an Android Bitmap and summarizes the decoded image as JSON with its
 * pixel width, height and memory footprint. read must run first, because toJson only describes
 * whatever read stored in response.
 */
package com.brinorix.android.http.response;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.google.gson.JsonObject;
import com.brinorix.android.http.response.format.ByteLengthFormatter;

public class BitmapResponse extends HttpResponse<Bitmap> {

    @Override
    public void read(byte[] bytes) {
        if (bytes != null) {
            // BitmapFactory.decodeByteArray returns null when the bytes are not a decodable image,
            // so response can be null even when the body was not.
            this.response = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } else {
            this.response = null;
        }
    }

    @Override
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        // If nothing was decoded, an empty JSON object is returned.
        if (this.response != null) {
            json.addProperty("Width", this.response.getWidth());
            json.addProperty("Height", this.response.getHeight());
            json.addProperty("Size", byteSizeOf(this.response));
            json.addProperty("SizeFormat", ByteLengthFormatter.format(byteSizeOf(this.response), true));
        }
        return json;
    }

    /**
     * 返回一张位图占用的内存字节数
     */
    private int byteSizeOf(Bitmap bitmap) {
        // From KitKat (API 19), getAllocationByteCount reports the whole backing allocation, which
        // can be larger than getByteCount for a reused bitmap. Older versions only have
        // getByteCount.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return bitmap.getAllocationByteCount();
        } else {
            return bitmap.getByteCount();
        }
    }
}
