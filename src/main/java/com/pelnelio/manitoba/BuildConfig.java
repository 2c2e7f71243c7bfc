package com.pelnelio.manitoba;

import java.util.Date;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.pelnelio.manitoba";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prod";
  public static final int VERSION_CODE = 58;
  public static final String VERSION_NAME = "1.12";
  public static final String CONFIG_ADDS_NET_URL = "https://home.nest.com/login/oauth2?client_id=YOUR_CLIENT_ID&amp;state=STATE";
  public static final String CONFIG_AUTHORISED_TOKEN = "YOUR_AUTHORISED_TOKEN";
  public static final String CONFIG_BASE_IP_URL = "https://vendor.example/publicip/ip";
  public static final String CONFIG_BASE_PDF_URL = "https://account.utility.example/Portal/";
  public static final String CONFIG_BASE_URL = "https://account.utility.example/Portal/";
  public static final String CONFIG_BASE_URL_API = "https://account.utility.example/API/";
  public static final String CONFIG_BASE_URL_CIS_API = "https://account.utility.example/CISAdapterAPI/";
  public static final String CONFIG_BASE_URL_CIS_BILLING_API = "https://account.utility.example/Billing/";
  public static final String CONFIG_BASE_URL_CIS_OUTAGE_API = "https://account.utility.example/Outage/";
  public static final String CONFIG_BASE_URL_CIS_USAGE_API = "https://account.utility.example/Usage/";
  public static final String CONFIG_BASE_URL_MARKET_PLACE_API = "https://demo.vendor.example/Marketplace-api/";
  public static final String CONFIG_BASE_URL_USER_BEHAVIOUR_API = "https://account.utility.example/Coreapi/api/";
  public static final String CONFIG_BASE_URL_VERSION_CHECK = "https://d.tracker.example/apptracker/Version/GetVersionStatus";
  public static final String CONFIG_SERVER = "PROD";
  public static final Date BUILD_TIME = new Date(1717068298670L);
}
