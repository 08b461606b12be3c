/*
 * Describes a bitmap by width, height and byte size, using Chinese labels, instead of its pixels;
 * a null bitmap gives an empty string.
 */
package com.melvenex.canteen.http.log.format;

import android.graphics.Bitmap;
import android.os.Build;

public class BitmapResponseFormatter implements ResponseFormatter<Bitmap> {
    @Override
    public String format(Bitmap response) {
        String formattedResponse = "";
        if (response != null) {
            formattedResponse = "图片宽:"+response.getWidth()+",图片高:"+response.getHeight()+",图片大小:"+ByteLengthFormatter.format(byteSizeOf(response), true);
        }
        return formattedResponse;
    }

    private int byteSizeOf(Bitmap bitmap) {
        // From API 19 the allocated buffer size is reported, which can exceed the bytes in use
        // when a bitmap is reused.
        if (Build.VERSION.SDK_INT >= 19) {
            return bitmap.getAllocationByteCount();
        } else {
            return bitmap.getByteCount();
        }
    }
}
