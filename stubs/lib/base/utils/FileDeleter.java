// Stand-in for the maker's in-house file helper (not published); sizes come from the repo's cleanlib Utils.
package lib.base.utils;

import android.text.TextUtils;

import com.zaltano.cleanlib.Utils;

import java.io.File;

public class FileDeleter {

    /**
     * Deletes the file or folder at path with all it holds; with keepRoot a folder itself stays.
     * True when nothing of it is left.
     */
    public static boolean delete(String path, boolean keepRoot) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        if (!file.exists()) {
            return true;
        }
        return keepRoot && file.isDirectory() ? deleteChildren(file) : deleteTree(file);
    }

    public static void deleteFile(String path, boolean keepRoot) {
        delete(path, keepRoot);
    }

    public static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * The file's name.
     */
    public static String getDescribe(String path) {
        return TextUtils.isEmpty(path) ? path : new File(path).getName();
    }

    /**
     * Total bytes of the file, or of everything in the folder.
     */
    public static long getSize(String path) {
        return TextUtils.isEmpty(path) ? 0 : Utils.getFileSize(new File(path));
    }

    private static boolean deleteTree(File file) {
        boolean cleared = !file.isDirectory() || deleteChildren(file);
        return file.delete() && cleared;
    }

    private static boolean deleteChildren(File dir) {
        File[] children = dir.listFiles();
        boolean ok = children != null;
        if (children != null) {
            for (File child : children) {
                ok &= deleteTree(child);
            }
        }
        return ok;
    }
}
