/*
 * Lists stored HTTP log entries and opens a detail piece for a tapped row. With a non-empty tag,
 * the search bar is hidden and refresh loads that tag's entries with paging off. Otherwise refresh
 * queries by the start and end bounds, and scrolling to the end loads more, using the last row's
 * start time as the new end bound. The date pickers set the bounds to whole UTC+8 days, clear
 * resets them to 0 and reloads, and search reloads with the current bounds. Every database call
 * here runs directly on the calling thread.
 */
package com.brinorix.android.http_ui.http_logger.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinorix.android.block.gui.GuiPiece;
import com.brinorix.android.calendar.CalendarRequest;
import com.brinorix.android.calendar.Calendars;
import com.brinorix.android.http.http_logger.HttpLogDatabaseGateway;
import com.brinorix.android.http.http_logger.HttpLogEntity;
import com.brinorix.android.http_ui.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HttpLogPiece extends GuiPiece {
    private TextView close;
    private RecyclerView recycler_view;
    private HttpLogAdapter httpLogAdapter;
    private int lastItemPosition;
    /**
     * Query bounds in epoch milliseconds; 0 is both the initial value and the value clear
     * restores.
     */
    private long startTime;
    private long endTime;
    private LinearLayout llSearchTop;
    /**
     * A full page of 500 from findByTime means more entries may exist.
     */
    private boolean hasNext = true;
    private final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd ");
    private TextView choose_start_time;
    private TextView choose_end_time;
    private TextView clear;
    private TextView search;
    /**
     * A non-empty tag switches the piece to tag mode, with no search bar and no paging.
     */
    private String tag;

    public HttpLogPiece() {
    }

    public HttpLogPiece(String tag) {
        this.tag = tag;
    }

    @Override
    public int layout() {
        return R.layout.brinorix_http_ui_log_piece;
    }

    @Override
    public void onCreateView(ViewGroup viewGroup, Context context) {
        super.onCreateView(viewGroup, context);
        // initData reads views that initView has found, and the scroll listener relies on the
        // adapter set up by initRecycler.
        initView();
        initData();
        initEvent();
        initRecycler();
        setScollNextPage();
    }

    private void initRecycler() {
        recycler_view.setLayoutManager(new LinearLayoutManager(getContext()));
        httpLogAdapter = new HttpLogAdapter();
        // Each tap adds a new HttpLogDetailPiece to the same box this piece is in.
        httpLogAdapter.setOnHttpLogClickListener(entity -> getBox().add(new HttpLogDetailPiece(entity)));
        recycler_view.setAdapter(httpLogAdapter);
    }

    @Override
    public void onShown() {
        super.onShown();
        // Reloads on every show with the current tag or bounds.
        refresh();
    }

    private void initEvent() {
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove();
            }
        });

        choose_start_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendars.getInstance().show(
                        CalendarRequest.create().currentDate(new Date()).box(getBox()).pickType(4).callback(date -> {
                            // The picked day becomes its start in UTC+8, while the label shows
                            // only the date.
                            startTime = getTodayZero(date);
                            choose_start_time.setText(simpleDateFormat.format(date));
                        }).build()
                );
            }
        });

        choose_end_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendars.getInstance().show(
                        CalendarRequest.create().currentDate(new Date()).box(getBox()).pickType(4).callback(date -> {
                            // The end bound is the start of the following day, so the whole picked
                            // day is covered.
                            endTime = getTodayFinal(date);
                            choose_end_time.setText(simpleDateFormat.format(date));
                        }).build()
                );
            }
        });

        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets both bounds and both labels before reloading, so the query runs with
                // bounds of 0.
                startTime = endTime = 0;
                choose_start_time.setText("选择开始时间");
                choose_end_time.setText("选择结束时间");
                refresh();
            }
        });

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
    }

    private void refresh() {
        List<HttpLogEntity> data;
        // Tag mode sets hasNext to false so scrolling never pages, and a null result from findTag
        // leaves the list empty.
        if (tag != null && tag.length() > 0) {
            data = HttpLogDatabaseGateway.getInstance().findTag(tag);
            hasNext = false;
        } else {
            data = HttpLogDatabaseGateway.getInstance().findByTime(startTime, endTime);
            hasNext = data.size() == 500;
        }
        httpLogAdapter.datas.clear();
        if (data != null) {
            httpLogAdapter.datas.addAll(data);
        }
        httpLogAdapter.notifyDataSetChanged();
    }

    private void nextPage() {
        try {
            if (httpLogAdapter == null || httpLogAdapter.datas == null || httpLogAdapter.datas.size() <= 0) {
                return;
            }
            // Keeps the start bound but replaces the picked end bound with the last row's start
            // time, so the next query continues from where the list stops.
            List<HttpLogEntity> data = HttpLogDatabaseGateway.getInstance().findByTime(startTime, httpLogAdapter.datas.get(httpLogAdapter.datas.size() - 1).getStartTime());
            hasNext = data.size() == 500;
            // Only the appended rows are announced, so the rows already shown are not rebound. For
            // example, 500 existing rows plus 500 new rows inserts positions 500 to 999.
            int positionStart = httpLogAdapter.datas.size();
            httpLogAdapter.datas.addAll(data);
            httpLogAdapter.notifyItemRangeInserted(positionStart, data.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public long getTodayZero(Date date) {
        // Start of the date's day in UTC+8: shifted by 8 hours, rounded down to a day boundary,
        // shifted back. For example, 1,000,000,000 + 28,800,000 = 1,028,800,000 rounds down to
        // 950,400,000, and minus 28,800,000 gives 921,600,000.
        long local = date.getTime() + 3600 * 8 * 1000L;
        return local - local % (3600 * 24 * 1000L) - (3600 * 8 * 1000L);
    }

    public long getTodayFinal(Date date) {
        // Adds 24 hours to give the start of the next day, for example 921,600,000 + 86,400,000 =
        // 1,008,000,000.
        return getTodayZero(date) + 86400000;
    }

    private void initView() {
        close = findViewById(R.id.close);
        llSearchTop = findViewById(R.id.ll_log_piece_top);
        recycler_view = findViewById(R.id.recycler_view);
        choose_start_time = findViewById(R.id.choose_start_time);
        choose_end_time = findViewById(R.id.choose_end_time);
        clear = findViewById(R.id.clear);
        search = findViewById(R.id.search);
    }

    private void initData() {
        // The search bar sets only the time bounds, so it is hidden in tag mode.
        if (tag != null && tag.length() > 0) {
            llSearchTop.setVisibility(View.GONE);
        } else {
            llSearchTop.setVisibility(View.VISIBLE);
        }
    }

    private void setScollNextPage() {
        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                //判断lastPosition是不是最后一个position
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastItemPosition == httpLogAdapter.getItemCount() && hasNext) {
                    // Pages only after scrolling settles with the last row fully shown and the
                    // previous page full; the guard against an empty list is inside nextPage.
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
                    // Equals the last completely visible position plus one, and is compared with
                    // the item count above to tell when the end is reached.
                    HttpLogPiece.this.lastItemPosition = firstItemPosition + (lastItemPosition - firstItemPosition) + 1;
                }
            }
        });
    }
}
