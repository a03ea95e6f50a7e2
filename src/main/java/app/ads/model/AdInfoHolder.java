/*
 * Keeps an AdInfo together with its Setting so both can be passed as one value.
 */
package app.ads.model;

import com.pw.us.AdInfo;
import com.pw.us.Setting;

public class AdInfoHolder {
  public AdInfo adInfo;
  public Setting setting;

  public AdInfoHolder(AdInfo adInfo, Setting setting) {
    this.adInfo = adInfo;
    this.setting = setting;
  }
}
