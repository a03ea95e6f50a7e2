/*
 * Plants files on emulated external storage and checks how a Cleaner scan sorts them. The test
 * expects a splash image under adcache to count as an ad, a file under Android/data to form one
 * residual item, and a music file to count as neither. setUp clears the Cleaner and DBHelper
 * static state before each test, so no instance or helper carries over from an earlier test.
 */
package com.zaltano.cleanlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import org.robolectric.RuntimeEnvironment;

import com.zaltano.cleanlib.db.DBHelper;
import com.zaltano.cleanlib.item.CleanItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CleanerTest {

    @Before
    public void setUp() {
        // Marks external storage as mounted so the code under test finds it usable.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Resets the static instance, so getInstance builds a fresh Cleaner for this test.
        Cleaner.sInstance = null;
        DBHelper.sHelperMap.clear();
    }

    /**
     * Writes a 1024-byte file of zeros at the path under external storage, creating any missing
     * parent folders, and returns that file.
     */
    static File plant(String relativePath) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), relativePath);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[1024]);
        }
        return file;
    }

    @Test
    public void scanFindsPlantedAdAndResidualFilesOnly() throws Exception {
        File ad = plant("adcache/splash/splash_01.jpg");
        File residual = plant("Android/data/com.example.oldgame/files/save.dat");
        File unrelated = plant("Music/song.mp3");

        Cleaner.Result result = Cleaner.getInstance().getScanResult(RuntimeEnvironment.getApplication());

        List<File> adFiles = new ArrayList<>();
        for (CleanItem item : result.getListAd()) {
            // Every ad item must carry this description, so only the splash group is expected to
            // match.
            assertEquals("Splash ad images", item.getDescription());
            adFiles.addAll(item.getFileList());
        }
        assertEquals(1, result.getListResidual().size());
        CleanItem residualItem = result.getListResidual().get(0);
        assertEquals(1, residualItem.getCategory());
        // The 1024 bytes equal the one file that plant writes, so the item's size counts save.dat
        // alone.
        assertEquals(1024, residualItem.getSize());

        assertTrue(adFiles.contains(ad));
        assertTrue(residualItem.getFileList().contains(residual));
        // The music file must appear in neither the ad files nor the residual item.
        assertFalse(adFiles.contains(unrelated));
        assertFalse(residualItem.getFileList().contains(unrelated));
    }
}
