/*
 * Shows stored HTTP test records in a list and lets the user narrow them to a single day.
 * onCreateView binds the views first. initData then sets up the list and adapter and runs a first
 * load of every record, and only after that does initListener wire the buttons, so the adapter
 * already exists when its item listener is set. The date field is the shared filter: the picker
 * sets it, Clear nulls it, and loadData reads it to choose between a query for that day and a
 * query for everything. Tapping a record opens a result page for it, and Back closes this page
 * with a cancel result.
 */
package com.brinorix.android.http_ui.http_test.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinorix.android.block.Result;
import com.brinorix.android.block.gui.GuiPiece;
import com.brinorix.android.calendar.CalendarRequest;
import com.brinorix.android.calendar.Calendars;
import com.brinorix.android.executor.singleton.Executors;
import com.brinorix.android.http.http_test.database.HttpTestDatabaseGateway;
import com.brinorix.android.http.http_test.model.HttpTestModel;
import com.brinorix.android.http_ui.R;
import com.brinorix.android.http_ui.http_test.ui.adapter.HttpTestAdapter;
import com.brinorix.android.loading_dialog.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HttpTestHistoryPiece extends GuiPiece {
    private TextView tvHttpTestHistoryPieceDate;
    private TextView tvHttpTestHistoryPieceClear;
    private TextView tvHttpTestHistoryPieceSearch;
    private TextView tvHttpTestResultPieceBack;
    private RecyclerView rvHttpTestHistoryPieceList;
    private View ivHttpTestHistoryPieceEmpty;
    private LinearLayout llHttpTestHistoryPieceDate;
    private HttpTestAdapter httpTestAdapter;
    /**
     * Day chosen in the picker, or null for no filter; loadData reads it on a background thread to
     * decide which query to run.
     */
    private Date date;
    /**
     * Used only to format the label, with the pattern yyyy-MM-dd giving a four-digit year,
     * two-digit month and two-digit day; the query receives the Date object itself.
     */
    private final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    public int layout() {
        return R.layout.brinorix_http_ui_test_history_piece;
    }

    @Override
    public void onCreateView(ViewGroup rootView, Context context) {
        super.onCreateView(rootView, context);
        //初始化View
        initView();
        //初始化数据
        initData();
        //初始化监听
        initListener();
    }

    /**
     * 初始化View
     */
    private void initView() {
        llHttpTestHistoryPieceDate = findViewById(R.id.ll_http_test_history_piece_date);
        tvHttpTestHistoryPieceDate = findViewById(R.id.tv_http_test_history_piece_date);
        tvHttpTestHistoryPieceClear = findViewById(R.id.tv_http_test_piece_piece_clear);
        tvHttpTestHistoryPieceSearch = findViewById(R.id.tv_http_test_piece_piece_search);
        tvHttpTestResultPieceBack = findViewById(R.id.tv_http_test_result_piece_back);
        rvHttpTestHistoryPieceList = findViewById(R.id.rv_http_test_history_piece_list);
        ivHttpTestHistoryPieceEmpty = findViewById(R.id.iv_http_test_history_piece_empty);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Clear restores this same placeholder text, so the label shows it whenever no day is set.
        tvHttpTestHistoryPieceDate.setText("点击选择日期");
        rvHttpTestHistoryPieceList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvHttpTestHistoryPieceList.setHasFixedSize(true);
        httpTestAdapter = new HttpTestAdapter();
        rvHttpTestHistoryPieceList.setAdapter(httpTestAdapter);
        // This first load runs while date is still null, so it lists every stored record.
        loadData();
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        tvHttpTestResultPieceBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                remove(Result.CANCEL);
            }
        });
        llHttpTestHistoryPieceDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens on the chosen day if there is one, otherwise on today. Picking
                // only stores the day and updates the label; the list is not reloaded until Search
                // is tapped.
                Calendars.getInstance().show(CalendarRequest.create().box(getBox()).currentDate(date==null?new Date():date).pickType(4).callback(pickedDate -> {
                    HttpTestHistoryPiece.this.date = pickedDate;
                    tvHttpTestHistoryPieceDate.setText(simpleDateFormat.format(pickedDate));
                }).build());
            }
        });
        tvHttpTestHistoryPieceSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData();
            }
        });
        tvHttpTestHistoryPieceClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing drops the filter and reloads at once, which brings back the full list.
                date = null;
                tvHttpTestHistoryPieceDate.setText("点击选择日期");
                loadData();
            }
        });
        // initData runs before this method, so the adapter is already set at this point.
        if (httpTestAdapter != null){
            httpTestAdapter.setOnClickItemListener(new HttpTestAdapter.OnClickItemListener() {
                @Override
                public void onClick(HttpTestModel httpRequestModel, int position) {
                    // Null items are ignored; any other item opens a result page built from that
                    // stored record.
                    if (httpRequestModel != null){
                        add(new HttpTestResultPiece(httpRequestModel));
                    }
                }
            });
        }
    }

    /**
     * Shows a loading dialog on the UI thread, runs the query on a background thread, then returns
     * to the UI thread to fill the list and close the dialog. Each hop goes through the shared
     * executors, so the views are only touched on the UI thread.
     */
    private void loadData(){
        Executors.getInstance().ui(()->{
            LoadingDialog loadingDialog = LoadingDialog.show("正在查询历史请求记录...");
            Executors.getInstance().background(()->{
                // With a day set, only that day's records are fetched; with none, every record is
                // fetched.
                List<HttpTestModel> httpRequestModels = date!=null?HttpTestDatabaseGateway.getInstance().findDate(date):HttpTestDatabaseGateway.getInstance().getALLData();
                Executors.getInstance().ui(()->{
                    // A null or empty result shows the empty image and hides the list; the adapter
                    // is not given new data in that case.
                    if (httpRequestModels != null && httpRequestModels.size() > 0){
                        ivHttpTestHistoryPieceEmpty.setVisibility(View.GONE);
                        rvHttpTestHistoryPieceList.setVisibility(View.VISIBLE);
                        if (httpTestAdapter != null){
                            httpTestAdapter.setData(httpRequestModels);
                        }
                    }else {
                        ivHttpTestHistoryPieceEmpty.setVisibility(View.VISIBLE);
                        rvHttpTestHistoryPieceList.setVisibility(View.GONE);
                    }
                    // The dialog is stopped on both branches, after the views have been updated.
                    loadingDialog.stop();
                });
            });
        });
    }

}
