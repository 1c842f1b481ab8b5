package com.mitanix.swp;

public final class BuildConfig {
  public static final String APPLICATION_ID = "com.mitanix.swp";
  public static final String DRALANIA_GPS_LAT = "50.0470";
  public static final String DRALANIA_GPS_LNG = "14.4590";
}
