/*
 * Read-only view of scene settings, with timing values returned as longs and on/off flags as
 * booleans; implementations also take part in event reporting and JSON serialization through the
 * extended interfaces.
 */
package app.module.scene.config;

import common.lib.core.intf.EventReporter;
import lib.base.component.intf.JsonSerializable;

public interface SceneConfig extends EventReporter, JsonSerializable {

    /**
     * 获取主动激活保护时间
     */
    long getActiveProtectTime();

    /**
     * 是否加载主动激活
     */
    boolean isActiveEnabled();

    /**
     * 获取配置时间
     */
    long getConfigTime();

    /**
     * 获取是否安装提醒
     */
    boolean isInstallAlert();

    /**
     * 获取主动激活轮询时间
     */
    long getLoopTime();

    /**
     * 获取是否卸载提醒
     */
    boolean isUninstallAlert();

    /**
     * 获取是否开启
     */
    boolean isEnabled();

    /**
     * 获取休眠时间
     */
    long getSleepTime();

}
