package app.report;

/**
 * Which scenes open as a full alert (the others open as a lighter tip).
 */
public class ReportHelper {

    public static boolean isAlertScene(String sceneId) {
        return "pull_install".equals(sceneId) || "pull_uninstall".equals(sceneId);
    }
}
