package app.ads.mediation.core.api;

import lib.base.component.intf.JsonSerializable;
import lib.core.api.FactoryObject;

/**
 * One ad slot of the config: its name, the scenes it may load and show in, how many ads it keeps
 * cached and its waterfall of sources.
 */
public interface AdEvent extends FactoryObject, JsonSerializable {

    void setSlotId(String slotId);

    String getSlotName();

    boolean canLoad(String scene);

    boolean canShow(String scene);

    /**
     * Draws the waterfall for the next request from the configured groups and their rates.
     */
    void prepareSources();

    int getCacheCount();

    /**
     * The source at this place of the waterfall, or null past its end.
     */
    AdConfig getSourceAt(int index);
}
