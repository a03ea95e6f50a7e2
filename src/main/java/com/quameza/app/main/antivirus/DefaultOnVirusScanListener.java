/*
 * Implements every OnVirusScanListener callback as an empty method, so a subclass overrides only
 * the events it needs and ignores the rest.
 */
package com.quameza.app.main.antivirus;

import com.quameza.app.core.antvirus.OnVirusScanListener;

public class DefaultOnVirusScanListener implements OnVirusScanListener {

    @Override
    public void onScanStart() {

    }

    @Override
    public void onScanPath(String path) {

    }

    @Override
    public void onScanPercent(String path) {

    }

    @Override
    public void onSecurityItemScanStart(int index) {

    }

    @Override
    public void onSecurityItemScanComplete(int index, int count) {

    }

    @Override
    public void onAllItemScanComplete(int count) {

    }

    @Override
    public void onPackageScanComplete(boolean safe) {

    }

}
