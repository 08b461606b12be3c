/*
 * Posts the supplier code as the single "supplierCode" map entry to the given URL through
 * HttpTools. It then maps the parsed response body to SupplierInfo.
 */
package com.brinorix.android.company.get_supplier.gateway;

import com.brinorix.android.company.get_supplier.SupplierInfo;
import com.brinorix.android.company.get_supplier.gateway.dto.SupplierVoDto;
import com.brinorix.android.http.HttpTools;
import com.brinorix.android.http.response.StringResponse;

import java.util.HashMap;
import java.util.Map;

public class HttpGetSupplierGateway implements GetSupplierGateway {


    @Override
    public SupplierInfo getSupplierInfo(String url, String supplierCode) {
        Map<String, String> map = new HashMap<>();
        map.put("supplierCode", supplierCode);
        StringResponse response = HttpTools.getInstance().post(url, map);
        // Whatever the reason for a null parsed body, it becomes a null result, which
        // GetSupplierUseCase reports as failure.
        SupplierVoDto dto = HttpTools.getInstance().parseResponse(response, SupplierVoDto.class);
        if (dto != null) {
            return new SupplierInfo(dto.supplierId, dto.supplierName);

        }
        return null;
    }

}
