/*
 * Reads a whole text file on one background thread into a local list of TextItems. It then hands
 * the full list to the adapter in a single step on the UI thread and shows the elapsed time.
 * Chunks are split like the paged reader: each buffer-sized read that ends mid-line is extended up
 * to the next newline. readFinished is shared with onDestroy(), which stops the read loop after
 * its current chunk. Each onShown() starts a fresh read from a new stream.
 */
package com.brinorix.android.text_reader;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinorix.android.block.gui.GuiPiece;
import com.brinorix.android.executor.singleton.Executors;
import com.brinorix.android.file.file.FileWrapper;
import com.brinorix.android.file.singleton.Files;
import com.brinorix.android.loading_dialog.LoadingDialog;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class ReadAllContentPiece extends GuiPiece {
  private final FileWrapper file;
  private final ContentAdapter adapter;
  private TextView fileNameTextView;
  private RecyclerView recyclerView;
  /**
   * Volatile because load() and onDestroy() write it on the UI thread while the background loop
   * reads it.
   */
  private volatile boolean readFinished = false;
  private View back;

  public ReadAllContentPiece(final FileWrapper file) {
    this.file = file;
    adapter = new ContentAdapter();
  }

  @Override public void onCreate() {
    super.onCreate();
  }

  @Override public void onCreateView(final ViewGroup container, final Context context) {
    super.onCreateView(container, context);
    back = findViewById(R.id.back);
    back.setOnClickListener(new View.OnClickListener() {
      public void onClick(final View v) {
        remove();
      }
    });
    fileNameTextView = (TextView) findViewById(R.id.file);
    fileNameTextView.setText(this.file.getName());
    recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    recyclerView.setAdapter(adapter);
    recyclerView.setHasFixedSize(false);
    recyclerView.setItemViewCacheSize(20);
    RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
    if (itemAnimator != null) {
      itemAnimator.setRemoveDuration(0);
      itemAnimator.setMoveDuration(0);
      itemAnimator.setChangeDuration(0);
      itemAnimator.setAddDuration(0);
    }
    findViewById(R.id.top).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(final View v) {
        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPosition(0);
      }
    });
    findViewById(R.id.bottom).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(final View v) {
        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPosition(adapter.getItemCount() - 1);
      }
    });
  }

  @Override public void onDestroy() {
    // Ends the background loop after the chunk in progress; the UI step then finds no box and
    // shows nothing.
    readFinished = true;
    super.onDestroy();
  }

  private void load() {
    final LoadingDialog dialog = LoadingDialog.show("正在加载");
    // Cleared on each load, so every time the piece is shown the file is read again from the
    // start.
    readFinished = false;
    // Start time for the toast, which covers both the read and the hand-off to the UI thread.
    final long start = System.currentTimeMillis();
    Executors.getInstance().background(new Runnable() {
      @Override public void run() {
        // A new stream and reader for each load, closed once the loop ends.
        InputStream inputStream = file.createInputStream();
        InputStreamReader streamReader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
        int bufferSize = file.getPreferBufferSize();
        // A preferred size of zero or less falls back to the shared default buffer size.
        if (bufferSize <= 0) bufferSize = Files.getInstance().getBufferSize().getSize();
        char charBuffer[] = new char[bufferSize];
        int readChars = 0;
        List<TextItem> items = new ArrayList<>();
        // Shared across chunks and cleared before each use, so no chars carry over from the
        // previous chunk.
        List<Character> unfinishedLine = new ArrayList<>();
        char[] last = new char[1];
        int readCharsForLast = 0;
        do {
          try {
            readChars = streamReader.read(charBuffer);
          } catch (final IOException e) {
            e.printStackTrace();
            // A read error is handled like the end of the file: the loop stops and the items read
            // so far are kept.
            readChars = -1;
          }
          final TextItem textItem;
          if (readChars > 0) {
            // Example: with a buffer of 4 and the text "abcdef\ng", the first chunk is "abcdef"
            // without its newline, and the next read starts at "g".
            if (readChars == bufferSize && charBuffer[readChars - 1] != '\n') {
              unfinishedLine.clear();
              do {
                try {
                  readCharsForLast = streamReader.read(last);
                } catch (final IOException e) {
                  e.printStackTrace();
                  readCharsForLast = -1;
                }
                if (readCharsForLast > 0) {
                  if (last[0] != '\n') {
                    unfinishedLine.add(last[0]);
                  }
                }
                if (last[0] == '\n' || readCharsForLast <= 0) {
                  break;
                }
              } while (true);
              // items.size() gives each chunk its zero-based position in the list.
              textItem = new TextItem(items.size(), merge(charBuffer, toCharArray(unfinishedLine)));
            } else {
              textItem = new TextItem(items.size(), copy(charBuffer, readChars));
            }
          } else {
            readFinished = true;
            break;
          }
          items.add(textItem);
        } while (! readFinished);

        readFinished = true;
        try {
          streamReader.close();
        } catch (final IOException e) {
          e.printStackTrace();
        }
        Executors.getInstance().ui(new Runnable() {
          @Override public void run() {
            dialog.stop();
            // The piece was destroyed while reading: nothing to show.
            if (getBox() == null) {
              return;
            }
            // Replaces the adapter's content with all chunks at once instead of adding them one by
            // one.
            adapter.setItems(items);
            getBox().showToast("用时" + (System.currentTimeMillis() - start) + "毫秒");
          }
        });
      }
    });
  }

  private char[] merge(final char[] first, final char[] last) {
    if (first != null) {
      if (last != null) {
        char[] out = new char[first.length + last.length];
        System.arraycopy(first, 0, out, 0, first.length);
        System.arraycopy(last, 0, out, first.length, last.length);
        return out;
      } else {
        return copy(first, first.length);
      }
    } else {
      if (last != null) { return copy(last, last.length); }
      return new char[0];
    }
  }

  private char[] toCharArray(final List<Character> unfinishedLine) {
    if (unfinishedLine != null && unfinishedLine.size() > 0) {
      char[] result = new char[unfinishedLine.size()];
      for (int i = 0; i < unfinishedLine.size(); i++) {
        result[i] = unfinishedLine.get(i);
      }
      return result;
    }
    return new char[0];
  }

  private char[] copy(final char[] source, final int length) {
    if (source == null) {return new char[0];}
    if (length <= 0) {return new char[0];}
    if (source.length < length) {return new char[0];}
    char[] result = new char[length];
    System.arraycopy(source, 0, result, 0, length);
    return result;
  }

  @Override public void onShown() {
    // Each time the piece is shown, the whole file is read again.
    super.onShown();
    load();
  }

  @Override public int layout() {
    return R.layout.text_reader_content_piece;
  }
}
