/*
 * Checks two parts of the cloud config: the protect time per scene, which the protect manager uses
 * to judge whether an optimization type is still protected, and the list of channels that have ads
 * turned off. Both tests first idle the main looper for a second so that the app's start-up work
 * runs before they parse their own config.
 */
package com.quameza.app.core.config.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.FrameLayout;

import com.quameza.app.core.MyFactory;
import com.quameza.app.core.config.intf.ICloudConfig;
import com.quameza.app.core.protect.IProtectMgr;
import com.quameza.app.core.protect.OptimizeProtectMgr;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import app.ads.AdManager;
import app.ads.mediation.core.api.AdFactory;

@RunWith(RobolectricTestRunner.class)
public class CloudConfigTest {

    /**
     * One minute in milliseconds; protect times in the config are given in minutes.
     */
    private static final long MINUTE = 60 * 1000;

    @Test
    public void protectTimePerSceneElseThirtyMinutes() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        ICloudConfig cloudConfig = MyFactory.getInstance().createInstance(ICloudConfig.class);
        // boost sets 10 minutes; clean is present but empty.
        cloudConfig.parseConfig(new JSONObject("{\"config\":{\"boost\":{\"protect_time\":10},\"clean\":{}}}"));
        assertEquals(10 * MINUTE, cloudConfig.getSceneConfig("boost").getProtectTime());
        // A scene with no protect_time falls back to 30 minutes.
        assertEquals(30 * MINUTE, cloudConfig.getSceneConfig("clean").getProtectTime());

        // Types 1 (boost) and 0 (clean), optimised 11 and then 31 minutes ago.
        IProtectMgr protectMgr = MyFactory.getInstance().createInstance(IProtectMgr.class);
        // Recording an optimization now puts type 1 under protection.
        protectMgr.updateOptimizeTime(1);
        assertTrue(protectMgr.isUnderProtection(1));
        optimizedAgo(1, 11);
        // 11 minutes is past boost's 10-minute window but still inside clean's 30.
        optimizedAgo(0, 11);
        assertFalse(protectMgr.isUnderProtection(1));
        assertTrue(protectMgr.isUnderProtection(0));
        // 31 minutes is past the 30-minute default as well.
        optimizedAgo(0, 31);
        assertFalse(protectMgr.isUnderProtection(0));
    }

    @Test
    public void noAdChannelListHoldingTheAppsChannelTurnsAdsOff() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        ICloudConfig cloudConfig = MyFactory.getInstance().createInstance(ICloudConfig.class);
        AdFactory ads = AdManager.getInstance().createInstance(AdFactory.class);
        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());

        // The list holds only another channel, so ads stay on and the request returns true.
        cloudConfig.parseConfig(new JSONObject("{\"config\":{},\"no_ad_channel_list\":[\"OTHER\"]}"));
        assertTrue(ads.requestAd("interstitial_result", "test"));

        // Once the list holds the app's own channel, both ad requests and the splash ad return
        // false.
        cloudConfig.parseConfig(new JSONObject("{\"config\":{},\"no_ad_channel_list\":[\"OTHER\",\"XIAOMI\"]}"));
        assertFalse(ads.requestAd("native_result", "test"));
        assertFalse(ads.showSplash(null, "splash_ad", container));
    }

    private static void optimizedAgo(int type, int minutes) {
        // Writes the last-optimize timestamp directly: the key is the prefix plus the type, and
        // the value is now minus the given minutes. commit writes synchronously, so the next check
        // reads the new value.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putLong(OptimizeProtectMgr.KEY_LAST_OPTIMIZE_TIME + type, System.currentTimeMillis() - minutes * MINUTE)
                .commit();
    }
}
