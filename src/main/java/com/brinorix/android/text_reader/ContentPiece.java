/*
 * Shows a text file as a list of chunks, loading one page at a time from a single UTF-8 reader
 * that stays open between pages. load() reads one buffer on a background thread and extends a
 * chunk that ends mid-line up to the next newline. It then adds the resulting TextItem to the
 * adapter on the UI thread. A new page is requested when the piece is shown, when scrolling stops
 * near the end, and after each page while fewer than OFFSET_SIZE items exist or the end is still
 * near. The flags loading and readFinished, guarded by signal, keep at most one page read in
 * flight and stop all reads after the end of the file.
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

public class ContentPiece extends GuiPiece {
  /**
   * A new page loads when fewer than this many items lie past the last visible position.
   */
  private static final int OFFSET_SIZE = 4;
  private final FileWrapper file;
  /**
   * Lock for the loading and readFinished checks, which run on both the UI thread and background
   * threads.
   */
  private final Object signal = new Object();
  private volatile boolean loading;
  /**
   * Created on the first page and reused, so each read continues the same stream.
   */
  private InputStreamReader streamReader;
  private char[] charBuffer;
  private InputStream inputStream;
  private View back;
  private final ContentAdapter adapter;
  private TextView fileNameTextView;
  private RecyclerView recyclerView;
  private boolean readFinished = false;
  private LinearLayoutManager layoutManager;

  public ContentPiece(final FileWrapper file) {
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
    layoutManager = new LinearLayoutManager(getContext());
    recyclerView.setLayoutManager(layoutManager);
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
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          // Example: with 10 items and the last visible position at 7, 10 - 7 = 3 < 4, so the next
          // page loads.
          if (adapter.getItemCount() - layoutManager.findLastVisibleItemPosition() < OFFSET_SIZE) {
            load();
          }
        }
      }
    });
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

  private void load() {
    // Checked before the dialog is shown, so a finished or busy reader opens no dialog.
    synchronized (signal) {
      if (readFinished) return;
      if (loading) return;
    }
    final LoadingDialog dialog = LoadingDialog.show("正在加载");
    Executors.getInstance().background(new Runnable() {
      @Override public void run() {
        // Checked again under the lock, because two UI calls can both pass the first check before
        // either sets loading. The later task only closes its own dialog.
        synchronized (signal) {
          if (readFinished) { stopOnUi(dialog); return; }
          if (loading) { stopOnUi(dialog); return; }
          loading = true;
        }
        // The stream and the reader are built once, on the first call.
        // Each page therefore continues where the last one stopped.
        if (streamReader == null) inputStream = file.createInputStream();
        int bufferSize = file.getPreferBufferSize();
        // A preferred size of zero or less falls back to the shared default buffer size.
        if (bufferSize <= 0) bufferSize = Files.getInstance().getBufferSize().getSize();
        charBuffer = new char[bufferSize];
        int readChars = 0;
        if (streamReader == null) {streamReader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);}
        try {
          // On IOException, readChars stays 0, so the code below handles it as the end of the
          // file.
          readChars = streamReader.read(charBuffer);
        } catch (final IOException e) {
          e.printStackTrace();
        }
        final TextItem textItem;
        if (readChars > 0) {
          // A full buffer that does not end in a newline cut a line in two. The rest of that line
          // is read one char at a time and appended. Example: with a buffer of 4 and the text
          // "abcdef\ng", the chunk is "abcdef", the newline is dropped, and the next page starts
          // at "g".
          if (readChars == charBuffer.length && charBuffer[readChars - 1] != '\n') {
            List<Character> unfinishedLine = new ArrayList<>();
            char last[] = new char[1];
            int readCharsForLast = readChars;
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
              // Stops at the newline, at the end of the stream, or at a read error. The newline
              // itself is never stored.
              if (last[0] == '\n' || readCharsForLast <= 0) {
                break;
              }
            } while (true);
            textItem = new TextItem(adapter.getItemCount(), merge(charBuffer, toCharArray(unfinishedLine)));
          } else {
            // A short read, or a full buffer ending in a newline, is copied to exactly readChars
            // chars, so no stale buffer content is shown.
            textItem = new TextItem(adapter.getItemCount(), copy(charBuffer, readChars));
          }
        } else {
          // End of file: no item is added, and every later load() returns early.
          synchronized (signal) {
            readFinished = true;
          }
          try {
            streamReader.close();
          } catch (final IOException e) {
            e.printStackTrace();
          }
          stopOnUi(dialog);
          return;
        }
        Executors.getInstance().ui(new Runnable() {
          @Override public void run() {
            adapter.addItem(textItem);
            synchronized (signal) {
              loading = false;
            }
            dialog.stop();
            // Chains further pages until at least OFFSET_SIZE items exist and the end is no longer
            // close to the visible area.
            if (adapter.getItemCount() < OFFSET_SIZE) {
              load();
            } else if (adapter.getItemCount() - layoutManager.findLastVisibleItemPosition() < OFFSET_SIZE) {
              load();
            }
          }
        });
      }
    });
  }

  private void stopOnUi(final LoadingDialog dialog) {
    Executors.getInstance().ui(new Runnable() {
      @Override public void run() {
        dialog.stop();
      }
    });
  }

  /**
   * Returns a new array in every case: both parts joined, whichever part is not null, or an empty
   * array.
   */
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

  /**
   * Returns an empty array when the source is null, the length is zero or negative, or the length
   * exceeds the source.
   */
  private char[] copy(final char[] source, final int length) {
    if (source == null) {return new char[0];}
    if (length <= 0) {return new char[0];}
    if (source.length < length) {return new char[0];}
    char[] result = new char[length];
    System.arraycopy(source, 0, result, 0, length);
    return result;
  }

  @Override public void onShown() {
    // Loads the first page; later pages come from scrolling or from the chain in load().
    super.onShown();
    load();
  }

  @Override public int layout() {
    return R.layout.text_reader_content_piece;
  }
}
