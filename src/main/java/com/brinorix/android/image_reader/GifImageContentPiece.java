/*
 * A GuiPiece that shows a GIF file with its name above it, and removes itself when the back view
 * or the image is tapped. onCreateView binds the views from the layout. onShown builds a
 * GifDrawable from the file's bytes and puts it into the image view. onDestroy recycles whichever
 * GifDrawable the view still holds.
 */
package com.brinorix.android.image_reader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinorix.android.block.gui.GuiPiece;
import com.brinorix.android.executor.singleton.Executors;
import com.brinorix.android.file.file.FileWrapper;
import com.brinorix.android.file.singleton.Files;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class GifImageContentPiece extends GuiPiece {
    private View back;
    private GifImageView content;
    private final FileWrapper file;

    public GifImageContentPiece(FileWrapper file) {
        this.file   = file;
    }

    @Override
    public int layout() {
        return R.layout.image_reader_gif_content_piece;
    }

    @Override
    public void onCreateView(ViewGroup parent, Context context) {
        super.onCreateView(parent, context);

        // The views are bound only here, so onShown's UI update needs onCreateView to have run
        // first.
        back        = findViewById(R.id.back);
        content     = (GifImageView) findViewById(R.id.content);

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

        // Reading the file and building the GifDrawable run off the UI thread. Only
        // the view update is posted back to the UI thread, where views must be touched.
        Executors.getInstance().background(new Runnable() {
            @Override
            public void run() {
                // When the file reads as null or has no bytes, nothing is posted and the view
                // stays as it was.
                byte[] imageData = Files.getInstance().readBytes(file);
                if (imageData != null && imageData.length > 0) {
                    GifDrawable gifFromBytes = null;
                    try {
                        // If the bytes cannot be turned into a GifDrawable, the IOException is
                        // printed, the drawable stays null, and nothing is posted.
                        gifFromBytes = new GifDrawable(imageData);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    if (gifFromBytes != null) {
                        final GifDrawable   finalDrawable = gifFromBytes;
                        Executors.getInstance().ui(new Runnable() {
                            @Override
                            public void run() {
                                // A GifDrawable that was shown before, for example by an earlier
                                // onShown, is recycled only after the swap, so the view never
                                // shows a recycled drawable. The identity check keeps the new
                                // drawable from being recycled.
                                Drawable previous = content.getDrawable();
                                content.setImageDrawable(finalDrawable);
                                if (previous instanceof GifDrawable && previous != finalDrawable) {
                                    ((GifDrawable) previous).recycle();
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // A null content means onCreateView never ran, so there is nothing to recycle. The
        // drawable is recycled before the superclass teardown.
        if (content != null && content.getDrawable() instanceof GifDrawable) {
            ((GifDrawable) content.getDrawable()).recycle();
        }
        super.onDestroy();
    }
}
