/*
 * Contract for a paged feed of native content ads. init sets the request size and scene label,
 * refresh reloads from the first page, and loadNextPage fetches the following page; results go to
 * registered NativeAdListener objects.
 */
package app.module.scene.service;

import android.content.Context;

import lib.core.api.FactoryObject;
import common.lib.core.intf.IListenerHolder;

public interface NativeAdContract extends FactoryObject, IListenerHolder<NativeAdListener> {

    void init(Context context, int adCount, String scene);

    /**
     * 刷新信息流广告
     */
    void refresh();

    /**
     * 加载信息流广告
     */
    void loadNextPage();

}
