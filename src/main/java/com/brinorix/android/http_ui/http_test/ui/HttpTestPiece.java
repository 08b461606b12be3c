/*
 * Builds an HTTP load test from four fields (server address, API path, request count and method),
 * then opens a result page that runs it. The values live in the field labels themselves. initData
 * fills in defaults, the edit icons route user input through showEditPiece, and the method dialog
 * updates both the label and the requestType field. Those two must stay in step, because Confirm
 * reads the method from requestType but reads server, path and count from the labels. Confirm
 * checks the labels, joins server and path, parses the count and hands all three to the result
 * page. History opens the stored-record list, and Cancel closes this page.
 */
package com.brinorix.android.http_ui.http_test.ui;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.brinorix.android.block.Result;
import com.brinorix.android.block.gui.GuiPiece;
import com.brinorix.android.http.HttpMethod;
import com.brinorix.android.http.HttpTools;
import com.brinorix.android.http_ui.R;
import com.brinorix.android.option_dialog.OptionCallback;
import com.brinorix.android.option_dialog.OptionDialogUseCase;
import com.brinorix.android.option_dialog.OptionItem;
import com.brinorix.android.prompt_dialog.PromptCallback;
import com.brinorix.android.prompt_dialog.PromptDialog;
import com.brinorix.android.prompt_dialog.PromptRequest;

import java.util.ArrayList;
import java.util.List;

public class HttpTestPiece extends GuiPiece {
    private TextView tvHttpTestPieceLabel;
    private TextView tvHttpTestPiecePieceCancle;
    private TextView tvHttpTestPiecePieceReset;
    private TextView tvHttpTestPiecePieceConfirm;

    private TextView tvHttpTestPieceHistory;

    private ConstraintLayout clHttpTestPieceServer;
    private TextView tvHttpTestPieceServerTitle;
    private TextView tvHttpTestPieceServerValue;
    private TextView ivHttpTestPieceServerDelete;
    private TextView ivHttpTestPieceServerIcon;

    private ConstraintLayout clHttpTestPieceApi;
    private TextView tvHttpTestPieceApiTitle;
    private TextView tvHttpTestPieceApiValue;
    private TextView ivHttpTestPieceApiDelete;
    private TextView ivHttpTestPieceApiIcon;

    private ConstraintLayout clHttpTestPieceCount;
    private TextView tvHttpTestPieceCountTitle;
    private TextView tvHttpTestPieceCountValue;
    private TextView ivHttpTestPieceCountDelete;
    private TextView ivHttpTestPieceCountIcon;

    private ConstraintLayout clHttpTestPieceRequestType;
    private TextView tvHttpTestPieceRequestTypeTitle;
    private TextView tvHttpTestPieceRequestTypeValue;
    private TextView ivHttpTestPieceRequestTypetIcon;

    /**
     * Starts as GET to match the "GET" label set in initData. It changes when an option is
     * confirmed in the type dialog, and returns to GET on Reset.
     */
    private HttpMethod requestType = HttpMethod.GET;
    /**
     * Default request count, shown at start and restored by the count delete button and by Reset.
     */
    private final static int NORMAL_COUNT = 100;
    /**
     * Server address and API path passed in by the two-argument constructor; when null or empty,
     * initData falls back to defaults.
     */
    private String serve;
    private String api;
    /**
     * Created in initData before initListener runs, so the method dialog can rely on it.
     */
    private OptionDialogUseCase optionDialogUseCase;

    /**
     * Leaves serve and api null, so the server comes from the shared HTTP tool's base URL and the
     * path uses the default.
     */
    public HttpTestPiece(){

    }

    public HttpTestPiece(String serve, String api){
        this.serve = serve;
        this.api = api;
    }

    @Override
    public int layout() {
        return R.layout.brinorix_http_ui_test_piece;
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
        tvHttpTestPieceLabel = findViewById(R.id.tv_http_test_piece_label);
        tvHttpTestPieceHistory = findViewById(R.id.tv_http_test_result_piece_history);
        clHttpTestPieceServer = findViewById(R.id.cl_http_test_piece_server);
        tvHttpTestPieceServerTitle = findViewById(R.id.tv_http_test_piece_server_title);
        tvHttpTestPieceServerValue = findViewById(R.id.tv_http_test_piece_server_value);
        ivHttpTestPieceServerDelete = findViewById(R.id.iv_http_test_piece_server_delete);
        ivHttpTestPieceServerIcon = findViewById(R.id.iv_http_test_piece_server_icon);
        clHttpTestPieceApi = findViewById(R.id.cl_http_test_piece_api);
        tvHttpTestPieceApiTitle = findViewById(R.id.tv_http_test_piece_api_title);
        tvHttpTestPieceApiValue = findViewById(R.id.tv_http_test_piece_api_value);
        ivHttpTestPieceApiDelete = findViewById(R.id.iv_http_test_piece_api_delete);
        ivHttpTestPieceApiIcon = findViewById(R.id.iv_http_test_piece_api_icon);
        clHttpTestPieceCount = findViewById(R.id.cl_http_test_piece_count);
        tvHttpTestPieceCountTitle = findViewById(R.id.tv_http_test_piece_count_title);
        tvHttpTestPieceCountValue = findViewById(R.id.tv_http_test_piece_count_value);
        ivHttpTestPieceCountDelete = findViewById(R.id.iv_http_test_piece_count_delete);
        ivHttpTestPieceCountIcon = findViewById(R.id.iv_http_test_piece_count_icon);
        clHttpTestPieceRequestType = findViewById(R.id.cl_http_test_piece_request_type);
        tvHttpTestPieceRequestTypeTitle = findViewById(R.id.tv_http_test_piece_request_type_title);
        tvHttpTestPieceRequestTypeValue = findViewById(R.id.tv_http_test_piece_request_type_value);
        ivHttpTestPieceRequestTypetIcon = findViewById(R.id.iv_http_test_piece_request_typet_icon);
        tvHttpTestPiecePieceCancle = findViewById(R.id.tv_http_test_piece_piece_cancel);
        tvHttpTestPiecePieceReset = findViewById(R.id.tv_http_test_piece_piece_reset);
        tvHttpTestPiecePieceConfirm = findViewById(R.id.tv_http_test_piece_piece_confirm);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        optionDialogUseCase = new OptionDialogUseCase();
        // A supplied server takes priority. Otherwise the base URL of the shared HTTP tool is
        // shown, and if no tool is set the label keeps whatever the layout gave it.
        if (serve != null && serve.length() > 0){
            tvHttpTestPieceServerValue.setText(serve);
        }else {
            if (HttpTools.getInstance().getHttpTool() != null){
                tvHttpTestPieceServerValue.setText(""+HttpTools.getInstance().getHttpTool().getBaseUrl());
            }
        }
        if (api != null && api.length() > 0){
            tvHttpTestPieceApiValue.setText(api);
        }else {
            // Default path, used when none was passed in.
            tvHttpTestPieceApiValue.setText("/news/test");
        }
        tvHttpTestPieceCountValue.setText(""+NORMAL_COUNT);
        // Matches the initial requestType value, so the label and the field start in step.
        tvHttpTestPieceRequestTypeValue.setText("GET");
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        ivHttpTestPieceServerDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvHttpTestPieceServerValue.setText("");
            }
        });
        tvHttpTestPieceHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                add(new HttpTestHistoryPiece());
            }
        });
        ivHttpTestPieceServerIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each edit icon passes its own type code to showEditPiece (0 for server, 1 for
                // path, 2 for count), which selects the label the input goes into. The current
                // label text is prefilled.
                showEditPiece(0,"请输入测试地址",tvHttpTestPieceServerValue.getText().toString(),InputType.TYPE_CLASS_TEXT);
            }
        });
        ivHttpTestPieceApiDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvHttpTestPieceApiValue.setText("");
            }
        });
        ivHttpTestPieceApiIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEditPiece(1,"请输入测试接口",tvHttpTestPieceApiValue.getText().toString(),InputType.TYPE_CLASS_TEXT);
            }
        });
        ivHttpTestPieceCountDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvHttpTestPieceCountValue.setText(""+NORMAL_COUNT);
            }
        });
        ivHttpTestPieceCountIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Numeric keyboard for the count; the input is still checked with isNumeric when
                // the prompt is confirmed.
                showEditPiece(2,"请输入请求次数",tvHttpTestPieceCountValue.getText().toString(),InputType.TYPE_CLASS_NUMBER);
            }
        });
        ivHttpTestPieceRequestTypetIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (optionDialogUseCase != null){
                    List<OptionItem> msgs = new ArrayList<>();
                    String currentType = tvHttpTestPieceRequestTypeValue.getText().toString();
                    // Options are listed in a fixed order (POST, GET, HEAD, PUT, DELETE), and the
                    // one equal to the current label is marked. The index switch below relies on
                    // this order, so reordering the list means reordering the cases too. An empty
                    // label would give an empty list.
                    if (!TextUtils.isEmpty(currentType)){
                        msgs.add(new OptionItem("POST",currentType.equals("POST")));
                        msgs.add(new OptionItem("GET",currentType.equals("GET")));
                        msgs.add(new OptionItem("HEAD",currentType.equals("HEAD")));
                        msgs.add(new OptionItem("PUT",currentType.equals("PUT")));
                        msgs.add(new OptionItem("DELETE",currentType.equals("DELETE")));
                    }
                    optionDialogUseCase.start("请选择HTTP请求类型",msgs, new OptionCallback() {
                        @Override
                        public void onConfirmOption(OptionItem optionItem, int index) {
                            if (optionItem != null){
                                tvHttpTestPieceRequestTypeValue.setText(optionItem.getName()+"");
                            }
                            // Maps the chosen position to a method, e.g. index 2 gives HEAD. An
                            // index outside 0 to 4 updates the label but leaves requestType as it
                            // was.
                            switch (index){
                                case 0:
                                    requestType = HttpMethod.POST;
                                    break;
                                case 1:
                                    requestType = HttpMethod.GET;
                                    break;
                                case 2:
                                    requestType = HttpMethod.HEAD;
                                    break;
                                case 3:
                                    requestType = HttpMethod.PUT;
                                    break;
                                case 4:
                                    requestType = HttpMethod.DELETE;
                                    break;
                            }
                        }
                    }, getBox());
                }
            }
        });
        tvHttpTestPiecePieceCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                remove(Result.CANCEL);
            }
        });
        tvHttpTestPiecePieceReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset empties server and path rather than restoring their defaults, while count
                // and method go back to 100 and GET, both label and field.
                tvHttpTestPieceServerValue.setText("");
                tvHttpTestPieceApiValue.setText("");
                tvHttpTestPieceCountValue.setText(""+NORMAL_COUNT);
                tvHttpTestPieceRequestTypeValue.setText("GET");
                requestType = HttpMethod.GET;
            }
        });
        tvHttpTestPiecePieceConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Server, path and count are read from the labels at tap time, so whatever the
                    // edit dialogs or Reset last wrote is what gets sent.
                    String serveStr = tvHttpTestPieceServerValue.getText().toString();
                    String apiStr = tvHttpTestPieceApiValue.getText().toString();
                    String countStr = tvHttpTestPieceCountValue.getText().toString();
                    // The checks run in order (server present, path present, count present, count
                    // all digits), and each stops at its first failure with a long toast.
                    if (TextUtils.isEmpty(serveStr)){
                        Toast.makeText(getContext(), "请填写测试地址", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (TextUtils.isEmpty(apiStr)){
                        Toast.makeText(getContext(), "请填写测试接口", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (TextUtils.isEmpty(countStr)){
                        Toast.makeText(getContext(), "请填写请求次数", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (!isNumeric(countStr)){
                        Toast.makeText(getContext(), "请求次数不为整数", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Server and path are joined with no separator added, so a server text without
                    // a trailing slash followed by "/news/test" forms the full address. A digit
                    // string too large for an int makes parseInt throw; the catch logs it and no
                    // result page opens.
                    add(new HttpTestResultPiece(requestType,serveStr+apiStr,Integer.parseInt(countStr)));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Opens a text prompt whose title and hint are the same text, prefilled with the current
     * value; on confirm, the input goes to the label chosen by type.
     */
    private void showEditPiece(int type, String title, String value, int inputType){
        PromptDialog.show(PromptRequest.create().title(title).value(value).hint(title).inputType(inputType).build(), new PromptCallback() {
            @Override
            public void onPromptConfirm(String input) {
                try {
                    // Empty input is ignored, so confirming a blank prompt keeps the old value;
                    // clearing a field is done with its delete button.
                    if (!TextUtils.isEmpty(input)){
                        switch (type){
                            case 0:
                                tvHttpTestPieceServerValue.setText(input);
                                break;
                            case 1:
                                tvHttpTestPieceApiValue.setText(input);
                                break;
                            case 2:
                                // Count input containing a non-digit, such as "-5" or "1.5", is
                                // dropped silently and the previous count stays.
                                if (isNumeric(input)){
                                    tvHttpTestPieceCountValue.setText(input);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            // Cancelling leaves every label unchanged.
            @Override
            public void onPromptCancel() {

            }
        },getBox());
    }

    /**
     * Returns true when every character is a digit, e.g. "120" passes and "12a" fails at its third
     * character. The loop never runs for an empty string, so that returns true; Confirm and
     * showEditPiece both check for emptiness before calling this.
     */
    private boolean isNumeric(String str) {
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
