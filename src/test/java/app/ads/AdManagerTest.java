/*
 * Robolectric tests of how the ad manager falls back from one source to the next. A slot or splash
 * request that no source fills must try each configured source in a fixed order, report one
 * failure for the slot, and end with nothing ready and nothing in flight. Failures are seen two
 * ways: failedSlots collects slot names through a listener, and failedSources reads the JSON
 * events logged under the EventLogger tag. The remaining tests check that an adapter's load and
 * show answer true and that an unknown slot answers false to every call.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.pw.us.Setting;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.ads.adapter.AdListenerAdapter;
import app.ads.adapter.GdtAdAdapter;
import app.ads.adapter.HxmobAdapter;
import app.ads.mediation.core.api.AdEvent;
import app.ads.mediation.core.api.AdFactory;
import app.ads.mediation.core.api.AdSdkSpec;
import app.ads.model.AdEntry;
import app.ads.model.AdItem;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    @Test
    public void slotWalksItsSourcesInOrderThenFails() throws Exception {
        // Lets the work queued during application start-up run before the manager is used.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        AdFactory ads = AdManager.getInstance().createInstance(AdFactory.class);
        List<String> failed = failedSlots(ads);
        // Earlier log entries are cleared so failedSources sees only this request's events.
        ShadowLog.clear();

        assertTrue(ads.requestAd("page_ad_main", "test"));
        assertTrue(ads.isRequesting("page_ad_main"));
        // The whole chain of source attempts has to finish on the main looper within this second.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);

        assertEquals(Arrays.asList("page_ad_main"), failed);
        // The order counts: the list holds the sources in the order their failures were logged.
        assertEquals(Arrays.asList("page_ad_main_tt", "page_ad_main_gdt", "page_ad_main_kl"), failedSources());
        assertFalse(ads.hasReadyAd("page_ad_main"));
        assertFalse(ads.isRequesting("page_ad_main"));
    }

    @Test
    public void splashWalksItsSourcesInOrderThenFails() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        AdFactory ads = AdManager.getInstance().createInstance(AdFactory.class);
        List<String> failed = failedSlots(ads);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowLog.clear();

        assertTrue(ads.showSplash(activity, "splash_ad", new FrameLayout(activity)));
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);

        assertEquals(Arrays.asList("splash_ad"), failed);
        // The splash chain has four sources, one more than page_ad_main.
        assertEquals(Arrays.asList("splash_ad_tt", "splash_ad_gdt", "splash_ad_ks", "splash_ad_kl"), failedSources());
    }

    @Test
    public void interstitialLoadThatStartsAnswersTrue() {
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        AdSdkSpec adapter = AdManager.getInstance().createInstance(AdSdkSpec.class, GdtAdAdapter.class);
        assertTrue(adapter.loadInteraction("page_ad_main", "page_ad_main_hxmob", 300, 0, null));
    }

    @Test
    public void interstitialShowThatSucceedsAnswersTrue() {
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        AdSdkSpec adapter = AdManager.getInstance().createInstance(AdSdkSpec.class, HxmobAdapter.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The entry is built directly instead of being loaded, so only the show path runs.
        AdEntry loaded = new AdEntry(new AdItem(), new Setting(activity, 2, "page_ad_main_kl", null), "page_ad_main", "1");
        assertTrue(adapter.showInterstitialActivity(loaded, activity));
    }

    @Test
    public void slotNotConfiguredIsNotReady() {
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        AdFactory ads = AdManager.getInstance().createInstance(AdFactory.class);
        assertFalse(ads.hasSlot("no_such_slot"));
        assertFalse(ads.requestAd("no_such_slot", "test"));
        assertFalse(ads.hasReadyAd("no_such_slot"));
        // A null activity is passed; the unknown slot alone makes the call answer false.
        assertFalse(ads.showFullscreenAd(null, "no_such_slot", "test"));
    }

    /** The slots whose failure the manager reports to its listeners, in order. */
    private static List<String> failedSlots(AdFactory ads) {
        List<String> failed = new ArrayList<>();
        ads.addListener(new AdListenerAdapter() {
            @Override
            public void onAdFailed(AdEvent event, int errorCode) {
                // The listener adds to the same list the test holds, which it reads after idling.
                failed.add(event.getSlotName());
            }
        });
        return failed;
    }

    /** The ad ids whose no-fill the stand-in SDKs reported, in order. */
    private static List<String> failedSources() throws Exception {
        List<String> ids = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventLogger")) {
            // Every message under this tag has to be a JSON object, or JSONObject throws and the
            // test fails.
            JSONObject event = new JSONObject(item.msg);
            JSONObject extra = event.optJSONObject("extra");
            // Only events whose key is ad and whose action is failed are counted. Events without
            // an extra object are skipped, and slot_id gives the id that is recorded.
            if ("ad".equals(event.optString("key")) && "failed".equals(event.optString("action")) && extra != null) {
                ids.add(extra.optString("slot_id"));
            }
        }
        return ids;
    }
}
