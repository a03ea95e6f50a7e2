/*
 * Drives the deep-clean feature end to end under Robolectric against a fake media store.
 * MediaProvider keeps a files table in an in-memory SQLite database registered under the media
 * store authority, and media() writes a sparse file plus a row describing it. The first test opens
 * the screen from the home and More screens, grants storage and waits for the scan. It then checks
 * the groups and their sizes, changes the selection and cleans, and follows the anim and result
 * screens. The second test denies storage, the third stops the guide screen's switching demo, and
 * shared steps come from CleanActivityTest.
 */
package com.quameza.app.main.clean;

import static com.quameza.app.main.clean.CleanActivityTest.home;
import static com.quameza.app.main.clean.CleanActivityTest.nextStarted;
import static com.quameza.app.main.clean.CleanActivityTest.resultAfter;
import static com.quameza.app.main.clean.CleanActivityTest.row;
import static com.quameza.app.main.clean.CleanActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.format.Formatter;

import com.quameza.app.R;
import com.quameza.app.core.item.deep.IGroupDeepBean;
import com.quameza.app.main.anim.CourseAnimActivity;
import com.quameza.app.main.clean.adapter.CleanAdapter;
import com.quameza.app.main.deepclean.DeepCleanGuideActivity;
import com.quameza.app.main.morefunction.MoreActivity;
import com.quameza.app.main.result.CompletePageActivity;
import com.quameza.app.utils.PermissionUtils;
import com.quameza.app.view.AutoSwitchLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DeepCleanActivityTest {

    /** The media store's files table, answering queries with their own selection and order. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Set in onCreate, so it is null until setupContentProvider has run; media() writes
         * straight into it, and each new provider's onCreate replaces the previous table.
         */
        static SQLiteDatabase sDb;

        @Override
        public boolean onCreate() {
            // create makes an in-memory database, with null picking the default cursor factory, so
            // each onCreate starts from an empty table and leaves no file behind.
            sDb = SQLiteDatabase.create(null);
            // Only the four columns media() fills exist, so a query naming any other column fails
            // in SQLite.
            sDb.execSQL("CREATE TABLE files (_data TEXT, _size INTEGER, title TEXT, date_modified INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The uri is ignored, so every media store uri reads this one table, and whatever
            // projection, filter and sort order the scan passes are applied by SQLite itself.
            return sDb.query("files", projection, selection, args, null, null, order);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A file of that length on storage (sparse), listed by the media store as modified daysAgo. */
    static File media(String relativePath, long size, int daysAgo, boolean onDisk) throws Exception {
        // The path is resolved against the external storage directory and stored absolute in the
        // row.
        File file = new File(Environment.getExternalStorageDirectory(), relativePath);
        // With onDisk false only the row is written, giving a media store entry whose file does
        // not exist.
        if (onDisk) {
            file.getParentFile().mkdirs();
            // setLength gives the file its full size without writing data, so the 300 MiB movie
            // needs no written bytes.
            try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                out.setLength(size);
            }
        }
        ContentValues row = new ContentValues();
        row.put(MediaStore.Files.FileColumns.DATA, file.getAbsolutePath());
        row.put(MediaStore.Files.FileColumns.SIZE, size);
        row.put(MediaStore.Files.FileColumns.TITLE, file.getName());
        // date_modified is in seconds: for daysAgo 3 it is now/1000 minus 259200, and the long
        // literal keeps the product out of int range for large day counts.
        row.put(MediaStore.Files.FileColumns.DATE_MODIFIED, System.currentTimeMillis() / 1000 - daysAgo * 86400L);
        MediaProvider.sDb.insert("files", null, row);
        return file;
    }

    @Test
    public void moreDeepCleanListsExistingMediaAndDeletesTheSelected() throws Exception {
        // Marks external storage mounted before the screen reads its state.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registering under MediaStore.AUTHORITY routes the app's media store queries to
        // MediaProvider; it must come before media(), which needs sDb from onCreate.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        // 300L << 20 is 314572800 bytes (300 MiB); the assertions show this 40-day-old movie is
        // the only file in the big-file group.
        File movie = media("Movies/film.mkv", 300L << 20, 40, true);
        File apk = media("Download/game.apk", 6000, 3, true);
        // Listed but never created; the APK group below still has one child of 6000 bytes, so this
        // entry is left out.
        media("Download/removed.apk", 9000, 3, false);
        File log = media("logs/today.log", 2000, 0, true);
        File oldLog = media("logs/old.log", 1000, 30, true);
        // The song falls into no asserted group and must survive the clean.
        File song = media("Music/song.mp3", 7000, 1, true);
        Application app = RuntimeEnvironment.getApplication();

        home().findViewById(R.id.fl_more_function).performClick();
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class, nextStarted(MoreActivity.class)).setup().get();
        int cell = 0;
        // Walks the More grid to the deep-clean cell by its text resource, skipping null entries;
        // if none matched, get would run past the end and throw.
        while (more.mAdapter.getData().get(cell) == null || more.mAdapter.getData().get(cell).textRes != R.string.deep_clean_text) {
            cell++;
        }
        row(more.recyclerView, cell).itemView.performClick();
        DeepCleanActivity deep = Robolectric.buildActivity(DeepCleanActivity.class, nextStarted(DeepCleanActivity.class)).setup().get();
        // The screen asks for storage on start; granting on the shadow application makes later
        // checks pass, and calling onRequestPermissionsResult stands in for the system's reply,
        // which Robolectric does not send by itself.
        ShadowActivity.PermissionsRequest request = shadowOf(deep).getLastRequestedPermission();
        assertEquals(PermissionUtils.REQUEST_CODE_STORAGE, request.requestCode);
        shadowOf(app).grantPermissions(request.requestedPermissions);
        deep.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // The button showing the clean text marks the end of the scan; the group checks below read
        // the adapter only after that.
        waitFor(() -> app.getString(R.string.clean).contentEquals(deep.mButton.getText()));

        // Groups in the order the scan reports them: APKs, big files, logs (today, 7 days, earlier).
        IGroupDeepBean apks = deep.mAdapter.getGroupItem(0);
        IGroupDeepBean big = deep.mAdapter.getGroupItem(1);
        IGroupDeepBean logs = deep.mAdapter.getGroupItem(2);
        assertEquals(app.getString(R.string.title_apks), apks.getTitle());
        assertEquals(1, apks.getChildCount());
        assertEquals(6000, apks.getTotalChildSize());
        assertEquals(app.getString(R.string.title_big_file), big.getTitle());
        assertEquals(1, big.getChildCount());
        assertEquals(300L << 20, big.getTotalChildSize());
        // Log children carry per-bucket sizes: 2000 for the log written today, 0 for the empty
        // seven-day bucket and 1000 for the 30-day log.
        assertEquals(3, logs.getChildCount());
        assertEquals(2000, logs.getChildAt(0).getSize());
        assertEquals(0, logs.getChildAt(1).getSize());
        assertEquals(1000, logs.getChildAt(2).getSize());

        // Untick the big-file group, open the logs and untick the earlier ones.
        ((CleanAdapter.GroupViewHolder) row(deep.mRecyclerView, 1)).mCbSelect.performClick();
        // Rows count collapsed groups first: 0 APKs, 1 big files, 2 logs; once the logs open, rows
        // 3 to 5 are its children, so row 5 is the earlier bucket.
        row(deep.mRecyclerView, 2).itemView.performClick();
        row(deep.mRecyclerView, 5).itemView.performClick();
        // Still selected: the APK (6000) plus today's log (2000), which is 8000; the big file and
        // the 30-day log are out.
        assertEquals(8000, deep.getTotalSize());

        deep.mButton.performClick();
        Intent anim = nextStarted(CourseAnimActivity.class);
        // The deletions are awaited rather than asserted at once, because they may finish after
        // the anim screen has started.
        waitFor(() -> !apk.exists() && !log.exists());
        // Unselected files stay: the movie, the 30-day log and the song that no group listed.
        assertTrue(movie.exists());
        assertTrue(oldLog.exists());
        assertTrue(song.exists());
        assertTrue(deep.isFinishing());
        // The same type 4 reaches the result page as mOptimizeType below.
        assertEquals(4, anim.getIntExtra(CourseAnimActivity.KEY_TYPE, -1));
        // The freed size travels as preformatted text, so it is compared through the same
        // Formatter call for 8000 bytes.
        assertEquals(Formatter.formatFileSize(app, 8000), anim.getStringExtra("clean_memory_size"));
        CompletePageActivity page = resultAfter(anim);
        assertEquals(4, page.mOptimizeType);
        assertTrue(page.tvOptimizeInfo.getText().toString().contains(Formatter.formatFileSize(app, 8000)));
    }

    @Test
    public void deniedStorageShowsTheTipAndDoesNotScan() {
        Application app = RuntimeEnvironment.getApplication();
        DeepCleanActivity deep = Robolectric.buildActivity(DeepCleanActivity.class, new Intent(app, DeepCleanActivity.class)).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(deep).getLastRequestedPermission();
        // Nothing is granted on the application and the reply reports denial, so the screen takes
        // its denied path.
        deep.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});

        assertEquals(app.getString(R.string.has_no_permission_tip), ShadowToast.getTextOfLatestToast());
        // Neither the manager nor the scan animation may be running: denial stops before any scan
        // starts.
        assertFalse(deep.mCleanManager.isScanning());
        assertFalse(deep.mScanView.isRunning());
    }

    @Test
    public void stoppedGuideSwitchDemoDoesNotStartAgain() {
        DeepCleanGuideActivity guide = Robolectric.buildActivity(DeepCleanGuideActivity.class).setup().get();
        AutoSwitchLayout demo = guide.mAutoSwitchLayout;
        // The demo is already running once the guide is set up.
        assertTrue(demo.isStart());

        demo.stopAnim();
        // Advancing the main looper three seconds runs callbacks posted for that span, so a
        // restart queued before stopAnim would show up here.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertFalse(demo.isStart());
        assertFalse(demo.mCircleAnimation.isStarted());
    }
}
