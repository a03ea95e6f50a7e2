import com.zaltano.cleanlib.Utils;

/**
 * Prints the SQL of the small lookup databases that cleanlib's Cleaner opens from assets/databases.
 * The keys are made by cleanlib's own Utils, in the layout Cleaner builds them: the first two path
 * segments hashed and joined by "+", the rest of the path kept as text. Run by tools/make-databases.sh.
 */
public class MakeDatabases {
    /** Ad-SDK cache files: relative path, description shown as the child's label. */
    static final String[][] AD = {
            {"adcache/splash/splash_01.jpg", "Splash ad images"},
            {"adcache/splash/splash_02.jpg", "Splash ad images"},
            {"Android/data/ad.sdk.video/cache/video_01.tmp", "Video ad cache"},
            {"tad/cache/banner.dat", "Banner ad cache"},
    };
    /** Files an uninstalled app left behind, grouped by their first two segments. */
    static final String[][] RESIDUAL = {
            {"Android/data", "com.example.oldgame/files/save.dat,com.example.oldgame/cache/img.tmp"},
            {"oldnotes/backup", "notes.bak"},
    };

    public static void main(String[] args) {
        if ("ad".equals(args[0])) {
            System.out.println("CREATE TABLE adv_path (md5 TEXT PRIMARY KEY, description TEXT);");
            for (String[] row : AD) {
                System.out.println("INSERT INTO adv_path VALUES ('" + key(row[0], false) + "', '" + row[1] + "');");
            }
            System.out.println("PRAGMA user_version = 12;");
        } else {
            System.out.println("CREATE TABLE pathquery (dir TEXT, dirs TEXT, rescode INTEGER);");
            for (String[] row : RESIDUAL) {
                System.out.println("INSERT INTO pathquery VALUES ('" + key(row[0] + "/", true) + "', '" + row[1] + "', 5);");
            }
            System.out.println("PRAGMA user_version = 1;");
        }
    }

    /** "a/b/rest" gives H(a)+H(b)+rest; a prefix "a/b/" gives H(a)+H(b)+ ready for the suffixes. */
    static String key(String path, boolean residual) {
        String[] split = path.split("/", 3);
        StringBuilder sb = new StringBuilder(hash(split[0], residual));
        if (split.length > 1) {
            sb.append("+").append(hash(split[1], residual));
        }
        if (split.length > 2) {
            sb.append("+").append(split[2]);
        }
        return sb.toString();
    }

    static String hash(String segment, boolean residual) {
        return residual ? Utils.getResidualEncryptStr(segment) : Utils.encryptString(segment);
    }
}
