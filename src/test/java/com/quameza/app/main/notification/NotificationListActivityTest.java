/*
 * Tests the notification cleaner against a Robolectric notification listener. connect(), or the
 * first test's own setup, enables NotificationManagerService in secure settings and starts it.
 * post() installs the sender's package and adds a StatusBarNotification to the service's active
 * list, while onListenerConnected, onNotificationPosted and onNotificationRemoved stand in for the
 * system's callbacks. open() builds NotificationListActivity and returns its fragment, whose list
 * fills asynchronously, so waitFor advances the main looper until the row count matches. The tests
 * cover listing, opening and cleaning, rows kept per app, scrolling only for new rows, late icon
 * tasks, styled titles and the missing-access guide.
 */
package com.quameza.app.main.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quameza.app.R;
import com.quameza.app.core.notification.NotificationManagerService;

import lib.base.core.api.ThreadPool;
import lib.base.core.api.ThreadPoolTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NotificationListActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private NotificationFragment open() {
        // the intent MoreActivity and LockScreenActivity build
        NotificationListActivity activity = Robolectric.buildActivity(NotificationListActivity.class,
                new Intent(app, NotificationListActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the app's start opened before this screen
        }
        // Returns null if no fragment carries that tag, and every caller would then fail at its
        // first field read.
        return (NotificationFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment_notification");
    }

    private StatusBarNotification post(NotificationManagerService service, String packageName, int id, CharSequence title,
                                       String text, long postTime) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // The package is made known to the package manager before a notification names it.
        shadowOf(app.getPackageManager()).installPackage(info);
        // The content intent uses the id as request code and "open." plus the package as action,
        // so a tapped row can be traced to its own app by the started action, as with
        // open.org.chat below.
        Notification notification = new Notification.Builder(app, "chat")
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(PendingIntent.getActivity(app, id,
                        new Intent("open." + packageName), PendingIntent.FLAG_IMMUTABLE))
                .build();
        // Arguments in order: package, op package, id, no tag, uid 10000 + id, pid 0, the
        // notification, this user, no group override, and postTime.
        StatusBarNotification sbn = new StatusBarNotification(packageName, packageName, id, null, 10000 + id, 0,
                notification, Process.myUserHandle(), null, postTime);
        // Only adds to the shadow's active list; the app learns of it through onListenerConnected
        // or an explicit onNotificationPosted.
        shadowOf(service).addActiveNotification(sbn);
        return sbn;
    }

    private static void waitFor(RecyclerView list, int count) throws InterruptedException {
        // Up to 100 rounds of 100 ms looper time plus 20 ms real sleep, so work on other threads
        // gets wall time to post back; the extra idle after the loop lets a final bind or layout
        // run before the count is checked.
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() != count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        assertEquals(count, list.getAdapter().getItemCount());
    }

    @Test
    public void listsOtherAppsNotificationsOpensOneAndCleansThemAll() throws Exception {
        // Listing the service among enabled listeners is what the last test leaves out to get the
        // guide instead of the list.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationManagerService.class).flattenToString());
        NotificationManagerService service = Robolectric.setupService(NotificationManagerService.class);
        StatusBarNotification mail = post(service, "org.mail", 1, "New mail", "From Ann", 1000);
        StatusBarNotification chat = post(service, "org.chat", 2, "Bob", "See you", 2000);
        // Posted with a null title; the two-row wait below shows it is not listed.
        post(service, "org.music", 3, null, "playing", 3000);
        service.onListenerConnected();

        NotificationFragment fragment = open();
        RecyclerView list = fragment.mRecyclerView;
        assertEquals(View.VISIBLE, list.getVisibility());
        // Two of three rows: the titled notifications, with Bob (posted at 2000) above the mail
        // (1000).
        waitFor(list, 2);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Bob", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("See you", ((TextView) first.findViewById(R.id.tv_sub)).getText().toString());
        // The icon appears only after a later pass, so it is polled the same way as the row count.
        for (int i = 0; i < 100 && ((ImageView) first.findViewById(R.id.iv_icon)).getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertNotNull(((ImageView) first.findViewById(R.id.iv_icon)).getDrawable());

        first.performClick();
        assertEquals("open.org.chat", shadowOf(app).getNextStartedActivity().getAction());
        // The tap sent the row's content intent and cancelled the chat, leaving two of the three
        // active.
        assertEquals(2, service.getActiveNotifications().length);
        service.onNotificationRemoved(chat); // the system's answer to the cancel
        waitFor(list, 1);
        assertEquals("New mail", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_title)).getText().toString());

        fragment.getView().findViewById(R.id.tv_clean).performClick();
        // Clean cancels every remaining notification, including the untitled one the list never
        // showed; the list drops the mail only once its removal is reported.
        assertEquals(0, service.getActiveNotifications().length);
        service.onNotificationRemoved(mail);
        waitFor(list, 0);
    }

    private NotificationManagerService connect() {
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationManagerService.class).flattenToString());
        return Robolectric.setupService(NotificationManagerService.class);
    }

    private static String title(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void twoAppsWithTheSameIdKeepTheirOwnRows() throws Exception {
        NotificationManagerService service = connect();
        StatusBarNotification mail = post(service, "org.mail", 7, "New mail", "From Ann", 1000);
        service.onListenerConnected();
        RecyclerView list = open().mRecyclerView;
        waitFor(list, 1);

        // The same id 7 under another package must add a row rather than replace the mail, and
        // removing the mail must leave Bob.
        service.onNotificationPosted(post(service, "org.chat", 7, "Bob", "See you", 2000));
        waitFor(list, 2);
        service.onNotificationRemoved(mail);
        waitFor(list, 1);
        assertEquals("Bob", title(list, 0));
    }

    @Test
    public void eachNewRowScrollsTheListOnce() throws Exception {
        NotificationManagerService service = connect();
        post(service, "org.mail", 1, "New mail", "From Ann", 1000);
        service.onListenerConnected();
        RecyclerView list = open().mRecyclerView;
        waitFor(list, 1);
        List<Integer> scrolls = new ArrayList<>();
        // A layout manager that records scroll targets instead of scrolling; it replaces the
        // fragment's own after the first row is in.
        list.setLayoutManager(new LinearLayoutManager(app) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                scrolls.add(position);
            }
        });

        service.onNotificationPosted(post(service, "org.chat", 2, "Bob", "See you", 2000));
        waitFor(list, 2);
        assertEquals(1, scrolls.size());
        // An update to chat id 2 replaces its row rather than adding one, so the count reaches 3
        // only with the news, and only that new row adds a scroll.
        service.onNotificationPosted(post(service, "org.chat", 2, "Bob", "Where are you?", 3000));
        service.onNotificationPosted(post(service, "org.news", 3, "News", "Today", 4000));
        waitFor(list, 3);
        assertEquals(2, scrolls.size());
    }

    @Test
    public void rowsShowTheirOwnLargeIconEvenWhenAnEarlierIconTaskEndsLate() throws Exception {
        NotificationManagerService service = connect();
        Bitmap mailIcon = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        Bitmap chatIcon = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // Large icons go into the extras after post() returns, before the listener connects and
        // the list reads them.
        post(service, "org.mail", 1, "New mail", "From Ann", 1000).getNotification().extras
                .putParcelable(Notification.EXTRA_LARGE_ICON, mailIcon);
        post(service, "org.chat", 2, "Bob", "See you", 2000).getNotification().extras
                .putParcelable(Notification.EXTRA_LARGE_ICON, chatIcon);
        service.onListenerConnected();
        NotificationFragment fragment = open();
        RecyclerView list = fragment.mRecyclerView;
        waitFor(list, 2);
        ImageView icon = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_icon);
        for (int i = 0; i < 100 && icon.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        // assertSame compares identity, so the row must hold the chat's own bitmap and not the
        // mail's.
        assertSame(chatIcon, ((BitmapDrawable) icon.getDrawable()).getBitmap());

        // the row is rebound to the mail, then to the chat, before the mail's icon task ends
        List<ThreadPoolTask> tasks = new ArrayList<>();
        // A pool that only queues tasks lets the test run them by hand in any order.
        fragment.mMyAdapter.mICMThreadPool = new ThreadPool() {
            @Override
            public void execute(ThreadPoolTask task) {
                tasks.add(task);
            }
        };
        NotificationFragment.MyViewHolder holder =
                (NotificationFragment.MyViewHolder) list.findViewHolderForAdapterPosition(0);
        // Binding to 1 queues the mail's icon task as tasks[0]; binding back to 0 queues the
        // chat's as tasks[1].
        fragment.mMyAdapter.onBindViewHolder(holder, 1);
        fragment.mMyAdapter.onBindViewHolder(holder, 0);
        tasks.get(1).onRun();
        tasks.get(1).onComplete();
        // The mail task finishing last must not overwrite the icon of a row that now shows the
        // chat.
        tasks.get(0).onRun();
        tasks.get(0).onComplete();
        assertSame(chatIcon, ((BitmapDrawable) icon.getDrawable()).getBitmap());
    }

    @Test
    public void aNotificationWithAStyledTitleIsListedWithItsTitle() throws Exception {
        NotificationManagerService service = connect();
        SpannableString title = new SpannableString("Ann");
        // A bold span over the whole title, so the row must show the plain text of a styled
        // CharSequence.
        title.setSpan(new StyleSpan(Typeface.BOLD), 0, title.length(), 0);
        post(service, "org.chat", 1, title, "Hello", 1000);
        service.onListenerConnected();

        RecyclerView list = open().mRecyclerView;
        waitFor(list, 1);
        assertEquals("Ann", title(list, 0));
    }

    @Test
    public void withoutNotificationAccessTheGuideLeadsToTheSettings() {
        NotificationFragment fragment = open();
        // With no listener enabled in settings, the fragment shows the guide instead of the list.
        assertEquals(View.VISIBLE, fragment.mLlGuide.getVisibility());
        assertEquals(View.GONE, fragment.mRecyclerView.getVisibility());
        fragment.getView().findViewById(R.id.tv_action).performClick();
        // The guide's action opens the system's notification-access settings.
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }
}
