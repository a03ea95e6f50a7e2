/*
 * Pairs a loaded ad view with the config it came from and a slot string, so a renderer such as
 * TuiaAdapter.renderNativeExpressInto can attach the view later.
 */
package app.ads.model;

import java.io.Serializable;

import app.ads.mediation.core.api.AdConfig;

public class AdEntry implements Serializable {
  public AdConfig spec;
  /**
   * Held as Object; TuiaAdapter checks that it is a View before attaching it.
   */
  public Object view;
  public String slotId = null;
  public AdEntry(AdConfig spec, Object view, String placement, String requestId) {
    this.spec = spec;
    this.view = view;
    this.slotId = placement;
  }


}
