package com.brinorix.android.service_client;

/**
 * 服务断开连接回调接口
 */
public interface OnDisconnectCallback {
    /**
     * 服务断开连接后的回调
     * @param serviceClient 发生断开连接的服务客户端
     */
    void onDisconnect(ServiceClient serviceClient);
}
