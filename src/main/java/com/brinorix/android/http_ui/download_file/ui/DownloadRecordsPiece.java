/*
 * Shows download records in a paged, scrolling list. Each time the piece is shown, refresh loads
 * the first page off the UI thread and replaces the list. Scrolling to the fully visible end while
 * hasNext is set calls nextPage, which uses the current size as the offset and appends the result.
 * A page counts as full at 10 records, so a shorter page ends paging. The close button asks
 * DownloadFileManager to stop the download UI instead of removing the piece itself.
 */
package com.brinorix.android.http_ui.download_file.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinorix.android.block.gui.GuiPiece;
import com.brinorix.android.executor.singleton.Executors;
import com.brinorix.android.http.download_file.DownloadEntity;
import com.brinorix.android.http.download_file.manager.DownloadFileManager;
import com.brinorix.android.http_ui.R;

import java.util.List;

public class DownloadRecordsPiece extends GuiPiece {
    private DownloadRecordsAdapter downloadRecordsAdapter;
    /**
     * Holds one past the last completely visible row; it is updated on each scroll and compared
     * with the item count to detect the end.
     */
    private int lastItemPosition;
    private boolean hasNext = true;
    /**
     * Set while a nextPage load is in flight, so repeated idle scroll events do not start a second
     * load.
     */
    private boolean loading;
    private TextView close;
    private RecyclerView recycler_view;

    @Override
    public int layout() {
        return R.layout.brinorix_http_ui_download_records_piece;
    }

    @Override
    public void onCreateView(ViewGroup viewGroup, Context context) {
        super.onCreateView(viewGroup, context);
        // The views must be found first, because the listener, adapter and scroll setup below all
        // use them.
        initView();
        initEvent();
        initRecycler();
        setScrollNextPage();
    }

    private void initRecycler() {
        recycler_view.setLayoutManager(new LinearLayoutManager(getContext()));
        downloadRecordsAdapter = new DownloadRecordsAdapter();
        recycler_view.setAdapter(downloadRecordsAdapter);
    }

    @Override
    public void onShown() {
        super.onShown();
        refresh();
    }

    private void initEvent() {
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownloadFileManager.getInstance().requestStopDownloadUi();
            }
        });
    }

    private void refresh() {
        Executors.getInstance().background(new Runnable() {
            @Override
            public void run() {
                final List<DownloadEntity> all = DownloadFileManager.getInstance().getRecords(0);
                Executors.getInstance().ui(new Runnable() {
                    @Override
                    public void run() {
                        // A full page of 10 means more may follow, while 7 results means the end
                        // was reached.
                        hasNext = all.size() == 10;
                        downloadRecordsAdapter.datas.clear();
                        downloadRecordsAdapter.datas.addAll(all);
                        downloadRecordsAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    private void nextPage() {
        if (loading) {
            return;
        }
        loading = true;
        // The current size is the offset, and it is kept to check, when results arrive, that a
        // refresh has not replaced the list in the meantime.
        final int offset = downloadRecordsAdapter.datas.size();
        Executors.getInstance().background(new Runnable() {
            @Override
            public void run() {
                final List<DownloadEntity> next = DownloadFileManager.getInstance().getRecords(offset);
                Executors.getInstance().ui(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared before the stale check, so a dropped page does not block later
                        // loads.
                        loading = false;
                        // If a refresh changed the list during the load, for example offset 20 but
                        // the list now holds 10, the page belongs to the old list and is dropped.
                        if (downloadRecordsAdapter.datas.size() != offset) {
                            return;
                        }
                        hasNext = next.size() == 10;
                        downloadRecordsAdapter.datas.addAll(next);
                        downloadRecordsAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }


    private void initView() {
        close = findViewById(R.id.close);
        recycler_view = findViewById(R.id.recycler_view);
    }


    private void setScrollNextPage() {
        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                //判断lastPosition是不是最后一个position
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastItemPosition == downloadRecordsAdapter.getItemCount() && hasNext) {
                    // Loads only when scrolling has stopped, the last row is fully in view and the
                    // previous page was full.
                    nextPage();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    //获取第一个可见view的位置
                    int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    //获取最后一个完全可见view的位置
                    int lastItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                    // The sum reduces to the last completely visible position plus one. If rows 3
                    // to 12 are visible, the result is 13, which matches an item count of 13 at
                    // the end of the list.
                    DownloadRecordsPiece.this.lastItemPosition = firstItemPosition + (lastItemPosition - firstItemPosition) + 1;
                }
            }
        });
    }
}
