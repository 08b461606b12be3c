/*
 * A GuiPiece that shows a still image file with its name above it, and removes itself when the
 * back view or the image is tapped. onShown reads the file on a background thread and decodes it
 * downsampled to fit the screen. It then posts the bitmap to the image view on the UI thread.
 */
package com.brinorix.android.image_reader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinorix.android.block.gui.GuiPiece;
import com.brinorix.android.executor.singleton.Executors;
import com.brinorix.android.file.file.FileWrapper;
import com.brinorix.android.file.singleton.Files;

public class StaticImageContentPiece extends GuiPiece {
    private View back;
    private ImageView content;
    private final FileWrapper file;

    public StaticImageContentPiece(FileWrapper file) {
        this.file   = file;
    }

    @Override
    public int layout() {
        return R.layout.image_reader_content_piece;
    }

    @Override
    public void onCreateView(ViewGroup parent, Context context) {
        super.onCreateView(parent, context);

        // The views are bound only here, so onShown needs onCreateView to have run first.
        back        = findViewById(R.id.back);
        content     = (ImageView) findViewById(R.id.content);

        TextView fileText   = (TextView) findViewById(R.id.file);
        fileText.setText(file.getName());

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove();
            }
        });

        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove();
            }
        });
    }

    @Override
    public void onShown() {
        super.onShown();

        Executors.getInstance().background(new Runnable() {
            @Override
            public void run() {
                byte[] imageData = Files.getInstance().readBytes(file);

                if (imageData != null && imageData.length > 0) {
                    // Decodes with an inSampleSize that keeps the bitmap within the display size.
                    // A null result, or an empty or unreadable file, leaves the view blank.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeByteArray(imageData, 0, imageData.length, options);
                    // The larger screen side bounds both image sides. For example, a 1080x2340
                    // screen gives a limit of 2340 for width and height alike.
                    DisplayMetrics metrics = content.getResources().getDisplayMetrics();
                    int maxSide = Math.max(metrics.widthPixels, metrics.heightPixels);
                    // If the bounds pass cannot read the data, it sets outWidth and outHeight to
                    // -1. sampleSize then returns 1, and the full decode below yields null.
                    options.inSampleSize = sampleSize(options.outWidth, options.outHeight, maxSide);
                    options.inJustDecodeBounds = false;
                    final Bitmap bitmap  = BitmapFactory.decodeByteArray(imageData, 0, imageData.length, options);

                    if (bitmap != null) {
                        Executors.getInstance().ui(new Runnable() {
                            @Override
                            public void run() {
                                content.setImageBitmap(bitmap);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Doubles the sample size until both sides, divided with integer division, fit within maxSide.
     * Example: 5000x3000 with a limit of 2340 goes from 1 to 2, since 5000 is over the limit. It
     * then goes to 4, since 2500 is still over. It stops at 4, because 1250 and 750 both fit. A
     * maxSide of 0 or less returns 1.
     */
    private static int sampleSize(int width, int height, int maxSide) {
        int sample = 1;
        while (maxSide > 0 && (width / sample > maxSide || height / sample > maxSide)) {
            sample *= 2;
        }
        return sample;
    }
}
