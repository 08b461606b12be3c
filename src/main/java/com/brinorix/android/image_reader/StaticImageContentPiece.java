package com.brinorix.android.image_reader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinorix.android.block.gui.GuiPiece;
import com.brinorix.android.executor.singleton.Executors;
import com.brinorix.android.file.file.FileWrapper;
import com.brinorix.android.file.singleton.Files;

/**
 * Full-screen piece for any non-GIF image file. Tapping either the back view or the image removes
 * it.
 */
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

        // The file is read and decoded off the UI thread. Only setImageBitmap is posted back to
        // the UI thread.
        Executors.getInstance().background(new Runnable() {
            @Override
            public void run() {
                byte[] imageData = Files.getInstance().readBytes(file);

                if (imageData != null && imageData.length > 0) {
                    // Decodes at full resolution with no inSampleSize. A null result, or an empty
                    // or unreadable file, leaves the view blank.
                    final Bitmap bitmap  = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);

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
}
