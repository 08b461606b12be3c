/*
 * Looks up one company by supplier code over HTTP and turns the reply into a
 * SearchCompanyResponse. searchCompany checks connectivity first, then posts a form holding the
 * code to one of two fixed endpoints chosen at construction. It then maps the CompanyDto payload
 * field by field onto a CompanyInfo. The post hands back its response directly, so the call waits
 * on the network; SearchCompanyUseCase runs it on a background task.
 */
package com.brinorix.android.company.search_company.gateway;

import com.brinorix.android.company.CompanyInfo;
import com.brinorix.android.company.search_company.gateway.dto.CompanyDto;
import com.brinorix.android.http.HttpTools;
import com.brinorix.android.http.request.HttpRequest;
import com.brinorix.android.http.response.DataResponse;

import java.util.HashMap;
import java.util.Map;

public class HttpSearchCompanyGateway implements SearchCompanyGateway {

    private static final String API_SEARCH_COMPANY_PROD = "https://cms.company.example/base/api/v1/ImsOpenMerchant/getBySupplier";
    private static final String API_SEARCH_COMPANY_DEV = "http://192.168.1.26/base/api/v1/ImsOpenMerchant/getBySupplier";

    /**
     * True sends every search to the development endpoint, false to the production one.
     */
    private final boolean isDevelopment;

    public HttpSearchCompanyGateway(boolean isDevelopment) {
        this.isDevelopment = isDevelopment;
    }

    @Override
    public SearchCompanyResponse searchCompany(String supplierCode) {
        // With no connection no request is made, and the failure carries a fixed message and no
        // company.
        if (!CommonUtil.isNetworkConnected()) {
            return new SearchCompanyResponse(false, "网络已断开", null);
        }

        Map<String, String> dto = new HashMap<>();
        dto.put("supplierCode", supplierCode);
        DataResponse response = HttpTools.getInstance().post(HttpRequest.create().url(isDevelopment ? API_SEARCH_COMPANY_DEV : API_SEARCH_COMPANY_PROD).params(dto).build(), CompanyDto.class);
        // A successful reply without data still counts as a failure, so a non-null CompanyInfo
        // comes back only with success true.
        if (response.isSuccess() && response.getData() != null) {
            CompanyInfo companyInfo = CompanyInfo.create()
                    .supplierId(((CompanyDto) response.getData()).meSupplierId)
                    .supplierCode(((CompanyDto) response.getData()).meSupplierCode)
                    .name(((CompanyDto) response.getData()).meName)
                    .address(((CompanyDto) response.getData()).implementAddress)
                    .extranet(((CompanyDto) response.getData()).ifOnRemote)
                    .deploy(((CompanyDto) response.getData()).deploy)
                    .build();
            return new SearchCompanyResponse(response.isSuccess(), response.getErrorMessage(), companyInfo);
        } else {
            return new SearchCompanyResponse(false, response.getErrorMessage(), null);
        }
    }
}
