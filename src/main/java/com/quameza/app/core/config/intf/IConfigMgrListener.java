/*
 * Callbacks for the end of local scene detection and for a config request result.
 */
package com.quameza.app.core.config.intf;

public interface IConfigMgrListener {

    // 通知检测场景条件完毕
    void onDetectLocalInfoAsyncComplete();

    // 请求配置回调
    void onRequestConfigAsync(boolean isSuc);
}
