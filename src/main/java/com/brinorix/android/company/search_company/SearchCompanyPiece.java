/*
 * Screen that looks up a company by a six-character numeric code, shows the match, and confirms it
 * against that company's own server. Typing a valid code runs SearchCompanyUseCase, whose callback
 * stores the match in companyInfo and refreshes the result panel. Pressing select builds a
 * supplier URL from the company's address and runs GetSupplierUseCase. Success closes the piece
 * with OK so Company can read getCompanyInfo; failure only shows a toast. The text watcher, the
 * search callback and the select button all share companyInfo, which is cleared whenever the code
 * length changes away from six or a new search starts.
 */
package com.brinorix.android.company.search_company;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinorix.android.block.Result;
import com.brinorix.android.block.gui.GuiPiece;
import com.brinorix.android.company.CompanyInfo;
import com.brinorix.android.company.R;
import com.brinorix.android.company.RequestConfig;
import com.brinorix.android.company.get_supplier.GetSupplierOutputPort;
import com.brinorix.android.company.get_supplier.GetSupplierUseCase;
import com.brinorix.android.company.get_supplier.SupplierInfo;
import com.brinorix.android.company.get_supplier.gateway.HttpGetSupplierGateway;
import com.brinorix.android.company.search_company.gateway.HttpSearchCompanyGateway;
import com.brinorix.android.company.search_company.interactor.SearchCompanyUseCase;
import com.brinorix.android.company.search_company.widget.ClearEditText;
import com.brinorix.android.keyboard_util.KeyboardUtil;
import com.brinorix.android.loading_dialog.LoadingDialog;

import java.util.regex.Pattern;

public class SearchCompanyPiece extends GuiPiece {

    /**
     * Created in onCreateView, after initListener has attached the listeners that use it.
     */
    private SearchCompanyUseCase mUseCase;

    private final RequestConfig requestConfig;
    private final GetSupplierUseCase supplierUseCase;
    private ImageView iv_logo;
    private ClearEditText et_company_code;
    private TextView tv_search;
    private TextView tv_search_tip;

    //搜索结果布局
    private View mCompanyBgView;
    //企业信息布局
    private View mCompanyInfoView;
    private TextView mCompanyNameTextView;
    private TextView mCompanyCodeTextView;
    private TextView mSelectBtn;
    /**
     * Result of the latest search, null while none is shown. Read by the select button and, after
     * the piece closes, by Company.
     */
    private CompanyInfo companyInfo;

    /**
     * Assigned when select is pressed; both supplier callbacks stop it if it is set.
     */
    private LoadingDialog loadingDialog;

    public SearchCompanyPiece(RequestConfig requestConfig) {
        this.requestConfig = requestConfig;

        // Its port callbacks run on the UI thread and always stop the loading dialog first.
        supplierUseCase = new GetSupplierUseCase(
                new HttpGetSupplierGateway(),
                new GetSupplierOutputPort() {
                    @Override
                    public void getSupplierSuccess(SupplierInfo supplierInfo) {
                        if (loadingDialog != null) {
                            loadingDialog.stop();
                        }
                        // Closing with OK makes Company store and return companyInfo, the search
                        // result, not the supplierInfo received here.
                        SearchCompanyPiece.this.remove(Result.OK);
                    }

                    @Override
                    public void getSupplierFailed() {
                        if (loadingDialog != null) {
                            loadingDialog.stop();
                        }
                        SearchCompanyPiece.this.getBox().showToast("未找到该企业");
                    }
                }
        );
    }

    @Override
    public int layout() {
        return R.layout.company_search_piece;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onCreateView(final ViewGroup container, Context context) {
        super.onCreateView(container, context);
        iv_logo = (ImageView) findViewById(R.id.iv_logo);
        // The logo changes only when a config with an icon id exists; otherwise the layout's image
        // stays.
        if (requestConfig != null && requestConfig.getIconResourceId() != null) {
            iv_logo.setImageResource(requestConfig.getIconResourceId());
        }
        et_company_code = (ClearEditText) findViewById(R.id.et_company_code);
        tv_search = (TextView) findViewById(R.id.tv_search);

        mCompanyBgView = findViewById(R.id.cl_search_result);
        mCompanyInfoView = findViewById(R.id.cl_company_info);
        mCompanyNameTextView = (TextView) findViewById(R.id.company_name);
        mCompanyCodeTextView = (TextView) findViewById(R.id.company_code);
        mSelectBtn = (TextView) findViewById(R.id.select_btn);
        tv_search_tip = (TextView) findViewById(R.id.tv_search_tip);

        initListener();

        // Built after the views are looked up because its callback writes to them. A failure's
        // own message (网络已断开, the server's) replaces the not-found tip.
        mUseCase = new SearchCompanyUseCase(
                new HttpSearchCompanyGateway(requestConfig != null && requestConfig.isDevelopment()),
                (success, message, companyInfo) -> {
                    SearchCompanyPiece.this.companyInfo = companyInfo;
                    setupCompanyInfo();
                    // A failure with no message, and a success with no company, both keep the
                    // not-found tip that setupCompanyInfo just set.
                    if (!success && message != null) {
                        tv_search_tip.setText(message);
                    }
                });
    }

    @Override
    public void onShown() {
        super.onShown();
        // Opens the keyboard on the code field each time the piece is shown.
        KeyboardUtil.getInstance().showKeyboard(et_company_code);
    }

    private void initListener() {
        et_company_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                int length = s.toString().length();
                // Search is enabled only for exactly six characters that pass isInteger: "123456"
                // enables it, while "12345" or "12a456" disable it.
                tv_search.setEnabled(length == 6 && isInteger(s.toString()));
                // Any other length drops the old result and hides the result panel, so select has
                // nothing to act on until a new search succeeds.
                if (length != 6) {
                    companyInfo = null;
                    mCompanyBgView.setVisibility(View.GONE);
                }
                // Reaching a valid code searches right away without waiting for the button.
                if (length == 6 && isInteger(s.toString())) {
                    search();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // 搜索
        tv_search.setOnClickListener(v -> {
            search();
        });

        // 选中结果确定
        mSelectBtn.setOnClickListener(v -> {
            KeyboardUtil.getInstance().hideKeyboard();
            // Does nothing without a result or its address, since the lookup URL is derived from
            // the address.
            if (companyInfo == null || companyInfo.getAddress() == null) {
                return;
            }
            // Joins the fixed path with exactly one slash: an address ending in "/" gets the path
            // appended directly, and any other address gets "/" plus the path.
            String url = companyInfo.getAddress().endsWith("/") ?
                    companyInfo.getAddress() + "base/api/v1/supplier/getByCode" :
                    companyInfo.getAddress() + "/base/api/v1/supplier/getByCode";
            loadingDialog = LoadingDialog.show("正在查询");
            // The lookup uses the supplier code from the search result, not the text currently in
            // the field.
            supplierUseCase.getSupplier(url, companyInfo.getSupplierCode());
        });
    }

    /**
     * Resets the panel to the waiting tip and disables the button until setupCompanyInfo
     * re-enables it for a valid code. The result arrives through the callback set in onCreateView.
     */
    private void search() {
        KeyboardUtil.getInstance().hideKeyboard();
        tv_search.setEnabled(false);
        companyInfo = null;
        mCompanyBgView.setVisibility(View.VISIBLE);
        mCompanyInfoView.setVisibility(View.GONE);
        tv_search_tip.setVisibility(View.VISIBLE);
        tv_search_tip.setText("正在搜索，请稍后");
        mUseCase.searchCompany(et_company_code.getText().toString());
    }

    private boolean isInteger(String value) {
        // Accepts an optional sign followed by digits, and also the empty string. With the
        // six-character check, "-12345" passes as well as "123456".
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(value).matches();
    }

    /**
     * Without a company, the info view stays hidden and the tip shows not-found; with one, its
     * name and code are shown and the tip is hidden.
     */
    private void setupCompanyInfo() {
        if (companyInfo == null) {
            tv_search_tip.setText("未找到该企业");
        } else {
            mCompanyInfoView.setVisibility(View.VISIBLE);
            tv_search_tip.setVisibility(View.GONE);
            mCompanyNameTextView.setText(companyInfo.getName());
            mCompanyCodeTextView.setText(companyInfo.getSupplierCode());
        }
        // Re-enables search from the current text, which may have changed while the search ran.
        String s = et_company_code.getText().toString();
        tv_search.setEnabled(s.length() == 6 && isInteger(s));
    }

    public CompanyInfo getCompanyInfo() {
        return this.companyInfo;
    }

    @Override
    public boolean back() {
        return true;
    }
}
