/*
 * Looks up a company by supplier code at a fixed endpoint under BuildConfig.CMS_HOST. It returns
 * the parsed CompanyVoDto, or null when the reply carries an error message.
 */
package com.syvotro.android.provider;

import android.text.TextUtils;

import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HttpSearchCompanyGateway implements SearchCompanyGateway {

    /**
     * Built once from the build-time host plus a fixed path.
     */
    private static final String API_SEARCH_COMPANY = BuildConfig.CMS_HOST + "base/api/v1/ImsOpenMerchant/getBySupplier";

    /**
     * Keeps the most recent error message, readable through getmErrorMessage. Successful lookups
     * leave it unchanged.
     */
    private String mErrorMessage;

    @Override
    public CompanyVoDto toSearchCompany(String companyNum) {
        Map<String, String> params = new HashMap<>();
        params.put("supplierCode", companyNum);
        StringResponse response = HttpTools.getInstance().post(API_SEARCH_COMPANY, params);
        ZysHttpResponse<CompanyVoDto> dto = ZysApiUtil.parseResponse(response, CompanyVoDto.class);
        if (TextUtils.isEmpty(dto.errorMessage)) {
            return dto.data;
        }else{
            mErrorMessage =  dto.errorMessage;
            return null;
        }
    }

    public String getmErrorMessage() {
        return mErrorMessage;
    }
}
