package com.belrolin.mvp;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.vendorapp";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "live";
  public static final int VERSION_CODE = 21;
  public static final String VERSION_NAME = "1.4.4";
  public static final boolean WATER_MARK = false;
  public static final String APP_NAME = "Vendor Partner";
  public static final String BASE_URL = System.getProperty("base_url", "https://merchant-api.example/");
  public static final String AKEED_BASE_URL = System.getProperty("akeed_base_url", "https://micro-api.example/vendor/v-1-0-0/");
  public static final String MEDIA_URL = System.getProperty("media_url", "https://media-store.example");
}
