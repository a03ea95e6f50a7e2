/*
 * Callbacks for the feed controller: the first page of data, each later page, and a failure that
 * carries no details.
 */
package app.module.scene.service;

import com.baidu.mobads.nativecpu.IBasicCPUData;

import java.util.List;

public interface NativeAdListener {

    /**
     * 首次加载完成
     */
    void onFirstLoaded(List<IBasicCPUData> cpuDataList);

    /**
     * 加载更多
     */
    void onMoreLoaded(List<IBasicCPUData> cpuDataList);

    /**
     * 加载失败
     */
    void onFailed();

}
