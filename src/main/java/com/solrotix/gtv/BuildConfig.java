package com.solrotix.gtv;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.solrotix.gtv";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1106174;
  public static final String VERSION_NAME = "5.4.0";
  public static final String USER_AGENT_PLATFORM_NAME = "Fire TV";
}
