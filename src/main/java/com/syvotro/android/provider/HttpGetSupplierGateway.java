/*
 * Posts the code as parameter supplierCode to the URL the caller gives and parses the reply into a
 * SupplierVoDto. An empty errorMessage counts as success.
 */
package com.syvotro.android.provider;

import android.text.TextUtils;

import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HttpGetSupplierGateway implements GetSupplierGateway {

    /**
     * Holds the last failure's message; a later success does not clear it.
     */
    private String mErrorMessage;

    public String getmErrorMessage() {
        return mErrorMessage;
    }

    @Override
    public SupplierVoDto getSupplierInfo(String secretCode, String urlStr) {
        Map<String, String> params = new HashMap<>();
        params.put("supplierCode", secretCode);
        StringResponse response = HttpTools.getInstance().post(urlStr, params);
        ZysHttpResponse<SupplierVoDto> dto = ZysApiUtil.parseResponse(response, SupplierVoDto.class);
        if (TextUtils.isEmpty(dto.errorMessage)) {
            // data is returned as parsed and may itself be null, which the use case also treats as
            // failure.
            return dto.data;
        }else{
            mErrorMessage =  dto.errorMessage;
            return null;
        }
    }
}
