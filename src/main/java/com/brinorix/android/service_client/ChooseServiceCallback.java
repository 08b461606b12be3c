package com.brinorix.android.service_client;

/**
 * 选择服务回调接口，当使用用户定义的UI选择服务时，需要回调该接口
 * @see ChooseServiceUi
 */
public interface ChooseServiceCallback {
    /**
     * 回调被选择的服务
     * @param service 选择的服务
     */
    void onServiceChosen(ServiceInfo service);
}
