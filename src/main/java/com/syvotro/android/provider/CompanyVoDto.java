/*
 * Plain data holder for a company lookup result, filled from the parsed response in
 * HttpSearchCompanyGateway.
 */
package com.syvotro.android.provider;

public class CompanyVoDto {
    /**
     * 0客户端本地部署 1服务器端部署
     */
    public int deploy;

    public boolean ifOnRemote;
    /**
     * 网关地址
     */
    public String implemetnAddress;
    /**
     * 供应商名称
     */
    public String meName;
    /**
     * 供应商编码
     */
    public String meSupplierCode;
    /**
     * 供应商ID
     */
    public String meSupplierId;

}
