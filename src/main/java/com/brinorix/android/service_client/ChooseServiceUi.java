package com.brinorix.android.service_client;

import java.util.List;

/**
 * 选择服务的UI接口
 */
public interface ChooseServiceUi {
    /**
     * 选择服务，如果需要显示一个UI让用户选择一个可用服务，则实现这个方法
     * @param serviceInfos 可供选择的服务列表
     * @param callback 当选择服务后，调用提供进行回调
     */
    void choose(List<ServiceInfo> serviceInfos, ChooseServiceCallback callback);
}
