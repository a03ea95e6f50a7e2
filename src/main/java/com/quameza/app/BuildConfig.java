package com.quameza.app;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.powerful.security.antivirus.virus.cleaner.app";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "XIAOMICampaign1";
  public static final int VERSION_CODE = 4;
  public static final String VERSION_NAME = "1.0.4";
  // Field from product flavor: XIAOMICampaign1
  public static final String FLAVOR_campaign = "campaign1";
  public static final String FLAVOR_channel = "XIAOMI";
}
