/*
 * Drives the home screen's drawer entries. It opens the drawer, the about page, and the privacy
 * and terms web pages, and checks that their bundled assets exist. It also covers the rate-us
 * dialog, whose star choice either opens the store listing or thanks the user. The helpers build
 * the home screen, clear start-up launches, and turn a click into the intent it started, so each
 * step checks only its own launch.
 */
package com.quameza.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.quameza.app.R;
import com.quameza.app.main.widget.RateUsDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

/** MainActivity's drawer: rate us, about, privacy and terms (the notification setting: NotificationSettingActivityTest). */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds the home screen, lets one second of start-up work run, then drains the
     * started-activity queue so that later clicks see only their own intents.
     */
    private MainActivity openMain() {
        // the intent SplashActivity builds
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // getNextStartedActivity removes each intent it returns, so the empty loop body is enough
        // to drain the queue.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the ad screens the app's start opened
        }
        return main;
    }

    /**
     * Clicks a view, runs the work it posted, and returns the next activity the click started, or
     * null if there is none.
     */
    private Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Checks that the intent targets the expected class before building that activity from it.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void drawerOpensAboutAndThePrivacyAndTermsPages() throws Exception {
        MainActivity main = openMain();
        click(main, R.id.tv_title);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        main.drawerLayout.computeScroll(); // the drawing frame that settles the slide
        assertTrue(main.drawerLayout.isDrawerVisible(Gravity.START));

        AboutActivity about = start(AboutActivity.class, click(main, R.id.tv_contact_us));
        assertEquals("Phone Cleaner", about.mTvAppName.getText().toString());
        assertEquals("v1.0.4", about.mTvAppVersion.getText().toString());

        WebViewActivity privacy = start(WebViewActivity.class, click(main, R.id.tv_privacy));
        // Both pages load from the asset folder; privacy and terms share WebViewActivity and
        // differ only in the url and title they show.
        assertEquals("file:///android_asset/html/privacy.html", shadowOf(privacy.mWebView).getLastLoadedUrl());
        assertEquals("Privacy policy", privacy.getTitle().toString());
        WebViewActivity terms = start(WebViewActivity.class, click(main, R.id.tv_term_of_service));
        assertEquals("file:///android_asset/html/service.html", shadowOf(terms.mWebView).getLastLoadedUrl());
        assertEquals("Terms of service", terms.getTitle().toString());
        for (String page : new String[]{"html/privacy.html", "html/service.html"}) {
            // Each asset must exist and be non-empty; open throws if the file is missing.
            try (InputStream in = app.getAssets().open(page)) {
                assertTrue(in.read() > 0);
            }
        }
    }

    @Test
    public void fiveStarsGoToTheStoreAndFewerThank() {
        MainActivity main = openMain();
        // Rate us opens a dialog, not an activity, so no intent is started.
        assertNull(click(main, R.id.tv_rate_us));
        RateUsDialog five = (RateUsDialog) ShadowDialog.getLatestDialog();
        // mStars is zero-based, so index 4 is the fifth star.
        five.ratingBar.mStars[4].performClick();
        // 300 ms lets the dialog's delayed reaction to the rating run.
        shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
        Intent store = shadowOf(app).getNextStartedActivity();
        // Five stars open the store listing for this package and dismiss the dialog.
        assertEquals(Uri.parse("market://details?id=com.quameza.app"), store.getData());
        assertEquals("com.android.vending", store.getPackage());
        assertFalse(five.isShowing());

        click(main, R.id.tv_rate_us);
        RateUsDialog three = (RateUsDialog) ShadowDialog.getLatestDialog();
        // Index 2 is the third star; below five, the dialog stays open for its submit button.
        three.ratingBar.mStars[2].performClick();
        shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
        assertTrue(three.isShowing());
        three.bTvRateUs.performClick();
        assertEquals("Thanks for your feedback", ShadowToast.getTextOfLatestToast());
        // Submitting a low rating only shows a toast and closes the dialog; nothing is started.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(three.isShowing());
    }
}
