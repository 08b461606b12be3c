/*
 * Runs a batch of HTTP requests against one URL, or rebuilds the results of an earlier batch from
 * its log entries, and shows counts and timing statistics for it. The first constructor starts a
 * live test: initData opens a loading dialog, makes a tag from the current time, and testHttp
 * sends the requests one after another on a background thread, tallies each response and posts a
 * refresh to the UI thread, then stores a HttpTestModel carrying that tag. The second constructor
 * takes a stored model, and loadLocalData rebuilds the same tallies from the log entries found by
 * its tag. Both paths write the shared counter fields, refreshData reads them, and the detail
 * button opens a log piece for the same tag.
 */
package com.brinorix.android.http_ui.http_test.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinorix.android.block.gui.GuiPiece;
import com.brinorix.android.executor.singleton.Executors;
import com.brinorix.android.http.HttpMethod;
import com.brinorix.android.http.HttpTools;
import com.brinorix.android.http.http_logger.HttpLogDatabaseGateway;
import com.brinorix.android.http.http_logger.HttpLogEntity;
import com.brinorix.android.http.http_test.database.HttpTestDatabaseGateway;
import com.brinorix.android.http.http_test.model.ErrorMsgModel;
import com.brinorix.android.http.http_test.model.HttpTestModel;
import com.brinorix.android.http.request.HttpRequest;
import com.brinorix.android.http.request.HttpRequestConfig;
import com.brinorix.android.http.response.StringResponse;
import com.brinorix.android.http_ui.R;
import com.brinorix.android.http_ui.http_logger.ui.HttpLogPiece;
import com.brinorix.android.loading_dialog.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HttpTestResultPiece extends GuiPiece {
    @Override
    public int layout() {
        return R.layout.brinorix_http_ui_test_result_piece;
    }

    /**
     * Only the first constructor sets these three fields. On the replay path url and httpMethod
     * stay null, and count stays 0 until loadLocalData sets it to the number of log entries.
     */
    private HttpMethod httpMethod;
    private int count;
    private String url;

    /**
     * Set by the constructor and never changed; initData uses it to choose between a live test and
     * a replay.
     */
    private final boolean isNeedTest;
    private HttpTestModel httpTestModel;

    public HttpTestResultPiece(HttpMethod httpMethod, String url, int count) {
        this.url = url;
        this.count = count;
        this.httpMethod = httpMethod;
        isNeedTest = true;
    }

    public HttpTestResultPiece(HttpTestModel httpTestModel) {
        this.httpTestModel = httpTestModel;
        isNeedTest = false;
    }

    private TextView tvHttpTestResultPieceLabel;
    private TextView tvHttpTestResultPieceBack;
    private TextView tvHttpTestResultPieceServer;
    private TextView tvHttpTestResultPieceSettingCount;
    private TextView tvHttpTestResultPieceCount;
    private TextView tvHttpTestResultPieceCountSuccess;
    private TextView tvHttpTestResultPieceCountFailed;
    private TextView tvHttpTestResultPieceStatisticsErrorCode;
    private TextView tvHttpTestResultPieceMoreThanThreeSeconds;
    private TextView tvHttpTestResultPieceAverageTime;
    private TextView tvHttpTestResultPieceMaxTime;
    private TextView tvHttpTestResultPieceMinTime;
    private TextView tvHttpTestResultPieceDetail;

    private int totalCount;
    private int totalSuccess;
    private int totalFailed;
    /**
     * Written from the background loop and read through toString on the UI thread, which is why it
     * is wrapped as synchronized. Being a set, it keeps one copy of entries that are equal under
     * ErrorMsgModel's equals.
     */
    private final Set<ErrorMsgModel> errCodeList = Collections.synchronizedSet(new HashSet<>());
    private int threeSecondsCount;
    // Sum of all durations; divided by totalCount when displayed
    private long averageTime;
    private long maxTime;
    /**
     * A value of 0 means no sample yet. A real 0 ms duration therefore leaves it at 0, and the
     * next sample replaces it.
     */
    private long minTime;

    private LoadingDialog loadingDialog;

    /**
     * Links one test run to its log entries. It is passed to every request, saved in the
     * HttpTestModel and given to HttpLogPiece.
     */
    private String tag;

    /**
     * The views must be looked up before initData writes text into them.
     */
    @Override
    public void onCreateView(ViewGroup group, Context context) {
        super.onCreateView(group, context);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tvHttpTestResultPieceLabel = findViewById(R.id.tv_http_test_result_piece_label);
        tvHttpTestResultPieceBack = findViewById(R.id.tv_http_test_result_piece_back);
        tvHttpTestResultPieceServer = findViewById(R.id.tv_http_test_result_piece_server);
        tvHttpTestResultPieceSettingCount = findViewById(R.id.tv_http_test_result_piece_setting_count);
        tvHttpTestResultPieceCount = findViewById(R.id.tv_http_test_result_piece_count);
        tvHttpTestResultPieceCountSuccess = findViewById(R.id.tv_http_test_result_piece_count_success);
        tvHttpTestResultPieceCountFailed = findViewById(R.id.tv_http_test_result_piece_count_failed);
        tvHttpTestResultPieceStatisticsErrorCode = findViewById(R.id.tv_http_test_result_piece_statistics_error_code);
        tvHttpTestResultPieceMoreThanThreeSeconds = findViewById(R.id.tv_http_test_result_piece_more_than_three_seconds);
        tvHttpTestResultPieceAverageTime = findViewById(R.id.tv_http_test_result_piece_average_time);
        tvHttpTestResultPieceMaxTime = findViewById(R.id.tv_http_test_result_piece_max_time);
        tvHttpTestResultPieceMinTime = findViewById(R.id.tv_http_test_result_piece_min_time);
        tvHttpTestResultPieceDetail = findViewById(R.id.tv_http_test_result_piece_detail);
    }

    private void initData() {
        tvHttpTestResultPieceServer.setText("目标Url：" + url);
        tvHttpTestResultPieceSettingCount.setText("目标请求次数：" + count);
        if (isNeedTest) {
            // The tag is created inside this posted task, so the detail button sees a null tag
            // until the task has run.
            Executors.getInstance().ui(() -> {
                showLoadingDialogPiece();
                // The tag is set before the requests start, as each request reads it.
                tag = System.currentTimeMillis() + "";
                testHttp();
            });
        } else {
            if (httpTestModel == null) return;
            tag = httpTestModel.getTag();
            // createTime is read as epoch milliseconds and formatted for the title.
            tvHttpTestResultPieceLabel.setText("HTTP请求测试结果（" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(httpTestModel.getCreateTime())) + "）");
            loadLocalData();
        }
    }

    private void initListener() {
        tvHttpTestResultPieceBack.setOnClickListener(v -> remove());
        // Because of tag + "", a tag that is still null is passed on as the string "null".
        tvHttpTestResultPieceDetail.setOnClickListener(v -> add(new HttpLogPiece(tag + "")));
    }

    /**
     * Resets every tally so that a new run starts from zero and does not add to earlier totals.
     */
    private void clear() {
        totalCount = 0;
        totalSuccess = 0;
        totalFailed = 0;
        if (errCodeList != null) {
            errCodeList.clear();
        }
        threeSecondsCount = 0;
        averageTime = 0;
        maxTime = 0;
        minTime = 0;
    }

    /**
     * Runs on the UI thread because the tallies are updated from a background thread. Every label
     * is rewritten from the current fields each time.
     */
    private void refreshData() {
        Executors.getInstance().ui(() -> {
            tvHttpTestResultPieceCount.setText("累计请求次数：" + totalCount);
            if (loadingDialog != null) {
                loadingDialog.update("正在测试请求（" + totalCount + " / " + count + "）");
            }
            tvHttpTestResultPieceCountSuccess.setText("累计成功次数：" + totalSuccess);
            tvHttpTestResultPieceCountFailed.setText("累计失败次数：" + totalFailed);
            tvHttpTestResultPieceMoreThanThreeSeconds.setText("累计出现3秒以上耗时次数：" + threeSecondsCount);
            // Sum divided by count with integer division, for example 2500 ms over 4 requests
            // shows 625. When the sum is 0, the previous text is left in place.
            if (averageTime > 0 && totalCount > 0) {
                tvHttpTestResultPieceAverageTime.setText("平均耗时：" + averageTime / totalCount + "（毫秒）");
            }
            tvHttpTestResultPieceMaxTime.setText("最长耗时：" + maxTime + "（毫秒）");
            tvHttpTestResultPieceMinTime.setText("最短耗时：" + minTime + "（毫秒）");
            if (errCodeList != null) {
                tvHttpTestResultPieceStatisticsErrorCode.setText("错误详情统计：" + errCodeList.toString());
            }
        });
    }

    /**
     * Nulling the field after stop makes a second call do nothing, so several paths can call this
     * without checking first.
     */
    private void stopLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.stop();
            loadingDialog = null;
        }
    }

    /**
     * Any dialog that is already open is closed first, so only one dialog is shown at a time.
     */
    private void showLoadingDialogPiece() {
        stopLoadingDialog();
        loadingDialog = LoadingDialog.show("正在测试请求（" + 0 + "/" + count + "）");
    }

    private void testHttp() {
        // With no URL or a count of 0 or less, the dialog is closed and nothing is counted or
        // saved.
        if (url == null || url.length() <= 0 || count <= 0) {
            stopLoadingDialog();
            return;
        }
        clear();
        Executors.getInstance().background(() -> {
            // Each request blocks until it returns, so the requests run strictly one after another
            // and never overlap.
            for (int i = 0; i < count; i++) {
                // The method defaults to GET. The Connection: close header is set on every
                // request, database logging is on, and the timeouts are 60 s overall, 60 s to
                // connect and 30 s for DNS.
                StringResponse stringResponse = HttpTools.getInstance().request(HttpRequest.create().httpMethod(httpMethod != null ? httpMethod : HttpMethod.GET).url(url).tag(tag + "").header("Connection", "close").build(), HttpRequestConfig.create().databaseLog(true).log(false).timeout(60000L).dnsTimeout(30000L).connectTimeout(60000L).build());
                // Only code 200 counts as a success. Any other code, such as 204 or 301, is
                // counted as a failure and recorded together with its errors.
                if (stringResponse.httpCode == 200) {
                    ++totalSuccess;
                } else {
                    ++totalFailed;
                    if (errCodeList != null) {
                        errCodeList.add(new ErrorMsgModel(stringResponse.httpCode, stringResponse.getErrors()));
                    }
                }
                ++totalCount;
                long duration = stringResponse.duration;
                averageTime += duration;
                // The test is strictly greater than 3000, so a request that takes exactly 3000 ms
                // is not counted.
                if (duration > 3000) {
                    ++threeSecondsCount;
                }
                if (duration > maxTime) {
                    maxTime = duration;
                }
                if (minTime == 0 || duration < minTime) {
                    minTime = duration;
                }
                // Sends a refresh after every request, so the dialog's progress text and the
                // labels advance one request at a time.
                Executors.getInstance().ui(this::refreshData);
            }
            // Runs once after the loop. The model stores count as a string, the method name
            // actually used, and the finish time as its date.
            Executors.getInstance().ui(() -> {
                stopLoadingDialog();
                HttpTestModel model = new HttpTestModel();
                model.setUrl(url);
                model.setCount(count + "");
                model.setTag(tag + "");
                model.setRequestType((httpMethod != null ? httpMethod : HttpMethod.GET).name());
                model.setDate(System.currentTimeMillis());
                HttpTestDatabaseGateway.getInstance().insert(model);
            });
        });
    }

    /**
     * Mirrors the tallying in testHttp, except that the inputs come from stored log entries
     * instead of live responses.
     */
    private void loadLocalData() {
        Executors.getInstance().background(() -> {
            if (httpTestModel == null) return;
            // This local variable shadows the field, which initData has already set to the same
            // model tag.
            String tag = httpTestModel.getTag();
            if (tag == null || tag.length() <= 0) return;
            List<HttpLogEntity> entityList = HttpLogDatabaseGateway.getInstance().findTag(tag);
            // An empty list sets count to 0, and the dialog opens and then closes with nothing
            // tallied.
            if (entityList == null) return;
            count = entityList.size();
            Executors.getInstance().ui(this::showLoadingDialogPiece);
            for (HttpLogEntity httpLogEntity : entityList) {
                if (httpLogEntity != null) {
                    Executors.getInstance().ui(() -> {
                        // The URL label is rewritten for each entry, so the last entry's URL is
                        // the one left on screen.
                        tvHttpTestResultPieceServer.setText("目标Url：" + httpLogEntity.getUrl());
                        tvHttpTestResultPieceSettingCount.setText("目标请求次数：" + count);
                    });
                    if (httpLogEntity.getCode() == 200) {
                        ++totalSuccess;
                    } else {
                        ++totalFailed;
                        if (errCodeList != null) {
                            // Log entries supply only the status code, so the error details are
                            // null.
                            errCodeList.add(new ErrorMsgModel(httpLogEntity.getCode(), null));
                        }
                    }
                    ++totalCount;
                    long duration = httpLogEntity.getDuration();
                    averageTime += duration;
                    if (duration > 3000) {
                        ++threeSecondsCount;
                    }
                    if (duration > maxTime) {
                        maxTime = duration;
                    }
                    if (minTime == 0 || duration < minTime) {
                        minTime = duration;
                    }
                    Executors.getInstance().ui(this::refreshData);
                }
            }
            Executors.getInstance().ui(this::stopLoadingDialog);
        });
    }
}
