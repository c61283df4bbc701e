package com.ironsource.mediationsdk;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the IronSource mediation SDK (not served here): keeps the metadata it is given. */
public final class IronSource {
  private static final Map<String, String> metaData = new HashMap<>();

  private IronSource() {}

  public static void setMetaData(String key, String value) {
    metaData.put(key, value);
  }

  public static String getMetaData(String key) {
    return metaData.get(key);
  }
}
