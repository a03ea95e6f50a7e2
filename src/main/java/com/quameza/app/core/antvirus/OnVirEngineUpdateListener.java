/*
 * An observer of engine update checks and downloads: start, progress, end code, the need-update
 * answer and two failure callbacks.
 */
package com.quameza.app.core.antvirus;

/**
 * 查杀引擎数据更新
 */
public interface OnVirEngineUpdateListener {

    void onUpdateStart();

    void onUpdateProgress(int progress);

    void onUpdateEnd(int res);

    void updateFail();

    void checkUpdateFail();

    void needUpdate(boolean isNeedUpdate);
}
