package app.module.scene.service;

/**
 * A concrete class with a no-op body, so subclasses override onPowerEvent to react.
 */
public class TimePowerListener {

    /**
     * 电源事件上报
     * @param type 1000:连接上 1001:断开
     * @param level 充电等级
     */
    public void onPowerEvent(int type, int level) {

    }

}
