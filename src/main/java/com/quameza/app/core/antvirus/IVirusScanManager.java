/*
 * The contract for running quick, deep and single-file scans, cleaning found threats, and reading
 * results split into virus, vulnerability and privacy lists, with listeners told of progress.
 */
package com.quameza.app.core.antvirus;

import android.content.Context;

import com.quameza.app.core.item.virus.VirusItem;

import common.lib.core.intf.EventReporter;
import common.lib.core.intf.IListenerHolder;

import java.util.ArrayList;

public interface IVirusScanManager extends IListenerHolder<OnVirusScanListener>, EventReporter {

    /**
     * Three consecutive category codes; AVLDeepScanListener switches on them to choose which
     * result list an item joins.
     */
    int VALUE_INT_TYPE_VIRUS = 0x7d2;
    int VALUE_INT_TYPE_VULNERABILITY = VALUE_INT_TYPE_VIRUS + 1;
    int VALUE_INT_TYPE_PRIVACY = VALUE_INT_TYPE_VULNERABILITY + 1;

    /**
     * Tag strings in three groups, whose names match the three category codes.
     */
    String[] virusBehavior = new String[]{"rmt", "pay",
            "spr", "exp",
            "fra", "rog",
            "ads", "spy", "lck"};

    String[] vulnerabilityBehavior = new String[]{"sys", "bkd", "rtt"};

    String[] privacyBehavior = new String[]{"prv", "sms"};

    boolean startQuickScan(Context context);

    boolean startDeepScan(Context context);

    boolean startSingleScan(Context context, String path);

    void cancelScan(Context context);

    boolean isScanning();

    boolean isCleaning();

    void cancelClean();

    boolean isScanOnce(Context context);

    void onceScan(Context context);

    ArrayList<VirusItem> getVirusList();

    ArrayList<VirusItem> getVulnerabilityList();

    ArrayList<VirusItem> getPrivacyList();

    ArrayList<VirusItem> getVirusInstalledApp();

    boolean startVirusClean();

    void onInstallReceiver(String packageName);

    void scanPackage(Context context, String packageName);

    int deleteVirusFiles();
}
