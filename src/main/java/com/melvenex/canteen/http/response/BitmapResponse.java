/*
 * Response whose typed body is an Android Bitmap; it adds no members.
 */
package com.melvenex.canteen.http.response;

import android.graphics.Bitmap;

@SuppressWarnings("unused")
public class BitmapResponse extends HttpResponse<Bitmap> {
}
