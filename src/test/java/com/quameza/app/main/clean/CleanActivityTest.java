/*
 * Tests the junk clean. In the first test, files of known sizes are planted on the shadow external
 * storage and the screen is opened from the home tile with the storage request answered. The test
 * then follows the scan, the grouped list, the user's untick choices, the deletion and the
 * animation to the result page. A second test drives CleanManager directly and checks that a scan
 * restarted after a cancel reports completion only when the new run ends. Unlike JobSteps.next,
 * nextStarted takes only the very head of the queue.
 */
package com.quameza.app.main.clean;

import static com.quameza.app.main.boost.JobSteps.install;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quameza.app.R;
import com.quameza.app.core.clean.CleanManager;
import com.quameza.app.core.clean.ICleanListener;
import com.quameza.app.core.item.clean.ICleanGroupItem;
import com.quameza.app.main.MainActivity;
import com.quameza.app.main.anim.CourseAnimActivity;
import com.quameza.app.main.clean.adapter.CleanAdapter;
import com.quameza.app.main.result.CompletePageActivity;
import com.quameza.app.utils.StorageUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class CleanActivityTest {

    static File plant(String relativePath, int size) throws Exception {
        // The path is resolved against the external storage root, missing parent folders are
        // created, and the file is filled with size zero bytes.
        File file = new File(Environment.getExternalStorageDirectory(), relativePath);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    /**
     * Same polling as JobSteps.waitFor: up to 200 rounds of 100 ms looper time and 20 ms sleep,
     * failing with "timed out".
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    static Intent nextStarted(Class<? extends Activity> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A different class at the head of the queue fails here; an empty queue leaves intent
        // null, so the component call throws.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static MainActivity home() {
        Application app = RuntimeEnvironment.getApplication();
        // Returns a freshly built MainActivity on each call.
        return Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
    }

    /** Opens the junk clean from the home tile and answers its storage request (code 100) as the user does. */
    static CleanActivity openFromHomeTile(boolean grant) {
        home().findViewById(R.id.fl_phone_clean).performClick();
        CleanActivity clean = Robolectric.buildActivity(CleanActivity.class, nextStarted(CleanActivity.class)).setup().get();
        // The request must carry code 100. When granting, the shadow application is updated first,
        // then the result is fed to the activity as the system would deliver it after the dialog.
        ShadowActivity.PermissionsRequest request = shadowOf(clean).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        clean.onRequestPermissionsResult(100, request.requestedPermissions,
                new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        return clean;
    }

    /** Plays the course animation that anim starts and returns the result page it opens. */
    static CompletePageActivity resultAfter(Intent anim) throws InterruptedException {
        Robolectric.buildActivity(CourseAnimActivity.class, anim).setup();
        // peek leaves the intent queued, so nextStarted can still consume it and check its class.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(CompletePageActivity.class, nextStarted(CompletePageActivity.class)).setup().get();
    }

    static RecyclerView.ViewHolder row(RecyclerView recyclerView, int position) {
        // Scrolling and then idling 100 ms lets the RecyclerView lay out and bind the row;
        // findViewHolderForAdapterPosition returns null for positions not laid out.
        recyclerView.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        return recyclerView.findViewHolderForAdapterPosition(position);
    }

    static String sizeText(long size) {
        // getSizeStr returns the number and the unit separately; joined, they match the headline's
        // value text plus its unit text.
        String[] text = StorageUtil.getSizeStr(size);
        return text[0] + text[1];
    }

    static String shown(CleanActivity clean) {
        return clean.mTvValue.getText().toString() + clean.mTvSymbolDisk.getText();
    }

    @Test
    public void homeTileScansGroupsAndCleansTheSelectedFiles() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Planted: 3000 and 5000 bytes of ad junk, 1000 bytes in the data folder of a package that
        // is not installed, and 7000 bytes of music that must survive.
        File splash = plant("adcache/splash/splash_01.jpg", 3000);
        File video = plant("Android/data/ad.sdk.video/cache/video_01.tmp", 5000);
        File save = plant("Android/data/com.example.oldgame/files/save.dat", 1000);
        File music = plant("Music/song.mp3", 7000);

        CleanActivity clean = openFromHomeTile(true);
        waitFor(() -> clean.mIsScanComplete);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);

        // Cache (the installed apps), residual and ad junk, all selected; the path ticker is put away.
        ICleanGroupItem cache = clean.mAdapter.getGroupItem(0);
        ICleanGroupItem residual = clean.mAdapter.getGroupItem(1);
        ICleanGroupItem ad = clean.mAdapter.getGroupItem(2);
        assertEquals(3, clean.mAdapter.getGroupCount());
        assertEquals(1, residual.getChildCount());
        assertEquals(1000, residual.getTotalSize());
        assertEquals(2, ad.getChildCount());
        assertEquals(8000, ad.getTotalSize());
        // Worked: residual 1000 plus ad 3000 + 5000 makes 9000, added to whatever the cache group
        // found, so the headline is sizeText(cache + 9000).
        assertEquals(sizeText(cache.getTotalSize() + 9000), shown(clean));
        assertEquals(View.GONE, clean.mTvPath.getVisibility());

        // Untick the whole cache group, open the ad group and untick its video child.
        ((CleanAdapter.GroupViewHolder) row(clean.mRecyclerView, 0)).mCbSelect.performClick();
        row(clean.mRecyclerView, 2).itemView.performClick();
        row(clean.mRecyclerView, "Video ad cache".equals(ad.getChildAt(0).getDescribe()) ? 3 : 4).itemView.performClick();
        assertFalse(ad.isSelected());
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // What stays selected is residual 1000 plus splash 3000, which makes 4000.
        assertEquals(sizeText(4000), shown(clean));

        clean.mButton.performClick();
        waitFor(clean::isFinishing);

        // Only the selected files are deleted: the splash and the save go, while the unticked
        // video and the never-listed music stay.
        assertFalse(splash.exists());
        assertFalse(save.exists());
        assertTrue(video.exists());
        assertTrue(music.exists());
        Intent anim = nextStarted(CourseAnimActivity.class);
        assertEquals(0, anim.getIntExtra(CourseAnimActivity.KEY_TYPE, -1));
        // The cleaned size reaches the animation as the same formatted string.
        assertEquals(sizeText(4000), anim.getStringExtra("clean_memory_size"));
        CompletePageActivity page = resultAfter(anim);
        assertEquals(0, page.mOptimizeType);
        assertTrue(page.tvOptimizeInfo.getText().toString().contains(sizeText(4000)));

        // Cleaned just now: the tile goes straight to the course animation.
        home().findViewById(R.id.fl_phone_clean).performClick();
        // Straight after a clean, the tile must open the animation with type 0 instead of a new
        // scan.
        assertEquals(0, nextStarted(CourseAnimActivity.class).getIntExtra(CourseAnimActivity.KEY_TYPE, -1));
    }

    @Test
    public void aScanStartedAgainAfterACancelIsCompleteOnlyWhenItEnds() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The manager is used without the activity; the listener records only onScanComplete.
        CleanManager manager = new CleanManager();
        boolean[] complete = {false};
        manager.addListener(new ICleanListener() {
            @Override
            public void onChangeList(List<ICleanGroupItem> list) {
            }

            @Override
            public void onScanComplete(List<ICleanGroupItem> list) {
                complete[0] = true;
            }

            @Override
            public void onCleanComplete(List<ICleanGroupItem> list) {
            }

            @Override
            public void onFilePathFounded(String path) {
            }
        });
        manager.scanCleanFile(1);
        // The first scan, with nothing to find, ends on its worker; its end waits on the main thread.
        Thread.sleep(2000);
        // The package is installed after the first scan has ended, so only the second scan can
        // find it.
        install("com.example.game", 3000);
        // Leaving the clean screen and opening it again, as CleanActivity does.
        manager.cancel();
        manager.resetSignValue();
        manager.scanCleanFile(2);
        // After 100 ms and a drained main looper, the first scan's pending end has run; it must
        // not mark the second, still running scan complete.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(manager.isCompleteScan());
        // Only the second scan's own end, found by polling, may set the flag and make
        // isCompleteScan true.
        waitFor(() -> complete[0]);
        assertTrue(manager.isCompleteScan());
    }
}
