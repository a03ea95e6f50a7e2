// Stand-in for the antivirus engine's verdict on one package or archive (the engine cannot be had; see AVLEngine).
package com.avl.engine;

public class AVLAppInfo {
    private final String appName;
    private final String packageName;
    private final String path;
    private final int dangerLevel;
    private final String virusName;
    private final String virusDescription;

    AVLAppInfo(String appName, String packageName, String path, int dangerLevel, String virusName,
               String virusDescription) {
        this.appName = appName;
        this.packageName = packageName;
        this.path = path;
        this.dangerLevel = dangerLevel;
        this.virusName = virusName;
        this.virusDescription = virusDescription;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    /** The archive's path, or an installed app's sourceDir. */
    public String getPath() {
        return path;
    }

    /** 0 when no rule matched, else the matching rule's level. */
    public int getDangerLevel() {
        return dangerLevel;
    }

    /** "Family[code,...]"; empty when no rule matched. */
    public String getVirusName() {
        return virusName;
    }

    public String getVirusDescription() {
        return virusDescription;
    }

    @Override
    public String toString() {
        return "AVLAppInfo{" + packageName + ", " + path + ", level=" + dangerLevel + ", " + virusName + "}";
    }
}
