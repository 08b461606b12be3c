/*
 * Lets the user type a six-digit company code and looks that company up. After the user confirms,
 * it fetches the supplier from the company's own server and switches to StartPiece. Typing drives
 * SearchCompanyUseCase, whose callbacks come back on the UI executor through the output-port
 * methods here; they fill the name and hint views and keep the found company in mCompanyVoDto. The
 * select button reads that company to call GetSupplierUseCase, and its success stores the company
 * address as the app's base URL. One shared loading dialog is added when either request starts and
 * removed by each of its outcomes.
 */
package com.syvotro.android.provider;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.syvotro.android.block.gui.GuiPiece;
import com.syvotro.android.block.gui.singleton.Boxes;
import com.melvenex.canteen.executor.ExecutorProvider;
import com.melvenex.canteen.executor.singleton.Executors;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.regex.Pattern;

public class SearchCompanyPager extends GuiPiece implements SearchCompanyOutputPort, GetSupplierOutputPort {
    private View mCompanyBgView;
    private ClearEditText mCompanyEditText;
    private TextView mCompanyNameTextView;
    private TextView mRemindTextView;
    /**
     * Last company found. It is set on search success, nulled on search failure, and read by the
     * select button and by getSupplierSuccess.
     */
    private CompanyVoDto mCompanyVoDto;
    private TextView mSelectBtn;
    private SearchCompanyUseCase mUseCase;
    private HttpSearchCompanyGateway mGateway;
    private LoadingDialog loading;
    private HttpGetSupplierGateway mSupplierGateway;
    private GetSupplierUseCase mSupplierUseCase;

    public static void hideSystemKeyBoard(View view) {
        InputMethodManager inputmanger = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputmanger != null) {
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘
        }
    }

    @Override
    public int layout() {
        return R.layout.pager_search_company;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mGateway = new HttpSearchCompanyGateway();
        mSupplierGateway = new HttpGetSupplierGateway();
        // Both use cases share these executors: gateway calls run on the network executor, and
        // their callbacks are posted to the UI executor, where the view updates in this class
        // happen.
        ExecutorService taskExecutor = ExecutorProvider.getInstance().networkExecutor();
        Executor responseHandler = ExecutorProvider.getInstance().uiExecutor();
        mUseCase = new SearchCompanyUseCase(mGateway, taskExecutor, responseHandler, this);
        mSupplierUseCase = new GetSupplierUseCase(mSupplierGateway, taskExecutor, responseHandler, this);
        loading = new LoadingDialog();
        Executors.getInstance().ui(new Runnable() {
            @Override
            public void run() {
                // If an earlier getSupplierSuccess stored an address, box 0 gets StartPiece
                // straight away, so an app that is already configured skips the company search; a
                // null or empty URL keeps this page.
                if (AppConfig.getInstance().getUrl() != null && AppConfig.getInstance().getUrl().length() > 0) {
                    Boxes.getInstance().getBox(0).add(new StartPiece());
                }
            }
        });
    }

    @Override
    public void onCreateView(ViewGroup parent, Context context) {
        super.onCreateView(parent, context);
        initView(view);
        initClick();
    }

    @Override
    public void onShown() {
        super.onShown();
    }

    private void initView(View view) {
        mCompanyEditText = view.findViewById(R.id.company_num);
        mCompanyNameTextView = view.findViewById(R.id.company_name);
        mRemindTextView = view.findViewById(R.id.remind);
        mSelectBtn = view.findViewById(R.id.select_btn);
        mCompanyBgView = view.findViewById(R.id.view_company);
    }

    private void initClick() {
        mCompanyEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int strLength = s.toString().length();
                // A search fires only at exactly six characters that also pass isInteger, and
                // since a leading sign is allowed, "-12345" searches too. Otherwise the hint says
                // why: "12345" is numeric but too short, while "12a" is not numeric.
                if (strLength == 6 && isInteger(s.toString())) {
                    hideSystemKeyBoard(mCompanyEditText);
                    // 进行搜索
                    mUseCase.toSearchCompany(s.toString());
                } else {
                    // Empty input clears the hint and hides the whole company area instead of
                    // showing a prompt.
                    if (strLength == 0) {
                        mRemindTextView.setText("");
                        mCompanyBgView.setVisibility(View.INVISIBLE);
                    } else {
                        mCompanyBgView.setVisibility(View.VISIBLE);
                        if (isInteger(s.toString())) {
                            mRemindTextView.setText("请输入6位企业码");
                        } else {
                            mRemindTextView.setText("请输入数字企业码");
                        }
                    }
                    // Any edit that does not search drops the shown name and hides the select
                    // button, so a company found for an earlier code cannot be selected.
                    mCompanyNameTextView.setText("");
                    mSelectBtn.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mSelectBtn.setOnClickListener(v -> {
            mSupplierUseCase.toGetSupplier(mCompanyVoDto.meSupplierCode, String.format("%sbase/api/v1/supplier/getByCode", mCompanyVoDto.implemetnAddress.endsWith("/") ? mCompanyVoDto.implemetnAddress : (mCompanyVoDto.implemetnAddress + "/")));
        });
    }

    @Override
    public void startRequestSearchCompany() {
        add(loading);
    }

    @Override
    public void searchCompanySuccess(CompanyVoDto companyVoDto) {
        getBox().remove(loading);
        mCompanyVoDto = companyVoDto;
        mCompanyBgView.setVisibility(View.VISIBLE);
        mSelectBtn.setVisibility(View.VISIBLE);
        mCompanyNameTextView.setText(companyVoDto.meName);
        // The hint line shows the found company's supplier code in place of a prompt.
        mRemindTextView.setText(companyVoDto.meSupplierCode);
    }

    @Override
    public void searchCompanySuccess(CompanyVoDto companyVoDto, String tokenStr) {
    }

    @Override
    public void searchCompanyFailed() {
        getBox().remove(loading);
        // Uses the gateway's own error message when it set one and falls back to the fixed
        // not-found text otherwise.
        Toast.makeText(getContext(), TextUtils.isEmpty(mGateway.getmErrorMessage()) ? "未找到该企业信息" : mGateway.getmErrorMessage(), Toast.LENGTH_SHORT).show();

        // Clearing the company and hiding the button stop an earlier hit from being selected after
        // a failed lookup.
        mCompanyVoDto = null;
        mCompanyBgView.setVisibility(View.VISIBLE);
        mSelectBtn.setVisibility(View.INVISIBLE);
        mCompanyNameTextView.setText("");
        mRemindTextView.setText("未找到该企业信息");
    }

    @Override
    public void searchCompanyFailed(String tokenStr) {
    }

    @Override
    public boolean back() {
        return false;
    }

    public boolean isInteger(String str) {
        // Matches an optional sign followed by any number of digits, so the empty string and a
        // lone "+" also count as integers. The pattern is compiled anew on each call.
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }

    @Override
    public void startGetSupplier() {
        add(loading);
    }

    @Override
    public void getSupplierSuccess(SupplierVoDto supplierVoDto) {
        getBox().remove(loading);

        // The raw address, without the slash added for the supplier call, goes to HttpTools for
        // later requests and to AppConfig, where onCreate finds it on the next start.
        HttpTools.getInstance().setBaseUrl(mCompanyVoDto.implemetnAddress);
        AppConfig.getInstance().setUrl(mCompanyVoDto.implemetnAddress);
        // 切换页面
        Boxes.getInstance().getBox(0).add(new StartPiece());
    }

    @Override
    public void getSupplierFailed() {
        getBox().remove(loading);
        // When the gateway left no message, no toast appears and this failure only removes the
        // loading dialog.
        String errorMessage = mSupplierGateway.getmErrorMessage();
        if (!TextUtils.isEmpty(errorMessage)) {
            Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
