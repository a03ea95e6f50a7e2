/*
 * An observer of a scan's lifecycle: start, current path, percent as text, per-category start and
 * count, the package result, and the total risky count at the end.
 */
package com.quameza.app.core.antvirus;

public interface OnVirusScanListener {

    void onScanStart();

    void onSecurityItemScanStart(int type);

    void onSecurityItemScanComplete(int type, int count);

    void onPackageScanComplete(boolean virusFlag);

    void onScanPercent(String percent);

    void onAllItemScanComplete(int allRiskPackage);

    void onScanPath(String path);

}
